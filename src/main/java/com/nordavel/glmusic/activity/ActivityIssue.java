/*
 * Lets the user publish a recorded song: it builds a default caption from the PublishSong passed
 * in the intent, lets the user pick or shoot one cover and up to four banner images, crops each to
 * a square JPEG, uploads it, and finally uploads the audio and posts the feed entry. onClick
 * records the target slot in type and opens the source dialog. onActivityResult then chains pick
 * or camera into crop and crop into upload. uploadImgView.onSuccess stores the returned URL in
 * that slot. The publish button only uploads the audio file; onFileSuccess saves its URL in
 * work_url and then calls publish, so the signed POST is sent only after the server returned a
 * file URL.
 */
package com.nordavel.glmusic.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.model.PublishSong;
import com.nordavel.glmusic.service.presenter.UploadImgPresenter;
import com.nordavel.glmusic.service.view.UploadImgView;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.swipeback.app.SwipeBackActivity;
import com.nordavel.glmusic.web.WebUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布界面
 */

public class ActivityIssue extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Intent extra key for the Serializable PublishSong that onCreate reads and dereferences at
     * once, so callers must always supply it.
     */
    public static final String ARG_PIP = "arg_pip";
    private static final String TOAST_MSG = "请至少上传一张封面图!";
    /**
     * Request codes that onActivityResult dispatches on: a gallery pick and a camera capture both
     * lead to a crop request, and the crop result triggers the upload.
     */
    private static final int SELECT_PICTURE = 1;
    private static final int SELECT_CAMER = 2;
    private static final int PHOTO_REQUEST_CUT = 3;
    /**
     * Camera capture target in the external storage root; it is deleted once a crop result comes
     * back.
     */
    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Crop output file; each crop overwrites it, and it is the file handed to the image upload.
     */
    private static final String CORP_FILE_NAME = "corp_photo.jpg";
    private Dialog mCameraDialog;
    private File tempFile, corpFile;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.banner1)
    ImageView banner1;
    @BindView(R.id.banner2)
    ImageView banner2;
    @BindView(R.id.banner3)
    ImageView banner3;
    @BindView(R.id.banner4)
    ImageView banner4;
    @BindView(R.id.content)
    EditText content;
    private UploadImgPresenter uploadImgPresenter;
    /**
     * type holds the slot ("cover" or "banner1" to "banner4") that the next uploaded image belongs
     * to. It is read when the upload response arrives, not when the image is chosen.
     */
    private String type, bannerSrc1, bannerSrc2, bannerSrc3, bannerSrc4;
    private PublishSong publishSong;
    /**
     * Starts at -1 and goes up by one for each crop result that carries data; the publish button
     * refuses while it is still -1. Example: after the first successful crop it is 0, and
     * publishing is allowed.
     */
    private int state_flag = -1;
    private ArrayList<String> bannerList;
    /**
     * Server URL of the uploaded audio, set by onFileSuccess just before publish reads it.
     */
    private String work_url;
    private HttpUtils httpUtils;
    /**
     * Receives upload results from UploadImgPresenter; each response is JSON whose "code" is 0 on
     * success, otherwise its "msg" is shown as a toast.
     */
    UploadImgView uploadImgView = new UploadImgView() {
        @Override
        public void onSuccess(String result) {
            try {
                Logger.i(getLocalClassName(), "result " + result);
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    if ("cover".equals(type)) {
                        // Replaces the cover passed in by the intent, so publish sends the newly
                        // uploaded one.
                        publishSong.cover = jsonObject.getString("img_url");
                        Glide.with(ActivityIssue.this).load(publishSong.cover).into(cover);
                    } else if ("banner1".equals(type)) {
                        bannerSrc1 = jsonObject.getString("img_url");
                        Glide.with(ActivityIssue.this).load(bannerSrc1).into(banner1);
                        // Filling a banner slot reveals the next one, so banners open one at a
                        // time in order; banner4 is last and reveals nothing.
                        banner2.setVisibility(View.VISIBLE);
                    } else if ("banner2".equals(type)) {
                        bannerSrc2 = jsonObject.getString("img_url");
                        Glide.with(ActivityIssue.this).load(bannerSrc2).into(banner2);
                        banner3.setVisibility(View.VISIBLE);
                    } else if ("banner3".equals(type)) {
                        bannerSrc3 = jsonObject.getString("img_url");
                        Glide.with(ActivityIssue.this).load(bannerSrc3).into(banner3);
                        banner4.setVisibility(View.VISIBLE);
                    } else if ("banner4".equals(type)) {
                        bannerSrc4 = jsonObject.getString("img_url");
                        Glide.with(ActivityIssue.this).load(bannerSrc4).into(banner4);
                    }
                } else {
                    getToast(jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed; the user sees no message.
                e.printStackTrace();
            }
        }

        @Override
        public void onFileSuccess(String result) {
            try {
                Logger.i(getLocalClassName(), "result " + result);
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    // The audio URL arrives here, and publish is chained from this point so the
                    // feed post always refers to a stored file.
                    work_url = jsonObject.getString("file_url");
                    publish();
                } else {
                    getToast(jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            // Upload errors are only logged; nothing is shown to the user.
            Logger.i(getLocalClassName(), "error " + result);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue);
        httpUtils = new HttpUtils();
        // The caption and initial cover both come from this object, so it must be present in the
        // intent.
        publishSong = (PublishSong) getIntent().getSerializableExtra(ARG_PIP);
        content.setText("我唱了《" + publishSong.song_name + "》，快来听听吧！");
        Glide.with(this).load(publishSong.cover).into(cover);
        bannerList = new ArrayList<>();
        // The presenter is created, started and given its view before any click can start an
        // upload.
        uploadImgPresenter = new UploadImgPresenter(this);
        uploadImgPresenter.onCreate();
        uploadImgPresenter.attachView(uploadImgView);
    }

    /**
     * The five image targets are handled alike: ask for camera and storage permission if either is
     * missing, open the source dialog, then record the slot in type.
     */
    @OnClick({R.id.back_action, R.id.choose_cover, R.id.banner1, R.id.banner2, R.id.banner3, R.id.banner4, R.id.publish_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_action:
                finish();
                break;
            case R.id.choose_cover:
                if ((checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                }
                setDialog();
                // type is read only when the upload response arrives, so setting it after opening
                // the dialog is enough.
                type = "cover";
                break;
            case R.id.banner1:
                if ((checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                }
                setDialog();
                type = "banner1";
                break;
            case R.id.banner2:
                if ((checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                }
                setDialog();
                type = "banner2";
                break;
            case R.id.banner3:
                if ((checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                }
                setDialog();
                type = "banner3";
                break;
            case R.id.banner4:
                if ((checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) || (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                }
                setDialog();
                type = "banner4";
                break;
            case R.id.publish_btn:
                if (state_flag == -1) {
                    getToast(TOAST_MSG);
                    return;
                }
                // Publishing starts with the audio upload; the feed post follows in onFileSuccess.
                publishSong();
                break;
            // The dialog's three buttons also land here, because setDialog registers this activity
            // as their listener.
            case R.id.btn_open_camera:
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri;
                // 判断存储卡是否可以用，可用进行存储
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    tempFile = new File(Environment.getExternalStorageDirectory(),
                            PHOTO_FILE_NAME);
                    //兼容android7.0 使用共享文件的形式
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //临时添加一个拍照权限
                        Log.e("ContentValues", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.N");
                        uri = FileProvider.getUriForFile(this,
                                "com.nordavel.glmusic.fileprovider", tempFile);
                        // setFlags replaces all flags with the read grant; addFlags then adds the
                        // write grant.
                        openCameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(tempFile);
                    }
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(openCameraIntent, SELECT_CAMER);
                } else {
                    getToast("未找到存储卡，无法存储照片！");
                }
                // The dialog is dismissed whether or not the camera could be launched.
                mCameraDialog.dismiss();
                break;
            case R.id.btn_choose_img:
                Intent choosePictures = new Intent(Intent.ACTION_PICK);
                choosePictures.setType("image/*");
                startActivityForResult(Intent.createChooser(choosePictures, "选择图片"),
                        SELECT_PICTURE);
                mCameraDialog.dismiss();
                break;
            case R.id.btn_cancel:
                mCameraDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 对话框
     */
    private void setDialog() {
        // The dialog is built once and reused. It is anchored at the bottom, spans the full screen
        // width and takes its height from the content's measured height.
        if (mCameraDialog == null) {
            mCameraDialog = new Dialog(this, R.style.BottomDialog);
            LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                    R.layout.choose_image_layout, null);
            root.findViewById(R.id.btn_choose_img).setOnClickListener(this);
            root.findViewById(R.id.btn_open_camera).setOnClickListener(this);
            root.findViewById(R.id.btn_cancel).setOnClickListener(this);
            mCameraDialog.setContentView(root);
            Window dialogWindow = mCameraDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = getResources().getDisplayMetrics().widthPixels;
            // Passing 0 as both measure specs means UNSPECIFIED, so getMeasuredHeight returns the
            // layout's natural height.
            root.measure(0, 0);
            lp.height = root.getMeasuredHeight();
            lp.alpha = 9f;
            dialogWindow.setAttributes(lp);
            mCameraDialog.show();
        }
        mCameraDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                if (data != null) {
                    Uri uri = data.getData();
                    Log.e("图片路径？？", data.getData() + "");
                    crop(uri);
                }
            } else if (requestCode == SELECT_CAMER) {
                // The camera result intent is not read. The URI is rebuilt from tempFile with the
                // same scheme chosen when the camera was launched.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Uri uri;
                    // 判断存储卡是否可以用，可用进行存储
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this,
                                "com.nordavel.glmusic.fileprovider", tempFile);
                        crop(uri);
                    } else {
                        uri = Uri.fromFile(tempFile);
                        crop(uri);
                    }
                } else {
                    getToast("未找到存储卡，无法存储照片！");
                }
            } else if (requestCode == PHOTO_REQUEST_CUT) {
                // The upload runs asynchronously, and its answer reaches uploadImgView tagged by
                // the current type. The camera temp file is removed afterwards whether or not the
                // crop returned data.
                if (data != null) {
                    uploadImgPresenter.uploadImg(corpFile);
                    state_flag++;
                }
                try {
                    if (tempFile != null && tempFile.exists()) {
                        tempFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 裁剪方法
    private void crop(Uri uri) {
        // If storage is not mounted only a toast is shown, and the crop still starts with whatever
        // corpFile currently holds.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 创建文件用于存储裁剪后的照片
            corpFile = new File(Environment.getExternalStorageDirectory(), CORP_FILE_NAME);
        } else {
            getToast("未找到存储卡，无法存储照片！");
        }
        // Asks a crop activity for a 1:1 selection scaled to 320x320 JPEG. The result is written
        // to corpFile rather than returned in the intent, because return-data is false.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(corpFile));
        // 裁剪框比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 输出图片大小
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * 上传作品文件
     */
    private void publishSong() {
        // Uploads the local recording at dstMusic; a successful reply continues in onFileSuccess,
        // which calls publish.
        uploadImgPresenter.uploadFile(new File(publishSong.dstMusic));
    }

    /**
     * 发布演唱作品的接口
     */
    private void publish() {
        // Only non-empty banner URLs are sent, kept in slot order. The list is refilled on every
        // attempt, so a retry after a refused publish sends each banner once.
        bannerList.clear();
        if (!TextUtils.isEmpty(bannerSrc1)) {
            bannerList.add(bannerSrc1);
        }
        if (!TextUtils.isEmpty(bannerSrc2)) {
            bannerList.add(bannerSrc2);
        }
        if (!TextUtils.isEmpty(bannerSrc3)) {
            bannerList.add(bannerSrc3);
        }
        if (!TextUtils.isEmpty(bannerSrc4)) {
            bannerList.add(bannerSrc4);
        }
        Logger.i(getLocalClassName(), new Gson().toJson(bannerList));
        // An empty feed id is sent as "0" in chorus_feed_id.
        if (TextUtils.isEmpty(publishSong.feed_id)) {
            publishSong.feed_id = "0";
        }

        // A TreeMap keeps the keys sorted, so the signature input iterates as banners,
        // chorus_feed_id, content, cover, is_red, song_id, timestamp, token, type, work_url.
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        // The timestamp is in whole seconds, for example 1234567 ms becomes "1234".
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("song_id", publishSong.song_id);
        // A chorus work is sent as type "2", a solo work as "1".
        map.put("type", publishSong.isChorus ? "2" : "1");
        map.put("content", content.getText().toString());
        map.put("banners", new Gson().toJson(bannerList));
        map.put("work_url", work_url);
        map.put("chorus_feed_id", publishSong.feed_id);
        map.put("cover", publishSong.cover);
        map.put("is_red", "1");

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        // The signature is computed over every entry in map, so it covers all the fields sent
        // below.
        params.addBodyParameter("sign", WebUtil.getSignature(map));

        params.addBodyParameter("token", MyApplication.appUser.getToken());
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.addBodyParameter("song_id", publishSong.song_id);
        params.addBodyParameter("type", publishSong.isChorus ? "2" : "1");
        params.addBodyParameter("content", content.getText().toString());
        params.addBodyParameter("banners", new Gson().toJson(bannerList));
        params.addBodyParameter("work_url", work_url);
        params.addBodyParameter("chorus_feed_id", publishSong.feed_id);
        params.addBodyParameter("cover", publishSong.cover);
        params.addBodyParameter("is_red", "1");
        // onStart shows the loading indicator, and both onSuccess and onFailure dismiss it.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/api/Feed/publication", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                try {
                    Logger.i(getLocalClassName(), "result " + responseInfo.result);
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.getInt("code");
                    // On success the screen closes. Otherwise the server message is shown and the
                    // user stays here; pressing publish again uploads the audio again before
                    // posting.
                    if (code == 0) {
                        getToast("发布成功");
                        ActivityIssue.this.finish();
                    } else {
                        getToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failure only hides the loading indicator, with no message.
                dismissLoading();
            }
        });
    }

}
