/*
 * Drives the two password-recovery requests for a ForgetPasswordView. forgetPassword and
 * updatePassword each show loading and call their matching manager endpoint on an IO thread. On
 * the main thread, each stores the emitted Base in one shared field and passes it to the same
 * onSuccess callback on completion. Because both paths use that field and that callback, the view
 * cannot tell from the callback alone which request succeeded. A request that completes without
 * emitting can report the other's stored result.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.service.entity.Base;
import com.nordavel.glmusic.service.view.ForgetPasswordView;
import com.nordavel.glmusic.service.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetPasswordPresenter extends BasePresenter {
    private ForgetPasswordView forgetPasswordView;
    /**
     * Shared by both requests; written in onNext and never cleared.
     */
    private Base mMyBase;

    public ForgetPasswordPresenter(Context mContext) {
        super(mContext);
    }


    @Override
    public void attachView(View view) {
        forgetPasswordView = (ForgetPasswordView) view;
    }


    /**
     * 忘记密码
     */
    public void forgetPassword(Map<String, String> params){
        showLoading();
        mCompositeSubscription.add(manager.forgetPassword(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        if (mMyBase != null) {
                            forgetPasswordView.onSuccess(mMyBase);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The throwable is only printed; the view gets a fixed message.
                        forgetPasswordView.onError("请求失败！！");
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Base myBase) {
                        mMyBase = myBase;
                    }
                }));
    }

    /**
     * 忘记密码找回
     */
    public void updatePassword(Map<String, String> params){
        showLoading();
        // Identical to forgetPassword apart from the manager call, including the callback it
        // reports to.
        mCompositeSubscription.add(manager.updatePassword(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base>() {
                    @Override
                    public void onCompleted() {
                        if (mMyBase != null) {
                            forgetPasswordView.onSuccess(mMyBase);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        forgetPasswordView.onError("请求失败！！");
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Base myBase) {
                        mMyBase = myBase;
                    }
                }));
    }
}
