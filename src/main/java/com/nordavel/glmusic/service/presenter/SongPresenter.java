/*
 * Loads Song data for a SongView through either of two endpoints, manager.getSong or
 * manager.getCatalogSong. Both methods follow the same steps. Each shows the loading state,
 * subscribes on the IO scheduler and observes on the main thread. onNext stores the item in one
 * shared field, and onCompleted reports it with onSuccess. onError reports a fixed message
 * instead. Because the view and the result field are shared, the view cannot tell from onSuccess
 * which endpoint produced the Song.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.service.entity.Song;
import com.nordavel.glmusic.service.view.SongView;
import com.nordavel.glmusic.service.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * SongPresenter
 */
public class SongPresenter extends BasePresenter{

    /**
     * Shared by both request methods. It stays null until attachView is called.
     */
    private SongView songView;
    /**
     * Written by the onNext of both getSong and getCatalogSong. If both requests are in flight,
     * each onCompleted reports whichever Song was stored last.
     */
    private Song mSong;

    public SongPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(View mView) {
        // Throws ClassCastException for a view that is not a SongView.
        songView = (SongView) mView;
    }

    public void getSong(Map<String, String> params) {

        showLoading();

        mCompositeSubscription.add(
                manager.getSong(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Song>() {
                            @Override
                            public void onCompleted() {
                                // Skips onSuccess only when neither request on this presenter has
                                // ever emitted.
                                if (mSong != null) {
                                    songView.onSuccess(mSong);
                                }
                                dismissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                songView.onError("请求失败！！");
                                dismissLoading();
                            }

                            @Override
                            public void onNext(Song song) {
                                mSong = song;
                            }
                        }));
    }

    /**
     * Same flow as getSong, but the source is manager.getCatalogSong. Results arrive through the
     * same onSuccess and the same mSong field.
     */
    public void getCatalogSong(Map<String, String> params) {

        showLoading();

        mCompositeSubscription.add(
                manager.getCatalogSong(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Song>() {
                            @Override
                            public void onCompleted() {
                                // This may report a Song left by an earlier getSong call if this
                                // stream completes without emitting.
                                if (mSong != null) {
                                    songView.onSuccess(mSong);
                                }
                                dismissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                songView.onError("请求失败！！");
                                dismissLoading();
                            }

                            @Override
                            public void onNext(Song song) {
                                mSong = song;
                            }
                        }));
    }
}
