/*
 * Reads and writes the login flag, the cached avatar path, the registered credentials and the
 * signed-in user's JSON in one private preferences file held in a static field. init fills that
 * field; any getter or setter called before it finds the field null.
 */
package com.nordavel.glmusic.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings over one SharedPreferences file. init must run first, from the
 * application class.
 */
public class SharePreferenceManager {

    private static final String KEY_IS_LOGIN = "is_login";
    private static final String KEY_CACHED_AVATAR_PATH = "cached_avatar_path";
    private static final String KEY_REGISTER_NAME = "register_name";
    private static final String KEY_REGISTER_PASS = "register_pass";
    private static final String KEY_USER = "user";

    private static SharedPreferences sp;

    /**
     * Opens the preferences file of the given name.
     */
    public static void init(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setIsLogin(boolean isLogin) {
        // apply writes the change to memory at once and to disk in the background, so later reads
        // in the same process already see it.
        sp.edit().putBoolean(KEY_IS_LOGIN, isLogin).apply();
    }

    public static boolean getIsLogin() {
        // Returns false when the key was never written.
        return sp.getBoolean(KEY_IS_LOGIN, false);
    }

    /**
     * Keeps the path of the avatar last uploaded to the chat service; null clears it.
     */
    public static void setCachedAvatarPath(String path) {
        sp.edit().putString(KEY_CACHED_AVATAR_PATH, path).apply();
    }

    /**
     * Keeps the user name registered with the chat service.
     */
    public static void setRegisterName(String name) {
        sp.edit().putString(KEY_REGISTER_NAME, name).apply();
    }

    /**
     * Keeps the password registered with the chat service.
     */
    public static void setRegistePass(String pass) {
        sp.edit().putString(KEY_REGISTER_PASS, pass).apply();
    }

    /**
     * Keeps the signed-in user as JSON; null clears it.
     */
    public static void setUserJson(String json) {
        sp.edit().putString(KEY_USER, json).apply();
    }
}
