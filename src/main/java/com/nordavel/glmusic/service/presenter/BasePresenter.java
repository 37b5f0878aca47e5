/*
 * Gives each presenter a DataManager, a CompositeSubscription for its requests and one lazily
 * built loading dialog, all tied to the Context passed in. onCreate must run before any request or
 * onStop, because manager and mCompositeSubscription stay null until then.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;
import android.content.Intent;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.manager.DataManager;
import com.nordavel.glmusic.view.ProgressLoadingView;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the presenters: onCreate makes the DataManager and the subscriptions that onStop clears.
 */
public abstract class BasePresenter implements Presenter {

    protected Context mContext;
    protected DataManager manager;
    protected CompositeSubscription mCompositeSubscription;
    private ProgressLoadingView loading;

    public BasePresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onCreate() {
        // Each call builds a fresh DataManager and subscription set, and a second call replaces
        // the earlier ones.
        manager = new DataManager(mContext);
        mCompositeSubscription = new CompositeSubscription();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        // clear, not unsubscribe, so that the presenter can send again after a restart.
        mCompositeSubscription.clear();
    }

    @Override
    public void pause() {
    }

    @Override
    public void attachIncomingIntent(Intent intent) {
    }

    /**
     * Shows one loading dialog per presenter over the screen it was made with.
     */
    protected void showLoading() {
        if (loading == null) {
            loading = new ProgressLoadingView(mContext, R.style.CustomDialog);
        }
        loading.show();
    }

    /**
     * Does nothing when showLoading was never called, so it can run after any request ends.
     */
    protected void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
