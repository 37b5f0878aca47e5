/*
 * Fetches banner data for a BannerView and reports the result on the Android main thread.
 * attachView stores the view. getBanner shows loading, requests through the inherited manager on
 * an IO thread, keeps the last emitted Banner, and passes it to the view on completion; loading is
 * dismissed on both completion and error.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.service.entity.Banner;
import com.nordavel.glmusic.service.view.BannerView;
import com.nordavel.glmusic.service.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BannerPresenter extends BasePresenter {

    private BannerView bannerView;
    /**
     * Set in onNext and read in onCompleted; it is not cleared between requests, so a later
     * request that completes without emitting reports the earlier value.
     */
    private Banner mBanner;

    public BannerPresenter( Context mContext) {
        super(mContext);
    }


    @Override
    public void attachView(View view) {
        // A view that is not a BannerView fails here with ClassCastException.
        bannerView = (BannerView) view;
    }

    public void getBanner(Map<String, String> params) {
        showLoading();
        mCompositeSubscription.add(manager.getBanner(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Banner>() {
                    @Override
                    public void onCompleted() {
                        if (mBanner != null) {
                            bannerView.onSuccess(mBanner);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        bannerView.onError("请求失败！！");
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Banner banner) {
                        mBanner = banner;
                    }
                }));
    }
}
