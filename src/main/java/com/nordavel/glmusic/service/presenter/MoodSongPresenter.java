/*
 * Fetches MoodSong data for a MoodSongView with the single request getMoodSong. Parameters go to
 * manager.getMoodSong on an IO thread, and the emitted MoodSong is kept in a field. On the main
 * thread the field is sent to the view when the stream completes, or a fixed failure message is
 * sent when it errors. Loading is shown before subscribing and dismissed after either outcome.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.service.entity.MoodSong;
import com.nordavel.glmusic.service.view.MoodSongView;
import com.nordavel.glmusic.service.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoodSongPresenter extends BasePresenter {

    private MoodSongView moodSongView;
    /**
     * Not reset before each request, so it can still hold an earlier result.
     */
    private MoodSong mMoodSong;

    public MoodSongPresenter(Context mContext) {
        super(mContext);
    }


    @Override
    public void attachView(View view) {
        moodSongView = (MoodSongView) view;
    }


    public void getMoodSong(Map<String, String> params) {
        showLoading();
        mCompositeSubscription.add(manager.getMoodSong(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MoodSong>() {
                    @Override
                    public void onCompleted() {
                        if (mMoodSong != null) {
                            moodSongView.onSuccess(mMoodSong);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        moodSongView.onError("请求失败！！");
                        dismissLoading();
                    }

                    @Override
                    public void onNext(MoodSong moodSong) {
                        mMoodSong = moodSong;
                    }
                }));
    }
}
