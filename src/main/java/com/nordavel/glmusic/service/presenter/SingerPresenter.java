/*
 * Fetches Singer data for a SingerView. getSinger shows the loading state and subscribes to
 * manager.getSinger with the work on the IO scheduler and the callbacks on the main thread. onNext
 * stores each emitted Singer in a field. onCompleted passes that Singer to the view, and onError
 * reports a fixed message. Either terminal callback then calls dismissLoading. The view must be
 * attached first.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.service.entity.Singer;
import com.nordavel.glmusic.service.view.SingerView;
import com.nordavel.glmusic.service.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * SingerPresenter
 */
public class SingerPresenter extends BasePresenter {

    /**
     * Assigned only through attachView; until then it is null.
     */
    private SingerView singerView;
    /**
     * Overwritten by every onNext, so onCompleted sees the most recent Singer. The field keeps its
     * value after the request ends.
     */
    private Singer mSinger;

    public SingerPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(View mView) {
        // Throws ClassCastException for any view that does not implement SingerView.
        singerView = (SingerView) mView;
    }

    public void getSinger(Map<String, String> params) {

        showLoading();

        mCompositeSubscription.add(
                manager.getSinger(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Singer>() {
                            @Override
                            public void onCompleted() {
                                // A stream that completes with no item only dismisses the loading
                                // state, unless an earlier request already filled the field.
                                if (mSinger != null) {
                                    singerView.onSuccess(mSinger);
                                }
                                dismissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                singerView.onError("请求失败！！");
                                dismissLoading();
                            }

                            @Override
                            public void onNext(Singer singer) {
                                mSinger = singer;
                            }
                        }));

    }
}
