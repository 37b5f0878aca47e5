/*
 * Adds pull-up loading to the swipe-down refresh. Every touch passes through dispatchTouchEvent,
 * which notes where the finger went down and, on release, checks the swipe distance and
 * canLoadMore before showing the footer and telling the listener. The list is not passed in but
 * found among the child views and cached. The loading and canLoad flags stop a second load while
 * one is running or after the last page.
 */
package com.nordavel.glmusic.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nordavel.glmusic.R;

/**
 * Pull down to refresh, and pull up at the end of the ListView inside to load more: the list
 * shows a loading footer and the OnLoadListener is told. The page calls setLoading(false) once
 * it has asked for the next page, and setCanLoad(false) once there is none.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    /**
     * Told when the user pulls up at the end of the list.
     */
    public interface OnLoadListener {
        void onLoad();
    }

    private final int touchSlop;
    private final View footerView;
    private ListView listView;
    private OnLoadListener onLoadListener;
    private boolean loading;
    private boolean canLoad = true;
    private float downY;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Inflated once with no parent, so the same footer view is removed and re-added on each
        // load.
        footerView = LayoutInflater.from(context).inflate(R.layout.view_refresh_layout_footer, null, false);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * @param canLoad false while there is no further page to load
     */
    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    /**
     * Shows (true) or removes (false) the loading footer of the list.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        ListView list = getListView();
        if (list == null) {
            return;
        }
        // Removing first keeps the footer from being added twice when setLoading(true) repeats; it
        // is added as not selectable.
        list.removeFooterView(footerView);
        if (loading) {
            list.addFooterView(footerView, null, false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // A pull-up is the finger ending higher than it started by more than the touch
                // slop: down at 900 and up at 700 is 200 pixels, enough when the slop is smaller.
                if (downY - event.getRawY() > touchSlop && canLoadMore()) {
                    setLoading(true);
                    onLoadListener.onLoad();
                }
                break;
            default:
                break;
        }
        // The event always goes on to the base class, so pull-down refresh and list scrolling keep
        // working.
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoadMore() {
        ListView list = getListView();
        // All must hold: loading allowed, none running, no refresh in progress, a listener, a
        // non-empty list, and the adapter's last row on screen, e.g. 20 rows with last visible
        // position 19.
        return canLoad && !loading && !isRefreshing() && onLoadListener != null && list != null
                && list.getAdapter() != null && list.getCount() > 0
                && list.getLastVisiblePosition() == list.getAdapter().getCount() - 1;
    }

    /**
     * The first ListView inside this layout, found once.
     */
    private ListView getListView() {
        // A null result is not cached, so the search runs again on later calls until a list is
        // there.
        if (listView == null) {
            listView = findListView(this);
        }
        return listView;
    }

    private static ListView findListView(ViewGroup group) {
        // Depth first in child order: a list nested in an earlier child is found before a later
        // direct child.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup) {
                ListView found = findListView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
