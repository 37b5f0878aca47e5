/*
 * Builds alert dialogs whose OK button is rewired after showing, so the caller decides when the
 * dialog closes.
 */
package com.nordavel.glmusic.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.nordavel.glmusic.R;

/**
 * Builds the app's simple dialogs.
 */
public class DialogCreator {

    /**
     * Shows a dialog with a title, a message, a cancel button that closes it and an OK button that
     * calls the listener. The OK button leaves the dialog open: the listener dismisses it.
     *
     * @return the dialog, already shown
     */
    public static Dialog showHintDialog(Context context, String title, String msg, View.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, null)
                .show();
        // The button exists only after show(). Replacing its listener here stops AlertDialog's
        // default dismiss-on-click, which a listener passed to setPositiveButton would not do.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(listener);
        return dialog;
    }
}
