// Stand-in for the Umeng social SDK's ShareAction (com.umeng.socialize).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * A share through a platform's app. No platform app is present here, so {@link #open()} reports
 * onStart and then onError for the first platform of the display list, on the main thread.
 */
public class ShareAction {

    private SHARE_MEDIA[] platforms;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    /**
     * The web link is ignored here, unlike Umeng's ShareAction, which shares the media it is
     * given.
     */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        final UMShareListener listener = callback;
        if (listener == null || platforms == null || platforms.length == 0) {
            return;
        }
        final SHARE_MEDIA platform = platforms[0];
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, new IllegalStateException(platform + " is not installed"));
            }
        });
    }
}
