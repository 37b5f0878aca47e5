/*
 * Keeps the signed-in user both in MyApplication's static field and, as Gson JSON, in preferences.
 * Also reports whether the app's process is in the foreground and reads the installed versionCode.
 */
package com.nordavel.glmusic.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.service.entity.UserInfo;

import java.util.List;

/**
 * App-wide helpers: the signed-in user, the app's foreground state and its installed version.
 */
public class Util {

    /**
     * Makes the user the signed-in one and stores it, so the sign-in is remembered.
     */
    public static void setUser(UserInfo user) {
        // The in-memory field is set first; the stored JSON is what remains after the process
        // restarts.
        MyApplication.appUser = user;
        SharePreferenceManager.setUserJson(new Gson().toJson(user));
    }

    /**
     * @return true if the app's process is not in the foreground
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null. In that case, and when no process has this
        // package's name, the method returns false (not in background).
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    // Any importance other than foreground, such as visible or service, counts as
                    // background.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /**
     * @return the versionCode of the installed app, which the server's version is compared with
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 is returned when the package lookup fails.
            return 0;
        }
    }
}
