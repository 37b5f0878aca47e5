// Stand-in for the JMessage chat SDK's ContentType (cn.jpush.im.android.api.enums).
package cn.jpush.im.android.api.enums;

public enum ContentType {
    /**
     * Only text here; the SDK's enum also has image, voice and other kinds.
     */
    text
}
