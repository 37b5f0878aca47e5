// Stand-in for XPopup 1.x's com.lxj.xpopup.core.CenterPopupView.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup whose content (the layout getImplLayoutId names) sits in the middle of a dimmed layer
 * covering the window. The content is inflated on the first show, after the popup is attached,
 * then initPopupContent runs once.
 */
public abstract class CenterPopupView extends FrameLayout {
    private boolean created;

    public CenterPopupView(@NonNull Context context) {
        super(context);
        // There is no show or dismiss animation here, and a tap on the dimmed layer does not
        // dismiss the popup, unlike XPopup, which dismisses on an outside tap by default.
        setBackgroundColor(Color.argb(0x7f, 0, 0, 0));
        // Touches on the dimmed layer do not reach the screen below.
        setClickable(true);
    }

    protected abstract int getImplLayoutId();

    /** Called once, when the content has been inflated and attached. */
    protected void initPopupContent() {
    }

    /** Adds this popup on top of parent (the activity's decor view), unless it is already shown. */
    public void showIn(ViewGroup parent) {
        if (getParent() != null) {
            return;
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (!created) {
            created = true;
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            LayoutParams params = (LayoutParams) content.getLayoutParams();
            params.gravity = Gravity.CENTER;
            addView(content, params);
            initPopupContent();
        }
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
