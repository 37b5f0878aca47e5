/*
 * Loads a singer's detail record and passes it to a SingerDetailView. getSingerDetail shows the
 * loading state, runs manager.getSingerDetail on the IO scheduler and delivers every callback on
 * the Android main thread. onNext caches the item in a field, and onCompleted hands that cached
 * item to the view. onError sends the view a fixed message instead. Both terminal callbacks end
 * the loading state. attachView must run before any request, because the callbacks use the stored
 * view.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.service.entity.SingerDetail;
import com.nordavel.glmusic.service.view.SingerDetailView;
import com.nordavel.glmusic.service.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * SingerDetailPresenter
 */
public class SingerDetailPresenter extends BasePresenter {

    /**
     * Set only by attachView and null until then, so a request that finishes before attaching
     * throws NullPointerException.
     */
    private SingerDetailView singerDetailView;
    /**
     * Holds the last item emitted by onNext and is not cleared between requests. Because of
     * observeOn, it is written and read on the main thread.
     */
    private SingerDetail mSingerDetail;

    public SingerDetailPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(View mView) {
        // A view that is not a SingerDetailView fails here with ClassCastException.
        singerDetailView = (SingerDetailView) mView;
    }

    public void getSingerDetail(Map<String, String> params) {

        showLoading();

        mCompositeSubscription.add(
                manager.getSingerDetail(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SingerDetail>() {
                            @Override
                            public void onCompleted() {
                                // The null check skips onSuccess only when no item has ever
                                // arrived on this presenter. If the stream emits several items,
                                // the last one wins.
                                if (mSingerDetail != null) {
                                    singerDetailView.onSuccess(mSingerDetail);
                                }
                                dismissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                // Under the Rx contract, onCompleted never follows onError, so
                                // this path alone reports the failure and dismisses the loading
                                // state.
                                singerDetailView.onError("请求失败！！");
                                dismissLoading();
                            }

                            @Override
                            public void onNext(SingerDetail singerDetail) {
                                mSingerDetail = singerDetail;
                            }
                        }));

    }
}
