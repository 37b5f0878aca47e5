// Stand-in for the JMessage chat SDK's Conversation (cn.jpush.im.android.api.model).
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.enums.ConversationType;

/**
 * The signed-in user's single chat with one other user, oldest message first.
 */
public class Conversation {

    private final String id;
    private final UserInfo target;
    private final List<Message> messages = new ArrayList<>();
    private int unReadMsgCnt;
    private long lastMsgDate = System.currentTimeMillis();

    Conversation(String owner, UserInfo target) {
        this.id = owner + "_" + target.getUserName();
        this.target = target;
    }

    /** The signed-in user's conversation with userName, made if there is none; null when signed out. */
    public static Conversation createSingleConversation(String userName) {
        return ChatStore.createConversation(userName);
    }

    /**
     * The appKey argument is ignored in this stub, while JMessage uses it to find the target user
     * in another app.
     */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return ChatStore.createConversation(userName);
    }

    public String getId() {
        return id;
    }

    /**
     * Always single in this stub; JMessage conversations can also be group chats.
     */
    public ConversationType getType() {
        return ConversationType.single;
    }

    public String getTargetAppKey() {
        return target.getAppKey();
    }

    /** The other user's {@link UserInfo}. */
    public Object getTargetInfo() {
        return target;
    }

    /** The other user's nickname, or the user name when there is none. */
    public String getTitle() {
        String nickname = target.getNickname();
        return nickname == null || nickname.isEmpty() ? target.getUserName() : nickname;
    }

    public synchronized int getUnReadMsgCnt() {
        return unReadMsgCnt;
    }

    public synchronized void resetUnreadCount() {
        unReadMsgCnt = 0;
    }

    /** The newest message, or null when there is none. */
    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** The time of the newest message in ms, or when the conversation was made. */
    public synchronized long getLastMsgDate() {
        return lastMsgDate;
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    synchronized void add(Message message, boolean unread) {
        messages.add(message);
        lastMsgDate = message.getCreateTime();
        if (unread) {
            unReadMsgCnt++;
        }
    }
}
