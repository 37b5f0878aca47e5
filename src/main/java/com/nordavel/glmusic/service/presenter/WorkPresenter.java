/*
 * Fetches a Work result for a WorkView. getWorkList shows the loading state and subscribes to
 * manager.getWorkList, running the call on the IO scheduler and observing it on the main thread.
 * onNext keeps the emitted item. onCompleted reports that item with onSuccess, and onError sends a
 * fixed message. Both terminal callbacks dismiss the loading state. The view must be attached
 * before the request.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.service.entity.Work;
import com.nordavel.glmusic.service.view.View;
import com.nordavel.glmusic.service.view.WorkView;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * WorkPresenter
 */
public class WorkPresenter extends BasePresenter {

    /**
     * Assigned by attachView and null before that.
     */
    private WorkView workView;
    /**
     * The last Work from onNext. It is kept after the request and read only in onCompleted.
     */
    private Work mWrok;

    public WorkPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(View mView) {
        // Throws ClassCastException unless the view is a WorkView.
        workView = (WorkView) mView;
    }

    public void getWorkList(Map<String, String> params) {
        showLoading();

        mCompositeSubscription.add(
                manager.getWorkList(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Work>() {
                            @Override
                            public void onCompleted() {
                                // No item means no onSuccess call; only the loading state ends,
                                // unless an earlier request filled mWrok.
                                if (mWrok != null) {
                                    workView.onSuccess(mWrok);
                                }
                                dismissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                workView.onError("请求失败！！");
                                dismissLoading();
                            }

                            @Override
                            public void onNext(Work work) {
                                mWrok = work;
                            }
                        })
        );
    }
}
