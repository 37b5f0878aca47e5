/*
 * Shows the reward popup centred on screen from the popup_reward layout and leaves its contents to
 * the screen that opens it: after the base class has run its own content setup, the one listener
 * is called so that screen can find and fill the views.
 */
package com.nordavel.glmusic.view;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.nordavel.glmusic.R;

/**
 * The reward popup: a scroller of coin amounts, the user's coins with a recharge link and the
 * reward button. The screen that opens it fills and wires those views (by their
 * popupwindow_reward_* ids) when told through {@link OnAddViewListner}.
 */
public class PopupWindowReWard extends CenterPopupView {

    /**
     * Told once the popup's views are in place, to find and fill them.
     */
    public interface OnAddViewListner {
        void addView();
    }

    private OnAddViewListner onAddViewListner;

    public PopupWindowReWard(Context context) {
        super(context);
    }

    public void setOnAddViewListner(OnAddViewListner onAddViewListner) {
        this.onAddViewListner = onAddViewListner;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_reward;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // The listener is called only here, so one set after this has run is never called; it must
        // be set before the popup is shown.
        if (onAddViewListner != null) {
            onAddViewListner.addView();
        }
    }
}
