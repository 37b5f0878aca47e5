/*
 * Requests the collection list for a CollectionView and hands the result to it on the main thread.
 * getWorkList calls manager.getCollectionList on an IO thread, onNext keeps the latest Collection,
 * and onCompleted delivers it. Errors produce a fixed failure message. The loading indicator shown
 * before subscribing is dismissed on both completion and error.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.service.entity.Collection;
import com.nordavel.glmusic.service.view.CollectionView;
import com.nordavel.glmusic.service.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CollectionPresenter extends BasePresenter {

    private CollectionView collectionView;
    /**
     * Kept between calls and never reset, so it may still hold a previous request's value.
     */
    private Collection mCollection;

    public CollectionPresenter(Context mContext) {
        super(mContext);
    }


    @Override
    public void attachView(View view) {
        collectionView = (CollectionView) view;
    }

    public void getWorkList(Map<String, String> params) {
        showLoading();
        mCompositeSubscription.add(manager.getCollectionList(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Collection>() {
                    @Override
                    public void onCompleted() {
                        if (mCollection != null)
                            collectionView.onSuccess(mCollection);
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other presenters here, this one neither prints nor passes on
                        // the throwable; the view only gets the fixed message.
                        collectionView.onError("请求失败");
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Collection collection) {
                        mCollection = collection;
                    }
                }));
    }
}
