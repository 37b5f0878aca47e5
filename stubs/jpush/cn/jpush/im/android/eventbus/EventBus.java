// Stand-in for the JMessage chat SDK's own event bus (cn.jpush.im.android.eventbus.EventBus).
package cn.jpush.im.android.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.model.ChatStore;

/**
 * Delivers chat events to registered receivers: to each public method named onEvent (on the
 * posting thread) or onEventMainThread (on the main thread) whose one parameter takes the event.
 */
public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final CopyOnWriteArrayList<Object> receivers = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object receiver) {
        receivers.addIfAbsent(receiver);
    }

    public void unregister(Object receiver) {
        receivers.remove(receiver);
    }

    public void post(final Object event) {
        for (final Object receiver : receivers) {
            for (final Method method : receiver.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1 || !params[0].isInstance(event)) {
                    continue;
                }
                // Only methods named onEvent and onEventMainThread are matched in this stub,
                // whereas the SDK's bus also delivers to onEventBackgroundThread and onEventAsync
                // receivers.
                if (method.getName().equals("onEvent")) {
                    invoke(method, receiver, event);
                } else if (method.getName().equals("onEventMainThread")) {
                    ChatStore.onMain(new Runnable() {
                        @Override
                        public void run() {
                            invoke(method, receiver, event);
                        }
                    });
                }
            }
        }
    }

    private static void invoke(Method method, Object receiver, Object event) {
        try {
            method.setAccessible(true);
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
