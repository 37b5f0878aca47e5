/*
 * Builds the loading dialog in the caller's theme from view_progress_loading; a touch outside it
 * does not close it.
 */
package com.nordavel.glmusic.view;

import android.app.Dialog;
import android.content.Context;

import com.nordavel.glmusic.R;

/**
 * The loading dialog of the activities: a spinner the user cannot dismiss by touching outside.
 */
public class ProgressLoadingView extends Dialog {

    public ProgressLoadingView(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.view_progress_loading);
        setCanceledOnTouchOutside(false);
    }
}
