/*
 * Loads catalog data for a CatalogView. getCatalog sends the given parameters through the
 * inherited manager on an IO thread and records each emitted Catalog. On completion it passes the
 * last one to the view on the main thread. The loading indicator opened at the start is closed
 * whether the stream completes or fails.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.service.entity.Catalog;
import com.nordavel.glmusic.service.view.CatalogView;
import com.nordavel.glmusic.service.view.View;

import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CatalogSongPresenter extends BasePresenter {

    private CatalogView catalogView;
    /**
     * Holds the last Catalog from onNext; it survives across calls, since nothing resets it before
     * a new request.
     */
    private Catalog mCatalog;

    public CatalogSongPresenter(Context mContext) {
        super(mContext);
    }


    @Override
    public void attachView(View view) {
        // A view of another type fails here with ClassCastException.
        catalogView = (CatalogView) view;
    }

    public void getCatalog(Map<String, String> params) {
        showLoading();
        mCompositeSubscription.add(manager.getCatalog(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Catalog>() {
                    @Override
                    public void onCompleted() {
                        // Null only while no request has emitted yet, in which case the view gets
                        // no success callback.
                        if (mCatalog != null) {
                            catalogView.onSuccess(mCatalog);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        catalogView.onError("请求失败！！");
                        dismissLoading();
                    }

                    @Override
                    public void onNext(Catalog catalog) {
                        mCatalog = catalog;
                    }
                }));
    }
}
