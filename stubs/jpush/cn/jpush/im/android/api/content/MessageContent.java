// Stand-in for the JMessage chat SDK's MessageContent (cn.jpush.im.android.api.content).
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

/** What a message carries. */
public abstract class MessageContent {

    public abstract ContentType getContentType();
}
