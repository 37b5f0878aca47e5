/*
 * Shows a short toast with the given text from any Context, such as a service or the application,
 * without an activity.
 */
package com.nordavel.glmusic.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from places that have a context but no activity helper.
 */
public class ToastUtil {

    public static void shortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
