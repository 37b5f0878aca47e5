/*
 * Watches scroll changes and calls its OnLoadMoreLisnter when a downward scroll reaches the bottom
 * of its single child, unless canLoad has been turned off.
 */
package com.nordavel.glmusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports reaching its bottom, so the page can load more below.
 */
public class MyScrollView extends ScrollView {

    /**
     * Told when the view is scrolled to its bottom while loading is allowed.
     */
    public interface OnLoadMoreLisnter {
        void loadMore();
    }

    private OnLoadMoreLisnter onLoadMoreLisnter;
    /**
     * Starts true, so loading is allowed until the owner calls canLoad(false).
     */
    private boolean canLoad = true;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreLisnter(OnLoadMoreLisnter onLoadMoreLisnter) {
        this.onLoadMoreLisnter = onLoadMoreLisnter;
    }

    /**
     * @param canLoad false stops the bottom from asking for more (for example after a failure)
     */
    public void canLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t > oldt limits this to downward scrolls. The bottom is reached when the top offset plus
        // the view's height covers the child, for example 1200 + 800 >= 2000. Every scroll step
        // that meets this calls loadMore again.
        if (t > oldt && canLoad && onLoadMoreLisnter != null && getChildCount() > 0
                && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            onLoadMoreLisnter.loadMore();
        }
    }
}
