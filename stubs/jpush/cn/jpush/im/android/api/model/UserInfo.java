// Stand-in for the JMessage chat SDK's UserInfo (cn.jpush.im.android.api.model).
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

/**
 * A chat user. App keys are not kept: this device's store serves one app.
 */
public class UserInfo {

    /** The fields updateMyInfo can change. */
    public enum Field {
        /**
         * Only nickname is defined in this stub; JMessage's Field lists more, such as signature
         * and gender.
         */
        nickname
    }

    private final String userName;
    private String nickname;
    private String avatar;

    UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Always null here; JMessage gives the user's app key.
     */
    public String getAppKey() {
        return null;
    }

    /** The path of the avatar file, or null when the user has none. */
    public String getAvatar() {
        return avatar;
    }

    void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Decodes the avatar file and answers on the main thread: 0 with the bitmap, or -1 when the
     * user has no avatar or it does not decode.
     */
    public void getAvatarBitmap(final GetAvatarBitmapCallback callback) {
        final Bitmap bitmap = avatar == null ? null : BitmapFactory.decodeFile(avatar);
        ChatStore.onMain(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    callback.gotResult(0, "Success", bitmap);
                } else {
                    callback.gotResult(-1, "no avatar", null);
                }
            }
        });
    }
}
