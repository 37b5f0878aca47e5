/*
 * Passes info and warning messages to android.util.Log, turning a null message into the text
 * "null".
 */
package com.nordavel.glmusic.util;

import android.util.Log;

/**
 * Thin wrapper on android.util.Log.
 */
public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
