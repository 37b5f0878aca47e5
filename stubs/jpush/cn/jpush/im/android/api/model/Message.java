// Stand-in for the JMessage chat SDK's Message (cn.jpush.im.android.api.model).
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

/**
 * A single-chat message as one side sees it: the target is the other side.
 */
public class Message {

    private final int id;
    private final UserInfo fromUser;
    private final UserInfo target;
    private final MessageContent content;
    private final MessageDirect direct;
    private final long createTime = System.currentTimeMillis();
    private transient BasicCallback onSendComplete;

    Message(int id, UserInfo fromUser, UserInfo target, MessageContent content, MessageDirect direct) {
        this.id = id;
        this.fromUser = fromUser;
        this.target = target;
        this.content = content;
        this.direct = direct;
    }

    public int getId() {
        return id;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    /** The other side's {@link UserInfo}. */
    public Object getTargetInfo() {
        return target;
    }

    /** The other side's user name. */
    public String getTargetID() {
        return target.getUserName();
    }

    /**
     * Always single here, unlike JMessage, where a message in a group chat gives group.
     */
    public ConversationType getTargetType() {
        return ConversationType.single;
    }

    /**
     * Gives null in this stub, because its UserInfo keeps no app key; JMessage gives the sender's
     * app key.
     */
    public String getFromAppKey() {
        return fromUser.getAppKey();
    }

    public long getCreateTime() {
        return createTime;
    }

    /** Called on the main thread once {@code JMessageClient.sendMessage} has stored the message. */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }

    BasicCallback getOnSendComplete() {
        return onSendComplete;
    }
}
