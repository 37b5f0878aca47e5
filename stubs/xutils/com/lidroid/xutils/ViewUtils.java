// Stand-in for xUtils 2's com.lidroid.xutils.ViewUtils (annotation-driven view injection).
package com.lidroid.xutils;

import android.view.View;

public class ViewUtils {
    /** xUtils fills fields marked @ViewInject; the app marks none, so there is nothing to do. */
    public static void inject(Object handler, View view) {
    }
}
