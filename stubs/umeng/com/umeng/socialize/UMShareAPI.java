// Stand-in for the Umeng social SDK's UMShareAPI (com.umeng.socialize).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign-in through a platform's app. No platform app is present here, so sign-in answers
 * onError, unless a test has set the profile the platform would return with
 * {@link #setSignInProfile}; then it answers onComplete with that profile. Answers come on the
 * main thread, after onStart.
 */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static volatile Map<String, String> signInProfile;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Test only: the profile a platform sign-in returns (keys as the platform gives them, e.g.
     * openid, name, gender, iconurl), or null to answer as not signed in.
     */
    public static void setSignInProfile(Map<String, String> profile) {
        signInProfile = profile == null ? null : new HashMap<>(profile);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, 0, listener); // action 0: authorize
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, 2, listener); // action 2: get profile
    }

    /** Hands on an activity result of the platform app; there is none here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Every sign-in and profile request answers the same way whatever the platform, and the
     * activity is ignored, unlike Umeng, which opens the platform's app to authorize.
     */
    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        final Map<String, String> profile = signInProfile;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (profile != null) {
                    listener.onComplete(platform, action, new HashMap<>(profile));
                } else {
                    listener.onError(platform, action, new IllegalStateException(platform + " is not installed"));
                }
            }
        });
    }
}
