/*
 * Holds one emoticon as an event-type number, an icon reference kept as a string, and a text
 * content, all of which can be changed through setters. Each constructor fills only the fields it
 * is given. Any string it is not given stays null, and the event type stays 0.
 */
package com.nordavel.glmusic.view.keyboard.data;

public class EmoticonEntity {

    //事件类型：
    private long mEventType;

    //图片资源 Uri
    private String mIconUri;

    //文本内容
    private String mContent;

    public long getEventType() {
        return mEventType;
    }

    public void setEventType(long eventType) {
        this.mEventType = eventType;
    }

    public String getIconUri() {
        return mIconUri;
    }

    public void setIconUri(String iconUri) {
        this.mIconUri = iconUri;
    }

    /**
     * An int argument, such as a resource id, is stored as its decimal text. For example, 42
     * becomes "42", and getIconUri returns that string.
     */
    public void setIconUri(int iconUri) {
        this.mIconUri = iconUri + "";
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public EmoticonEntity(long eventType, String iconUri, String content) {
        this.mEventType = eventType;
        this.mIconUri = iconUri;
        this.mContent = content;
    }

    public EmoticonEntity(String iconUri, String content) {
        this.mIconUri = iconUri;
        this.mContent = content;
    }

    public EmoticonEntity(String content) {
        this.mContent = content;
    }

    public EmoticonEntity() {
    }
}
