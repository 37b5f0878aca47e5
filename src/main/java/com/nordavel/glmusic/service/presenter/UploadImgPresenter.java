/*
 * Uploads a local file as a multipart form and returns the server's reply text to an
 * UploadImgView. uploadImg sends timestamp, sign and an img part to manager.uploadAvatar.
 * uploadFile adds the user's token and sends a file part to manager.uploadFile. Each method builds
 * a TreeMap of its plain fields and passes it to WebUtil.getSignature to produce the sign value.
 * It then subscribes on the IO scheduler and observes on the main thread. onNext reads the
 * response body into one shared string. onCompleted passes that string to onSuccess or
 * onFileSuccess, and onError reports a fixed message.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Context;

import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.service.view.UploadImgView;
import com.nordavel.glmusic.service.view.View;
import com.nordavel.glmusic.util.TimeUtil;
import com.nordavel.glmusic.web.WebUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * UploadImgPresenter
 */
public class UploadImgPresenter extends BasePresenter {

    /**
     * Null until attachView; both upload methods report to this one view.
     */
    private UploadImgView uploadImgView;
    /**
     * Shared by both upload methods and holds the last response text read. It stays unchanged when
     * reading a body throws IOException.
     */
    private String mResult;

    public UploadImgPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void attachView(View mView) {
        // Throws ClassCastException for a view that is not an UploadImgView.
        uploadImgView = (UploadImgView) mView;
    }

    public void uploadImg(File file) {

        showLoading();

        // The TreeMap keeps its keys in sorted order, so the fields reach getSignature in key
        // order rather than insertion order.
        Map<String, String> map = new TreeMap<>();
        map.put("timestamp", String.valueOf(TimeUtil.getCurrentTime()));

        // FORM sets the multipart/form-data type. The timestamp and sign parts go in before the
        // image, so they come first in the parts list.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("timestamp", String.valueOf(TimeUtil.getCurrentTime()))
                .addFormDataPart("sign", WebUtil.getSignature(map));

        // The part body is built from the File, with the type multipart/form-data given as its own
        // content type. The file name is sent as the filename of the img field.
        RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("img", file.getName(), imageBody);

        // Only the list of parts is passed to manager.uploadAvatar; the assembled MultipartBody
        // itself is not sent.
        List<MultipartBody.Part> parts = builder.build().parts();
        mCompositeSubscription.add(
                manager.uploadAvatar(parts)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResponseBody>() {
                            @Override
                            public void onCompleted() {
                                // If the body could not be read, mResult keeps any earlier text.
                                // When nothing was ever read, onSuccess is skipped.
                                if (mResult != null) {
                                    uploadImgView.onSuccess(mResult);
                                }
                                dismissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                uploadImgView.onError("请求失败！！");
                                dismissLoading();
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    // string() reads the whole body into memory. An IOException is
                                    // only printed, so the request still ends through onCompleted.
                                    mResult = responseBody.string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        })
        );
    }

    /**
     * Builds the same kind of form as uploadImg, plus a token part, under a field named file, and
     * sends it to manager.uploadFile. The result goes to onFileSuccess.
     */
    public void uploadFile(File file) {

        showLoading();

        Map<String, String> map = new TreeMap<>();
        // Requires MyApplication.appUser to be non-null; otherwise building the map throws
        // NullPointerException before any request starts. In the TreeMap, "timestamp" sorts before
        // "token".
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(TimeUtil.getCurrentTime()));

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", MyApplication.appUser.getToken())
                .addFormDataPart("timestamp", String.valueOf(TimeUtil.getCurrentTime()))
                .addFormDataPart("sign", WebUtil.getSignature(map));

        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), fileBody);

        List<MultipartBody.Part> parts = builder.build().parts();
        mCompositeSubscription.add(
                manager.uploadFile(parts)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ResponseBody>() {
                            @Override
                            public void onCompleted() {
                                if (mResult != null) {
                                    // This is the only path that reports to onFileSuccess instead
                                    // of onSuccess. It shares mResult with uploadImg.
                                    uploadImgView.onFileSuccess(mResult);
                                }
                                dismissLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                uploadImgView.onError("请求失败！！");
                                dismissLoading();
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    mResult = responseBody.string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        })
        );
    }
}
