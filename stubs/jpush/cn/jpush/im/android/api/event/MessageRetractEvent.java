// Stand-in for the JMessage chat SDK's MessageRetractEvent (cn.jpush.im.android.api.event).
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Conversation;

public class MessageRetractEvent {

    private final Conversation conversation;

    public MessageRetractEvent(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }
}
