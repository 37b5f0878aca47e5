/*
 * Shows the send-gift popup centred on screen from the popup_send_gift layout. The popup itself
 * holds no gift data: after the base class has run its content setup, the one listener is called
 * so the opening screen can find and fill the views.
 */
package com.nordavel.glmusic.view;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.nordavel.glmusic.R;

/**
 * The send-gift popup: the gift pages, the coin balance with a recharge link, the count with
 * less/add buttons and the send button. The screen that opens it fills and wires those views
 * (by their popupwindow_* ids) when told through {@link OnBottomFindView}.
 */
public class PopupWindowSendGift extends CenterPopupView {

    /**
     * Told once the popup's views are in place, to find and fill them.
     */
    public interface OnBottomFindView {
        void findView();
    }

    private OnBottomFindView onBottomFindView;

    public PopupWindowSendGift(Context context) {
        super(context);
    }

    public void setOnBottomFindView(OnBottomFindView onBottomFindView) {
        this.onBottomFindView = onBottomFindView;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_send_gift;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // Nothing calls the listener later, so it must be set before the popup is shown, or the
        // views stay as the layout left them.
        if (onBottomFindView != null) {
            onBottomFindView.findView();
        }
    }
}
