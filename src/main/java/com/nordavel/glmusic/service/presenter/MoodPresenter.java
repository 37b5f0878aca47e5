/*
 * Retrieves Mood data for a MoodView. The getMood request goes through the inherited manager on an
 * IO thread, and its callbacks run on the main thread. There onNext saves the Mood and onCompleted
 * forwards it to the view, while onError prints the throwable and reports a fixed message.
 * showLoading precedes the subscription and dismissLoading ends both outcomes.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.service.entity.Mood;
import com.nordavel.glmusic.service.view.MoodView;
import com.nordavel.glmusic.service.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoodPresenter extends BasePresenter {

    private MoodView moodView;
    private Mood mMood;

    public MoodPresenter(Context mContext) {
        super(mContext);
    }


    @Override
    public void attachView(View view) {
        // Casting fails with ClassCastException for any view that is not a MoodView.
        moodView = (MoodView) view;
    }


    public void getMood(Map<String, String> params) {
        showLoading();
        mCompositeSubscription.add(manager.getMood(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Mood>() {
                    @Override
                    public void onCompleted() {
                        if (mMood != null) {
                            moodView.onSuccess(mMood);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        moodView.onError("请求失败！！");
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Mood mood) {
                        mMood = mood;
                    }
                }));
    }
}
