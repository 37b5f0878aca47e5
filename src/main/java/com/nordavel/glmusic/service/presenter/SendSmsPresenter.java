/*
 * Handles sending an SMS and checking a captcha for a SendSmsView. sendSms and checkCaptcha each
 * show loading, call the matching manager endpoint on an IO thread and store the emitted Base in
 * one shared field. On the main thread, completion reports that Base through onSuccess for sendSms
 * or onCheckSuccess for checkCaptcha. An error sends a fixed failure message through onError.
 * Loading is dismissed after every outcome.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.service.entity.Base;
import com.nordavel.glmusic.service.view.SendSmsView;
import com.nordavel.glmusic.service.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendSmsPresenter extends BasePresenter {

    private SendSmsView sendSmsView;
    /**
     * Shared by both requests and never cleared, so a checkCaptcha that completes without emitting
     * reports the Base left by sendSms through onCheckSuccess.
     */
    private Base mBase;

    public SendSmsPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(View view) {
        sendSmsView = (SendSmsView) view;
    }


    public void sendSms(Map<String, String> params) {
        showLoading();
        mCompositeSubscription.add(manager.sendSms(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                        if (mBase != null) {
                            sendSmsView.onSuccess(mBase);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        sendSmsView.onError("请求失败！！");
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Base base) {
                        mBase = base;
                    }
                }));
    }

    public void checkCaptcha(Map<String, String> params) {
        showLoading();
        mCompositeSubscription.add(manager.checkCaptcha(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {

                        if (mBase != null) {
                            // Reporting through onCheckSuccess lets the view tell this result
                            // apart from a sendSms one.
                            sendSmsView.onCheckSuccess(mBase);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Both requests send the same error message, so the view cannot tell which
                        // one failed.
                        sendSmsView.onError("请求失败！！");
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Base base) {
                        mBase = base;
                    }
                }));
    }
}
