/*
 * A RatingBar with a setter that switches between an indicator-only bar and one the user can
 * change; it adds nothing else.
 */
package com.nordavel.glmusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * The star grade of a comment: chosen in the comment popup, shown read-only in the comment list.
 */
public class MyRatingbar extends RatingBar {

    public MyRatingbar(Context context) {
        super(context);
    }

    public MyRatingbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param indicator true to show the grade only, false to let the user choose it
     */
    public void setIndicator(boolean indicator) {
        // An indicator bar ignores touches, so the grade cannot be changed in the list.
        setIsIndicator(indicator);
    }
}
