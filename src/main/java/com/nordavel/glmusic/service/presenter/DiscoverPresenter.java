/*
 * Fetches the discover list for a DiscoverView. getDiscoverList shows loading, runs
 * manager.getDiscoverList on an IO thread and observes on the main thread. onNext stores each
 * Discover, and onCompleted passes the stored one to the view before dismissing loading. On error
 * the stack trace is printed, the view receives a fixed failure message and loading is dismissed,
 * with no onCompleted following.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.service.entity.Discover;
import com.nordavel.glmusic.service.view.DiscoverView;
import com.nordavel.glmusic.service.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DiscoverPresenter extends BasePresenter {

    private DiscoverView discoverView;
    /**
     * Set in onNext and read in onCompleted; it is not reset per request.
     */
    private Discover mDiscover;

    public DiscoverPresenter(Context mContext) {
        super(mContext);
    }


    @Override
    public void attachView(View view) {
        discoverView = (DiscoverView) view;
    }


    public void getDiscoverList(Map<String, String> params) {
        showLoading();
        mCompositeSubscription.add(manager.getDiscoverList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Discover>() {
                    @Override
                    public void onCompleted() {
                        if (mDiscover != null) {
                            discoverView.onSuccess(mDiscover);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        discoverView.onError("请求失败！！");
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Discover discover) {
                        mDiscover = discover;
                    }
                }));
    }
}
