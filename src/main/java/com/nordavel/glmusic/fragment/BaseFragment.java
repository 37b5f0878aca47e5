/*
 * The pager's visibility callback is the one entry point for lazy loading: it updates isVisible
 * first and then calls lazyLoad, so subclasses can test the flag inside that hook. The toast and
 * the dialog both depend on the context saved in onAttach.
 */
package com.nordavel.glmusic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.view.ProgressLoadingView;

/**
 * Base for the app's fragments: binds the views, keeps the context, tracks whether a ViewPager
 * shows the fragment, and offers the toast and loading dialog the activities have.
 */
public class BaseFragment extends Fragment {

    /**
     * The host activity, set on attach and kept after detach.
     */
    protected Context mContext;

    /**
     * Whether the fragment is the page its ViewPager shows. Only a pager sets it.
     */
    protected boolean isVisible;

    private ProgressLoadingView loading;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the subclass's @BindView fields and @OnClick methods before it uses them.
        ButterKnife.bind(this, view);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Updated before lazyLoad so an override sees the new value; hiding the page clears it but
        // never calls lazyLoad.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * Called each time the fragment becomes the page shown. Subclasses load their data here once
     * their views are ready; it may run before the views exist.
     */
    protected void lazyLoad() {
    }

    public void getToast(String text) {
        // Needs the fragment to have been attached at least once, since mContext is assigned only
        // in onAttach.
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows this fragment's loading dialog, created on first use.
     */
    public void showLoading() {
        if (loading == null) {
            // The dialog is bound to the context current at first use and reused on every later
            // call.
            loading = new ProgressLoadingView(mContext, R.style.CustomDialog);
        }
        loading.show();
    }

    public void dismissLoading() {
        // Does nothing if showLoading was never called.
        if (loading != null) {
            loading.dismiss();
        }
    }
}
