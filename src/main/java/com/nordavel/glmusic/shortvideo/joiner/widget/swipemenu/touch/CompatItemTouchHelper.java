/*
 * ItemTouchHelper that holds the callback it was built with and returns that same object from
 * getCallback.
 */
package com.nordavel.glmusic.shortvideo.joiner.widget.swipemenu.touch;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * {@link ItemTouchHelper} that keeps a reference to its {@link ItemTouchHelper.Callback}.
 */
public class CompatItemTouchHelper extends ItemTouchHelper {

    private ItemTouchHelper.Callback mTouchCallback;

    public CompatItemTouchHelper(ItemTouchHelper.Callback callback) {
        super(callback);
        // Keeps the reference passed to super so callers can reach it later.
        this.mTouchCallback = callback;
    }

    public ItemTouchHelper.Callback getCallback() {
        return mTouchCallback;
    }

}
