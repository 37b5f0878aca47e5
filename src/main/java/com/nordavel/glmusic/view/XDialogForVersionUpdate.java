/*
 * Shows the new-version dialog centred on screen from the dialog_version_update layout; the dialog
 * holds no version data, and after the base class has set up its content the one callback lets the
 * opening screen find and fill the views.
 */
package com.nordavel.glmusic.view;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;
import com.nordavel.glmusic.R;

/**
 * The new-version dialog: a message, the list of changes and dismiss/update buttons. The screen
 * that opens it fills and wires those views (by their version_update_* ids) when told through
 * {@link CallBackView}.
 */
public class XDialogForVersionUpdate extends CenterPopupView {

    /**
     * Told once the dialog's views are in place, to find and fill them.
     */
    public interface CallBackView {
        void addView();
    }

    private CallBackView callBackView;

    public XDialogForVersionUpdate(Context context) {
        super(context);
    }

    public void setCallBackView(CallBackView callBackView) {
        this.callBackView = callBackView;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_version_update;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // Only called here, so a callback set after the dialog is shown never runs.
        if (callBackView != null) {
            callBackView.addView();
        }
    }
}
