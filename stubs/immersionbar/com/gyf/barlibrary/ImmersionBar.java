// Stand-in for ImmersionBar's com.gyf.barlibrary.ImmersionBar (status bar styling).
package com.gyf.barlibrary;

import android.app.Activity;

/** Plain stand-in: the settings are accepted and nothing is drawn. */
public class ImmersionBar {
    private ImmersionBar() {
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar();
    }

    /** The view (by id) that the status bar would be laid out above. */
    public ImmersionBar titleBar(int viewId) {
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        return this;
    }

    public void init() {
    }

    public void destroy() {
    }
}
