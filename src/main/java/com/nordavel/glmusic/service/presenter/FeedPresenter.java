/*
 * Loads a feed for a FeedView using the same flow as the other presenters here. It shows loading,
 * requests through manager on an IO thread and remembers the last emitted Feed. On the main thread
 * it then either delivers the Feed on completion or reports a fixed message on error, dismissing
 * loading in both cases.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.service.entity.Feed;
import com.nordavel.glmusic.service.view.FeedView;
import com.nordavel.glmusic.service.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedPresenter extends BasePresenter {
    private FeedView feedView;
    private Feed mFeed;

    public FeedPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(View view) {
        // Must run before getFeedList's callbacks fire, since they call feedView directly.
        feedView = (FeedView) view;
    }

    public void getFeedList(Map<String, String> params) {
        showLoading();
        mCompositeSubscription.add(manager.getFeedList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Feed>() {
                    @Override
                    public void onCompleted() {
                        // Skipped when the stream completed without emitting and no earlier
                        // request left a value.
                        if (mFeed != null) {
                            feedView.onSuccess(mFeed);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        feedView.onError("请求失败！！");
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Feed feed) {
                        mFeed = feed;
                    }
                }));
    }
}
