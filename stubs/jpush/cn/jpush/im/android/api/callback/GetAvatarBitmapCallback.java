// Stand-in for the JMessage chat SDK's GetAvatarBitmapCallback (cn.jpush.im.android.api.callback).
package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;

public abstract class GetAvatarBitmapCallback {

    public abstract void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap);
}
