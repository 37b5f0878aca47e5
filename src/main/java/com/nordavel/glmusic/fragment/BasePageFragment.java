/*
 * Two events must both have happened before the first load: onActivityCreated marks the view
 * ready, and a visible hint marks the page shown. Whichever arrives second triggers fetchData
 * through prepareFetchData.
 */
package com.nordavel.glmusic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Base for the pages of a ViewPager that load their first page of data only when shown: fetchData
 * runs once the view is ready and the page is visible, once per fragment unless asked again.
 */
public abstract class BasePageFragment extends BaseFragment {

    private boolean isViewInitiated;
    private boolean isDataInitiated;

    /**
     * Loads the page's first data.
     */
    public abstract void fetchData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData(false);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        prepareFetchData(false);
    }

    /**
     * Calls fetchData if the view is ready, the page is shown, and it has not fetched yet or
     * forceUpdate is true.
     *
     * @return whether fetchData ran
     */
    public boolean prepareFetchData(boolean forceUpdate) {
        if (isVisible && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            // Set after fetchData returns, so later visits skip loading unless forceUpdate is
            // true.
            isDataInitiated = true;
            return true;
        }
        return false;
    }
}
