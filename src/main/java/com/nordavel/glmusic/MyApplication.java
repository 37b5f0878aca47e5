/*
 * Sets up app-wide state once per process when the application is created. It opens the "glmusic"
 * preference store, then starts the push and chat clients, then creates a notification-click
 * receiver. The two static fields hold the signed-in user and the unread-notice state for screens
 * to read.
 */
package com.nordavel.glmusic;

import android.app.Application;

import com.nordavel.glmusic.service.NotificationClickEventReceiver;
import com.nordavel.glmusic.service.entity.UserInfo;
import com.nordavel.glmusic.util.SharePreferenceManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

/**
 * The application: starts the push and chat services and keeps the signed-in user.
 */
public class MyApplication extends Application {

    /**
     * The signed-in user, set by Util.setUser after sign-in; null before.
     */
    public static UserInfo appUser;

    /**
     * The latest unread-notice state, posted on EventBus when the message list shows again.
     */
    public static Object unreadNoticeModel;

    @Override
    public void onCreate() {
        super.onCreate();
        SharePreferenceManager.init(this, "glmusic");
        JPushInterface.init(this);
        JMessageClient.init(this);
        new NotificationClickEventReceiver(this);
    }
}
