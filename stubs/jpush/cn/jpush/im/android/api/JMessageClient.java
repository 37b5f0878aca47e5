// Stand-in for the JMessage chat SDK's JMessageClient (cn.jpush.im.android.api).
package cn.jpush.im.android.api;

import android.content.Context;

import java.io.File;
import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.ChatStore;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

/**
 * A chat service that keeps users, conversations and messages in memory on this device
 * ({@link ChatStore}). Callbacks run on the main thread (at once when called there). Group chats
 * do not exist here.
 */
public class JMessageClient {

    /**
     * Nothing is set up here; the store lives in ChatStore's static fields.
     */
    public static void init(Context context) {
    }

    public static void register(String userName, String password, BasicCallback callback) {
        answer(callback, ChatStore.register(userName, password));
    }

    public static void login(String userName, String password, BasicCallback callback) {
        answer(callback, ChatStore.login(userName, password));
    }

    public static void logout() {
        ChatStore.logout();
    }

    /** The signed-in user, or null. */
    public static UserInfo getMyInfo() {
        return ChatStore.me();
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        // The field argument is ignored and only the nickname is copied; the SDK updates whichever
        // field is named.
        answer(callback, ChatStore.updateMyInfo(info));
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        answer(callback, ChatStore.updateMyAvatar(avatar));
    }

    public static void getUserInfo(String userName, final GetUserInfoCallback callback) {
        final UserInfo info = ChatStore.findUser(userName);
        ChatStore.onMain(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    callback.gotResult(ChatStore.OK, "Success", info);
                } else {
                    callback.gotResult(ChatStore.USER_NOT_EXISTS, "user not exist", null);
                }
            }
        });
    }

    /** The signed-in user's conversations, in a new list (empty when signed out). */
    public static List<Conversation> getConversationList() {
        return ChatStore.conversations();
    }

    public static Conversation getSingleConversation(String userName) {
        return ChatStore.findConversation(userName);
    }

    public static Conversation getSingleConversation(String userName, String appKey) {
        // The appKey is ignored, since every user is in this one store.
        return ChatStore.findConversation(userName);
    }

    /** Always null: there are no groups. */
    public static Conversation getGroupConversation(long groupId) {
        return null;
    }

    public static boolean deleteSingleConversation(String userName) {
        return ChatStore.deleteConversation(userName);
    }

    public static Message createSingleTextMessage(String userName, String text) {
        return ChatStore.createTextMessage(userName, text);
    }

    /** Stores the message on both sides; its send-complete callback gets 0. */
    public static void sendMessage(Message message) {
        ChatStore.send(message);
    }

    public static void registerEventReceiver(Object receiver) {
        EventBus.getDefault().register(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        EventBus.getDefault().unregister(receiver);
    }

    /**
     * For tests only (the app never calls it): a text message from fromUserName reaches the
     * signed-in user. It is stored unread in their conversation with the sender (made if needed,
     * as is the sender) and a MessageEvent is posted to the receivers on the calling thread
     * (onEventMainThread ones on the main thread). Throws IllegalStateException when nobody is
     * signed in.
     */
    public static Message simulateIncomingTextMessage(String fromUserName, String text) {
        return ChatStore.receiveText(fromUserName, text);
    }

    private static void answer(final BasicCallback callback, final int code) {
        ChatStore.onMain(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, code == ChatStore.OK ? "Success" : "error " + code);
            }
        });
    }
}
