/*
 * Runs user account requests and reports the resulting UserInfo to a UserView. The methods login,
 * register, getUserInfo, modifyProfile and updatePhone differ only in which manager call they
 * subscribe to. Each one shows the loading state, runs the call on the IO scheduler and observes
 * it on the Android main thread. onNext stores the UserInfo in one field shared by all five
 * methods. onCompleted passes it to onSuccess, while onError sends a fixed message. Both terminal
 * paths call dismissLoading. attachView must come first, and the view receives the same onSuccess
 * whichever operation finished.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.service.entity.UserInfo;
import com.nordavel.glmusic.service.view.UserView;
import com.nordavel.glmusic.service.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * UserPresenter
 */
public class UserPresenter extends BasePresenter {

    /**
     * The single view for every operation here. It is null until attachView sets it.
     */
    private UserView mUserView;
    /**
     * Written by the onNext of all five methods and never cleared. With overlapping requests, each
     * onCompleted reports the most recently stored UserInfo, which may come from another
     * operation.
     */
    private UserInfo mUserInfo;

    public UserPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(View mView) {
        // A view that does not implement UserView triggers ClassCastException here.
        mUserView = (UserView) mView;
    }

    /**
     * Sends the caller's params map to manager.login as given; this class adds no fields or
     * signature.
     */
    public void login(Map<String, String> params) {
        showLoading();

        mCompositeSubscription.add(
                manager.login(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<UserInfo>() {
                            @Override
                            public void onCompleted() {
                                if (mUserInfo != null) {
                                    // Reached only if the stream did not fail. A request that
                                    // emits nothing still ends here and only dismisses the loading
                                    // state, unless an earlier operation left a UserInfo.
                                    mUserView.onSuccess(mUserInfo);
                                }
                                dismissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                // The Throwable is printed, and the view receives only the fixed
                                // message, not the cause.
                                mUserView.onError("请求失败！！");
                                dismissLoading();
                            }

                            @Override
                            public void onNext(UserInfo userInfo) {
                                // Runs on the main thread because of observeOn, so it never races
                                // with the read in onCompleted.
                                mUserInfo = userInfo;
                            }
                        })
        );
    }

    /**
     * Same sequence as login but subscribes to manager.register. Success arrives at the same
     * onSuccess, so the view cannot tell register from login by the callback.
     */
    public void register(Map<String, String> params) {
        showLoading();

        mCompositeSubscription.add(
                manager.register(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<UserInfo>() {
                            @Override
                            public void onCompleted() {
                                if (mUserInfo != null) {
                                    mUserView.onSuccess(mUserInfo);
                                }
                                dismissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mUserView.onError("请求失败！！");
                                dismissLoading();
                            }

                            @Override
                            public void onNext(UserInfo userInfo) {
                                mUserInfo = userInfo;
                            }
                        })
        );
    }

    /**
     * Subscribes to manager.getUserInfo with the given params and replaces mUserInfo with the
     * emitted record.
     */
    public void getUserInfo(Map<String, String> params) {
        showLoading();

        mCompositeSubscription.add(
                manager.getUserInfo(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<UserInfo>() {
                            @Override
                            public void onCompleted() {
                                if (mUserInfo != null) {
                                    mUserView.onSuccess(mUserInfo);
                                }
                                dismissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mUserView.onError("请求失败！！");
                                dismissLoading();
                            }

                            @Override
                            public void onNext(UserInfo userInfo) {
                                mUserInfo = userInfo;
                            }
                        })
        );
    }

    /**
     * Sends the params to manager.modifyProfile. Whatever UserInfo the call emits becomes the
     * value reported to the view.
     */
    public void modifyProfile(Map<String, String> params) {
        showLoading();

        mCompositeSubscription.add(
                manager.modifyProfile(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<UserInfo>() {
                            @Override
                            public void onCompleted() {
                                if (mUserInfo != null) {
                                    mUserView.onSuccess(mUserInfo);
                                }
                                dismissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mUserView.onError("请求失败！！");
                                dismissLoading();
                            }

                            @Override
                            public void onNext(UserInfo userInfo) {
                                mUserInfo = userInfo;
                            }
                        })
        );
    }

    /**
     * Sends the params to manager.updatePhone. It reports through the shared field and callbacks,
     * the same as the other four operations.
     */
    public void updatePhone(Map<String, String> params) {
        showLoading();

        mCompositeSubscription.add(
                manager.updatePhone(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<UserInfo>() {
                            @Override
                            public void onCompleted() {
                                if (mUserInfo != null) {
                                    mUserView.onSuccess(mUserInfo);
                                }
                                dismissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                mUserView.onError("请求失败！！");
                                dismissLoading();
                            }

                            @Override
                            public void onNext(UserInfo userInfo) {
                                mUserInfo = userInfo;
                            }
                        })
        );
    }
}
