/*
 * Fetches two raw text responses for a GetUgcListView: a UGC list and a signature. Each method
 * subscribes to a manager call that returns an OkHttp ResponseBody, running it on an IO thread. In
 * onNext it reads the body into the shared result field, and on the main thread it hands that
 * string to the view's onSuccess when the stream completes. Neither method shows or dismisses a
 * loading indicator. Both report to the same view callbacks, so the view receives the list and the
 * signature through one onSuccess.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.service.view.GetUgcListView;
import com.nordavel.glmusic.service.view.View;
import com.nordavel.glmusic.util.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetUgcListPresenter extends BasePresenter {

    private GetUgcListView getUgcListView;
    /**
     * Shared by both requests; holds the last body read, and stays unchanged when reading a body
     * fails.
     */
    private String result;
    public GetUgcListPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(View view) {
        getUgcListView = (GetUgcListView) view;
    }

    public void getUgcList() {
        // The request parameters are fixed here rather than passed in by the caller.
        Map<String, String> params = new HashMap<>();
        params.put("index", "0");
        params.put("count", "200");
        params.put("userid", "demo_user_");
        params.put("expires", "10");
        mCompositeSubscription.add(manager.getUgcList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        if (result != null) {
                            getUgcListView.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getUgcListView.onError("请求失败！！");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                       try {
                           // string() reads the whole body into memory and closes it, so the body
                           // can be read only once.
                           result = responseBody.string();
                          Logger.i("GetUgcListPresenter","result " +result);
                       }catch (IOException e){
                           e.printStackTrace();
                       }
                    }
                }));
    }
    public void signature() {
        mCompositeSubscription.add(manager.signature().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        if (result != null) {
                            getUgcListView.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getUgcListView.onError("请求失败！！");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            result = responseBody.string();
                            // the signature is a credential, so only its arrival is logged
                            Logger.i("GetUgcListPresenter","result received");
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
