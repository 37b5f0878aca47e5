/*
 * Requests OfficialMv data for an OfficialMvView. getOfficalMv shows loading, subscribes to
 * manager.getOfficalMv on an IO thread and observes on the main thread. The last emitted
 * OfficialMv is stored and handed to the view on completion. An error prints its stack trace and
 * sends a fixed failure message. Both terminal callbacks dismiss loading.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.service.entity.OfficialMv;
import com.nordavel.glmusic.service.view.OfficialMvView;
import com.nordavel.glmusic.service.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OfficialMvPresenter extends BasePresenter {

    private OfficialMvView officialMvView;
    /**
     * Filled by onNext and read by onCompleted; it keeps its value across calls.
     */
    private OfficialMv mOfficialMv;

    public OfficialMvPresenter(Context mContext) {
        super(mContext);
    }


    @Override
    public void attachView(View view) {
        officialMvView = (OfficialMvView) view;
    }

    public void getOfficalMv(Map<String, String> params) {
        showLoading();
        // The subscription is added to the inherited mCompositeSubscription rather than kept in
        // this class.
        mCompositeSubscription.add(manager.getOfficalMv(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OfficialMv>() {
                    @Override
                    public void onCompleted() {
                        if (mOfficialMv != null) {
                            officialMvView.onSuccess(mOfficialMv);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        officialMvView.onError("请求失败！！");
                        dismissLoading();
                    }

                    @Override
                    public void onNext(OfficialMv officialMv) {
                        mOfficialMv = officialMv;
                    }
                }));

    }
}
