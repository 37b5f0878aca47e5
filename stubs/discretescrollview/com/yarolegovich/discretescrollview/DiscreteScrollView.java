// Stand-in for the DiscreteScrollView library's com.yarolegovich.discretescrollview.DiscreteScrollView.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal list that settles with one item in the middle, the current item (0 at first).
 * The current item changes when a scroll settles on another item or through scrollToPosition;
 * each change is reported to the OnItemChangedListeners. The item transformer is applied to every
 * laid out item after each layout and scroll.
 */
public class DiscreteScrollView extends RecyclerView {
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final List<OnItemChangedListener> changeListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer transformer;
    private int currentItem;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Snapping comes from a plain LinearLayoutManager with a LinearSnapHelper; the library
        // uses its own layout manager for this.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        changeListeners.add(listener);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.transformer = transformer;
    }

    /** The library lays out this many items beyond each side; here the plain list's layout stands. */
    public void setOffscreenItems(int items) {
    }

    /** Makes position the current item and brings it into view. */
    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        changeCurrentItem(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            View snapped = snapHelper.findSnapView(getLayoutManager());
            if (snapped != null) {
                int position = getChildAdapterPosition(snapped);
                if (position != NO_POSITION && position != currentItem) {
                    changeCurrentItem(position);
                }
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyTransformer();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTransformer();
    }

    @SuppressWarnings("unchecked")
    private void changeCurrentItem(int position) {
        currentItem = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        for (OnItemChangedListener listener : changeListeners) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    /** Hands each item its distance from the middle, in item widths (0 in the middle). */
    private void applyTransformer() {
        if (transformer == null) {
            return;
        }
        float middle = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMiddle = (child.getLeft() + child.getRight()) / 2f;
            // The value is not clamped, so items further out get values beyond 1 or -1; the
            // library clamps it to the range -1 to 1.
            transformer.transformItem(child, (childMiddle - middle) / Math.max(1, child.getWidth()));
        }
    }

    public interface OnItemChangedListener<T extends ViewHolder> {
        /** viewHolder: the current item's holder, null while it is not laid out. */
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    /** Progress of a scroll between two items; the stand-in never reports one. */
    public interface ScrollListener<T extends ViewHolder> {
        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      @Nullable T currentHolder, @Nullable T newHolder);
    }
}
