/*
 * Loads KSong data for a KSongView. getKSong shows loading, calls manager.getKSong on an IO thread
 * and keeps the last emitted KSong. On the main thread it passes that KSong to the view on
 * completion, or sends a fixed failure message on error. Loading is dismissed in both cases.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.service.entity.KSong;
import com.nordavel.glmusic.service.view.KSongView;
import com.nordavel.glmusic.service.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KSongPresenter extends BasePresenter {

    private KSongView kSongView;
    /**
     * Written by onNext and left in place between calls, so it may hold an older result.
     */
    private KSong mKSong;

    public KSongPresenter(Context mContext) {
        super(mContext);
    }


    @Override
    public void attachView(View view) {
        kSongView = (KSongView) view;
    }

    public void getKSong(Map<String, String> params) {
        showLoading();
        mCompositeSubscription.add(manager.getKSong(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<KSong>() {
                    @Override
                    public void onCompleted() {
                        if (mKSong != null) {
                            kSongView.onSuccess(mKSong);
                        }
                        dismissLoading();
                    }

                    // An error ends the stream without onCompleted, which is why loading is
                    // dismissed here as well.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        kSongView.onError("请求失败！！");
                        dismissLoading();
                    }

                    @Override
                    public void onNext(KSong kSong) {
                        mKSong = kSong;
                    }
                }));
    }
}
