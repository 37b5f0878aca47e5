/*
 * Streams a downloaded picture to a file path on the io scheduler, then reports either the path or
 * a fixed failure message to the attached SavePictureView on the main thread. attachView must be
 * called before savePic's result arrives, because the callbacks use the stored view. The request
 * is added to mCompositeSubscription, so onStop unsubscribes a download that is still running.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.service.view.SavePictureView;
import com.nordavel.glmusic.service.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Downloads a picture into a file and tells the SavePictureView where it is.
 */
public class SavePicturePresenter extends BasePresenter {

    private SavePictureView savePictureView;

    public SavePicturePresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(View view) {
        // The cast throws ClassCastException if the view does not implement SavePictureView.
        savePictureView = (SavePictureView) view;
    }

    /**
     * Saves the picture at url to path, making its folder when missing.
     */
    public void savePic(String url, final String path) {
        mCompositeSubscription.add(manager.downloadPicFromNet(url)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody body) {
                        File file = new File(path);
                        // Creates any missing parent folders; the result is ignored, so a failure
                        // here surfaces only when the output stream is opened.
                        file.getParentFile().mkdirs();
                        // try-with-resources closes both streams even when a read or a write
                        // throws.
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                            // Copies 8192 bytes at a time; a 20000-byte picture takes reads of
                            // 8192, 8192 and 3616 bytes, and then read returns -1.
                            byte[] buf = new byte[8192];
                            int count;
                            while ((count = in.read(buf)) != -1) {
                                out.write(buf, 0, count);
                            }
                        } catch (IOException e) {
                            // Wraps the checked IOException so it travels down the stream to
                            // onError instead of escaping call.
                            throw Exceptions.propagate(e);
                        }
                        return path;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        savePictureView.onError("保存失败！！");
                    }

                    @Override
                    public void onNext(String savedPath) {
                        savePictureView.onSuccess(savedPath);
                    }
                }));
    }
}
