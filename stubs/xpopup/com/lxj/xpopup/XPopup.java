// Stand-in for XPopup 1.x's com.lxj.xpopup.XPopup (entry point for showing popups).
package com.lxj.xpopup;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * As in XPopup 1.x, a popup is laid over the activity's window (added to its decor view), not
 * shown in a Dialog: the app looks up the popup's views through the activity's findViewById.
 */
public class XPopup {
    private final Activity activity;
    private CenterPopupView popup;

    private XPopup(Context context) {
        this.activity = (Activity) context;
    }

    /** context must be the activity the popup is shown over. */
    public static XPopup get(Context context) {
        return new XPopup(context);
    }

    public XPopup asCustom(CenterPopupView popup) {
        this.popup = popup;
        return this;
    }

    public void show() {
        popup.showIn((ViewGroup) activity.getWindow().getDecorView());
    }
}
