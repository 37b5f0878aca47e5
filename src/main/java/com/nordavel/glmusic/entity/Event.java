/*
 * Carries an event type, the conversation it refers to and a draft string; all three are fixed in
 * the constructor and read back through getters, with no setters.
 */
package com.nordavel.glmusic.entity;

import cn.jpush.im.android.api.model.Conversation;

/**
 * A local EventBus message about a chat conversation, handled by MessageFragment.
 */
public class Event {
    private EventType type;
    private Conversation conversation;
    /** Draft text, for EventType.draft. */
    private String draft;

    public Event(EventType type, Conversation conversation, String draft) {
        this.type = type;
        this.conversation = conversation;
        this.draft = draft;
    }

    public EventType getType() {
        return type;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getDraft() {
        return draft;
    }
}
