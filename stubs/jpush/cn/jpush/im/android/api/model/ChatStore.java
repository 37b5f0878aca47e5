// Part of the stand-in for the JMessage chat SDK (cn.jpush.im.*): the one in-memory store on this
// device behind JMessageClient, Conversation, Message and UserInfo. Not an SDK class.
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

/**
 * Users (with passwords once registered), each user's conversations and their messages, and the
 * signed-in user. Methods return the SDK's status codes.
 */
public class ChatStore {

    public static final int OK = 0;
    public static final int NOT_LOGGED_IN = 871300;
    public static final int USER_EXISTS = 898001;
    public static final int USER_NOT_EXISTS = 898002;
    public static final int WRONG_PASSWORD = 898004;

    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private static UserInfo me;
    private static int nextMessageId = 1;

    /** Runs r now when on the main thread, else posts it there. */
    public static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public static synchronized int register(String userName, String password) {
        if (passwords.containsKey(userName)) {
            return USER_EXISTS;
        }
        // Accounts live only in these static maps, so they are lost when the process ends; with
        // the SDK they are held by its service.
        passwords.put(userName, password);
        user(userName);
        return OK;
    }

    public static synchronized int login(String userName, String password) {
        if (!passwords.containsKey(userName)) {
            return USER_NOT_EXISTS;
        }
        if (!passwords.get(userName).equals(password)) {
            return WRONG_PASSWORD;
        }
        me = users.get(userName);
        return OK;
    }

    public static synchronized void logout() {
        me = null;
    }

    public static synchronized UserInfo me() {
        return me;
    }

    /** A user this store has seen (registered, or named in a chat), or null. */
    public static synchronized UserInfo findUser(String userName) {
        return users.get(userName);
    }

    /** Copies the nickname of info (normally the object me() returned) to the signed-in user. */
    public static synchronized int updateMyInfo(UserInfo info) {
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        if (info != null) {
            me.setNickname(info.getNickname());
        }
        return OK;
    }

    public static synchronized int updateMyAvatar(File avatar) {
        if (me == null) {
            return NOT_LOGGED_IN;
        }
        me.setAvatar(avatar.getAbsolutePath());
        return OK;
    }

    /** The signed-in user's conversations, a new list; empty when signed out. */
    public static synchronized List<Conversation> conversations() {
        return me == null ? new ArrayList<Conversation>() : new ArrayList<>(of(me.getUserName()).values());
    }

    public static synchronized Conversation findConversation(String target) {
        return me == null ? null : of(me.getUserName()).get(target);
    }

    public static synchronized Conversation createConversation(String target) {
        return me == null ? null : conversation(me.getUserName(), target);
    }

    public static synchronized boolean deleteConversation(String target) {
        return me != null && of(me.getUserName()).remove(target) != null;
    }

    /** A text message from the signed-in user to target, not sent yet; null when signed out. */
    public static synchronized Message createTextMessage(String target, String text) {
        return me == null ? null : new Message(nextMessageId++, me, user(target), new TextContent(text), MessageDirect.send);
    }

    /**
     * Stores the message in the sender's conversation and an unread copy in the receiver's, then
     * completes its send callback with 0 on the main thread.
     */
    public static void send(Message message) {
        synchronized (ChatStore.class) {
            UserInfo from = message.getFromUser();
            conversation(from.getUserName(), message.getTargetID()).add(message, false);
            conversation(message.getTargetID(), from.getUserName()).add(
                    new Message(nextMessageId++, from, from, message.getContent(), MessageDirect.receive), true);
        }
        final BasicCallback callback = message.getOnSendComplete();
        if (callback != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(OK, "Success");
                }
            });
        }
    }

    /**
     * A text message from fromUserName reaches the signed-in user: it is stored unread in their
     * conversation with the sender (made if needed) and a MessageEvent is posted.
     */
    public static Message receiveText(String fromUserName, String text) {
        Message message;
        synchronized (ChatStore.class) {
            if (me == null) {
                throw new IllegalStateException("no chat user is signed in");
            }
            UserInfo from = user(fromUserName);
            message = new Message(nextMessageId++, from, from, new TextContent(text), MessageDirect.receive);
            conversation(me.getUserName(), fromUserName).add(message, true);
        }
        EventBus.getDefault().post(new MessageEvent(message));
        return message;
    }

    private static UserInfo user(String userName) {
        UserInfo info = users.get(userName);
        if (info == null) {
            info = new UserInfo(userName);
            users.put(userName, info);
        }
        return info;
    }

    private static Map<String, Conversation> of(String owner) {
        Map<String, Conversation> map = conversations.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(owner, map);
        }
        return map;
    }

    private static Conversation conversation(String owner, String target) {
        Conversation conv = of(owner).get(target);
        if (conv == null) {
            conv = new Conversation(owner, user(target));
            of(owner).put(target, conv);
        }
        return conv;
    }
}
