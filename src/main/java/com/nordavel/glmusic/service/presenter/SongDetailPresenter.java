/*
 * Requests a song's detail record and reports it to a SongDetailView. getSongDetail starts the
 * loading state and subscribes to manager.getSongDetail. The request runs on the IO scheduler, and
 * the results are observed on the Android main thread. onNext keeps the emitted item, which
 * onCompleted then passes to onSuccess. A failure produces a fixed message through onError. The
 * loading state is dismissed on both paths. attachView has to precede the request.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.service.entity.SongDetail;
import com.nordavel.glmusic.service.view.SongDetailView;
import com.nordavel.glmusic.service.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * SongDetailPresenter
 */
public class SongDetailPresenter extends BasePresenter {

    /**
     * Null until attachView runs; each callback calls it without a check.
     */
    private SongDetailView songDetailView;
    /**
     * Written by onNext and read by onCompleted, both on the main thread. It persists across calls
     * to getSongDetail.
     */
    private SongDetail mSongDetail;

    public SongDetailPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(View mView) {
        // Casting fails with ClassCastException unless the view is a SongDetailView.
        songDetailView = (SongDetailView) mView;
    }

    public void getSongDetail(Map<String, String> params) {

        showLoading();

        mCompositeSubscription.add(
                manager.getSongDetail(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SongDetail>() {
                            @Override
                            public void onCompleted() {
                                // With no emitted item, the view gets neither onSuccess nor
                                // onError; only the loading state ends.
                                if (mSongDetail != null) {
                                    songDetailView.onSuccess(mSongDetail);
                                }
                                dismissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                songDetailView.onError("请求失败！！");
                                dismissLoading();
                            }

                            @Override
                            public void onNext(SongDetail songDetail) {
                                mSongDetail = songDetail;
                            }
                        }));

    }
}
