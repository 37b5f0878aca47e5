// Stand-in for the JMessage chat SDK's MessageDirect (cn.jpush.im.android.api.enums).
package cn.jpush.im.android.api.enums;

/** Whether a message was sent by the signed-in user or received by them. */
public enum MessageDirect {
    send, receive
}
