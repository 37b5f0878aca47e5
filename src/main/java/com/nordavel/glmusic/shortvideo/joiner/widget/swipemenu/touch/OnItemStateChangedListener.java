package com.nordavel.glmusic.shortvideo.joiner.widget.swipemenu.touch;

import android.support.annotation.IntDef;
import android.support.v7.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This is a callback for Item action to change the status,
 * such as swipe or drag.<br/>
 */
public interface OnItemStateChangedListener {

    @IntDef({ACTION_STATE_IDLE, ACTION_STATE_DRAG, ACTION_STATE_SWIPE})
    @Retention(RetentionPolicy.SOURCE)
    @interface ActionStateMode {

    }

    /**
     * IDLE is 0, SWIPE is 1 and DRAG is 2 (1 << 1). ActionStateMode only allows these three
     * values. Its SOURCE retention means the check happens at build time by lint, never at
     * runtime.
     */
    int ACTION_STATE_IDLE = 0;
    int ACTION_STATE_SWIPE = 1;
    int ACTION_STATE_DRAG = 1 << 1;

    /**
     * Called when item's action state changed.
     *
     * @param actionState  the state of the item can be {@link #ACTION_STATE_IDLE}, {@link #ACTION_STATE_SWIPE} or {@link #ACTION_STATE_DRAG}.
     *                     The default value is {@link #ACTION_STATE_IDLE}.
     */
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, @ActionStateMode int actionState);

}
