/*
 * Shows the signed-in user's profile for editing and sends the changes to the server. The fields
 * are filled from MyApplication.appUser when the screen opens. Taps on the rows open a sex picker,
 * a date picker, a bottom sheet for picking or taking a photo, or the password and phone screens.
 * A new avatar passes through a chain of activity results: a gallery pick or a camera shot into
 * tempFile, then the system crop action writing corpFile, then UploadImgPresenter, whose reply
 * sets avatarUrl. modifyProfile sends avatarUrl and the edited fields through UserPresenter, and a
 * zero reply code stores the returned user and closes the screen with RESULT_OK.
 */
package com.nordavel.glmusic.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.entity.UserInfo;
import com.nordavel.glmusic.service.presenter.UploadImgPresenter;
import com.nordavel.glmusic.service.presenter.UserPresenter;
import com.nordavel.glmusic.service.view.UploadImgView;
import com.nordavel.glmusic.service.view.UserView;
import com.nordavel.glmusic.util.KeyBoardUtils;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.Util;
import com.nordavel.glmusic.util.swipeback.app.SwipeBackActivity;
import com.nordavel.glmusic.view.CustomDatePicker;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:个人资料
 */

public class UserProfileActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.avatar_iv)
    CircleImageView avatarIv;
    @BindView(R.id.username_et)
    EditText usernameEt;
    @BindView(R.id.description_et)
    EditText descriptionEt;
    @BindView(R.id.sex_tv)
    TextView sexTv;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    /**
     * Created again on every tap of the birthday row, so it always opens with a range ending at
     * the current minute.
     */
    private CustomDatePicker customDatePicker;//生日选择器
    /**
     * The camera writes its photo here. onActivityResult reads it again to build the crop input,
     * and it is deleted once the crop returns.
     */
    private File tempFile;
    /**
     * Set in crop(). It is both the file the crop action writes and the file that is then
     * uploaded.
     */
    private File corpFile;
    /**
     * Built on first use and kept. Its three buttons send their clicks back into onClick.
     */
    private Dialog mCameraDialog;
    private Dialog mSexDialog;
    private UploadImgPresenter uploadImgPresenter;
    private UserPresenter userPresenter;
    /**
     * Starts as the stored avatar URL and is replaced by the URL of each successful upload.
     * modifyProfile always sends it, so a save without a new photo resends the old URL.
     */
    private String avatarUrl;
    /**
     * Holds the description as last submitted, with all spaces removed.
     */
    private String description = "";

    private static final String PHOTO_FILE_NAME = "temp_photo.jpg";//临时文件
    private static final String CORP_FILE_NAME = "corp_photo.jpg";//裁剪完成文件

    //请求码
    private static final int SELECT_PICTURE = 1;
    private static final int SELECT_CAMER = 2;
    private static final int PHOTO_REQUEST_CUT = 3;
    private static final int UPDATE_PHONE = 4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form is filled only after the layout is set, because setUserProfile writes into
        // views from that layout.
        setContentView(R.layout.activity_userprofile);
        setTitle(R.string.user_profile);
        setUserProfile();
    }

    /**
     * Copies the cached user into the form. With no app user or no user bean, the fields keep
     * their current contents. onActivityResult calls it again after the phone screen returns, so
     * the phone row is re-read.
     */
    private void setUserProfile() {
        if (MyApplication.appUser != null) {
            UserInfo.UserBean user = MyApplication.appUser.getUser();
            if (user != null) {
                avatarUrl = user.getAvatar();
                // If the avatar URL fails to load, Glide shows the default avatar resource
                // instead.
                Glide.with(this).load(avatarUrl).error(R.mipmap.avatar_default).into(avatarIv);
                usernameEt.setText(user.getUsername());
                descriptionEt.setText(user.getDescription());
                // The server's sex value is shown as-is. modifyProfile maps the label back to a
                // code when saving.
                sexTv.setText(user.getSex());
                birthdayTv.setText(user.getBirthday());
                phoneTv.setText(user.getHiddenPhone());
            }
        }
    }


    /**
     * The annotation binds only the rows of the main layout. The dialog buttons (camera, gallery,
     * cancel, male, female) reach this same method through setOnClickListener(this) in the dialog
     * builders.
     */
    @OnClick({R.id.back_action, R.id.sex_ll, R.id.birthday_ll, R.id.avatar_ll, R.id.update_pwd_ll,
            R.id.update_phone_ll, R.id.submit_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_action:
                finish();
                break;
            case R.id.sex_ll:
                setSexDialog();
                break;
            case R.id.birthday_ll:
                initDatePicker();
                break;
            case R.id.avatar_ll:
                // If either permission is missing, a request is made. The sheet below opens in
                // both cases, and the answer to the request is not awaited here.
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                        checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                }
                setDialog();
                break;
            case R.id.update_pwd_ll:
                Intent intent = new Intent(UserProfileActivity.this, UpdatePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.update_phone_ll:
                Intent phoneIntent = new Intent(UserProfileActivity.this, UpdatePhoneActivity.class);
                startActivityForResult(phoneIntent, UPDATE_PHONE);
                break;
            case R.id.submit_btn:
                modifyProfile();
                break;
            // The photo is written to tempFile instead of being returned in the result intent.
            // That is why onActivityResult rebuilds the URI from tempFile and not from data.
            case R.id.btn_open_camera:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri;
                String status = Environment.getExternalStorageState();//判断是否有SD卡
                if (status.equals(Environment.MEDIA_MOUNTED)) {
                    tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Log.e("ContentValues", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.N");
                        uri = FileProvider.getUriForFile(this, "com.nordavel.glmusic" + ".fileprovider", tempFile);
                        cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        uri = Uri.fromFile(tempFile);
                    }
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(cameraIntent, SELECT_CAMER);
                } else {
                    // Without mounted storage no camera is started, but the sheet still closes
                    // below.
                    getToast("未找到存储卡，无法存储照片！");
                }
                mCameraDialog.dismiss();
                break;
            case R.id.btn_choose_img:
                // The picked image comes back as a content URI in data.getData() under
                // SELECT_PICTURE.
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setType("image/*");//相片类型
                startActivityForResult(Intent.createChooser(pickIntent, "选择图片"), SELECT_PICTURE);
                mCameraDialog.dismiss();
                break;
            case R.id.btn_cancel:
                mCameraDialog.dismiss();
                break;
            case R.id.male:
                // Sex is kept only as the shown label. modifyProfile compares it with the male
                // string to pick the code.
                sexTv.setText(R.string.umeng_socialize_male);
                mSexDialog.dismiss();
                break;
            case R.id.female:
                sexTv.setText(R.string.umeng_socialize_female);
                mSexDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /*上传头像框*/
    private void setDialog() {
        // The sheet is built only on the first call. Later calls just show it again.
        if (mCameraDialog == null) {
            mCameraDialog = new Dialog(this, R.style.BottomDialog);
            LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.choose_image_layout, null);
            root.findViewById(R.id.btn_choose_img).setOnClickListener(this);
            root.findViewById(R.id.btn_open_camera).setOnClickListener(this);
            root.findViewById(R.id.btn_cancel).setOnClickListener(this);

            mCameraDialog.setContentView(root);
            Window dialogWindow = mCameraDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            // The sheet spans the full screen width. Its height comes from measuring the inflated
            // layout without limits, so the sheet fits its content at the bottom edge.
            lp.width = getResources().getDisplayMetrics().widthPixels;
            root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            lp.height = root.getMeasuredHeight();

            lp.alpha = 9f;
            dialogWindow.setAttributes(lp);
            mCameraDialog.show();
        }
        mCameraDialog.show();
    }

    /*选择性别框*/
    private void setSexDialog() {
        // Same bottom-sheet setup as the photo dialog, created once and reused. Its two options
        // close it from onClick.
        if (mSexDialog == null) {
            mSexDialog = new Dialog(this, R.style.BottomDialog);
            LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.sex_choose_layout, null);
            root.findViewById(R.id.male).setOnClickListener(this);
            root.findViewById(R.id.female).setOnClickListener(this);
            mSexDialog.setContentView(root);
            Window dialogWindow = mSexDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;       //新位置X坐标
            lp.y = 0;        //新位置Y坐标
            lp.width = getResources().getDisplayMetrics().widthPixels; //宽度
            root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            lp.height = root.getMeasuredHeight();

            lp.alpha = 9f;      //设置本身透明度
            dialogWindow.setAttributes(lp);
        }
        mSexDialog.show();
    }


    private void initDatePicker() {
        // The current minute, in the picker's own "yyyy-MM-dd HH:mm" format, becomes the upper
        // bound, so future birthdays cannot be chosen.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns date and time, and only the part before the space is kept.
                // For example, "1992-05-17 00:00" becomes "1992-05-17".
                birthdayTv.setText(time.split(" ")[0]);
            }
        }, "1950-01-01 00:00", now);
        // Only the date columns are shown. The hour and minute columns are hidden.
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);
        // With no birthday yet, the picker opens on 1990-01-01. Otherwise it opens on the birthday
        // already shown.
        if (TextUtils.isEmpty(birthdayTv.getText())) {
            customDatePicker.show("1990-01-01 00:00");
        } else {
            customDatePicker.show(birthdayTv.getText().toString());
        }
    }

    /**
     * Receives the avatar upload reply as raw JSON. Only onSuccess acts on it.
     */
    UploadImgView uploadImgView = new UploadImgView() {

        @Override
        public void onFileSuccess(String uploadImgBean) {

        }

        @Override
        public void onSuccess(String result) {
            try {
                Logger.i(getLocalClassName(), "result " + result);
                // Code 0 means the reply carries the new image URL in img_url, for example
                // {"code":0,"img_url":"..."}. Any other code has its msg shown. A malformed body
                // throws JSONException, which is only printed, and avatarUrl stays unchanged.
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                if (code == 0) {
                    avatarUrl = jsonObject.getString("img_url");
                    Logger.i(getLocalClassName(), "avatarurl " + avatarUrl);
                    // The upload can finish after the screen is gone. Glide throws when loading
                    // into a destroyed activity, so in that case only avatarUrl is updated.
                    if (!isDestroyed()) {
                        Glide.with(UserProfileActivity.this).load(avatarUrl).into(avatarIv);
                    }
                } else {
                    getToast(jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String result) {
            Logger.i(getLocalClassName(), "error " + result);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A cancelled pick, shot or crop ends the chain with no effect,
        // and the old avatar stays.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                if (data != null) {
                    Uri uri = data.getData();
                    Log.e("图片路径？？", data.getData() + "");
                    crop(uri);
                }
            } else if (requestCode == SELECT_CAMER) {
                // The camera result carries no data because EXTRA_OUTPUT was set. The crop input
                // is rebuilt from tempFile, with the same URI kind as at launch.
                String status = Environment.getExternalStorageState();
                if (status.equals(Environment.MEDIA_MOUNTED)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri inputUri = FileProvider.getUriForFile(this, "com.nordavel.glmusic" + ".fileprovider", tempFile);//通过FileProvider创建一个content类型的Uri
                        crop(inputUri);
                    } else {
                        crop(Uri.fromFile(tempFile));
                    }
                } else {
                    getToast("未找到存储卡，无法存储照片！");
                }
            } else if (requestCode == PHOTO_REQUEST_CUT) {
                // The cropped image in corpFile is uploaded. A new presenter is created and
                // attached for each crop result.
                if (data != null) {
                    uploadImgPresenter = new UploadImgPresenter(this);
                    uploadImgPresenter.onCreate();
                    uploadImgPresenter.attachView(uploadImgView);
                    uploadImgPresenter.uploadImg(corpFile);
                }
                // The camera temp file is removed whether or not the upload started. After a
                // gallery pick, tempFile is null or left over from an earlier shot.
                try {
                    if (tempFile != null && tempFile.exists()) {
                        tempFile.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == UPDATE_PHONE) {
                // Coming back from the phone screen, the cached user is re-read so the phone row
                // shows its current value.
                setUserProfile();
            }
        }
    }


    /*裁剪头像*/
    private void crop(Uri uri) {
        // The crop output goes to a fixed file on external storage. Without mounted storage, the
        // chain stops here with a message.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            corpFile = new File(Environment.getExternalStorageDirectory(), CORP_FILE_NAME);
        } else {
            getToast("未找到存储卡，无法存储照片！");
            return;
        }
        // Uses the system crop action. The extras below ask for a square 320x320 JPEG written to
        // corpFile instead of returned as data, so the PHOTO_REQUEST_CUT branch reads the file.
        // The grant flags let the crop app read a FileProvider input URI.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(corpFile));//输出路径
        // aspectX aspectY 是宽高的比例，根据自己情况修改
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", false);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }


    /**
     * Handles the profile save reply. Code 0 stores the returned user through Util.setUser, shows
     * its message and finishes with RESULT_OK for the caller. Any other code only shows the
     * message and keeps the screen open.
     */
    UserView userView = new UserView() {
        @Override
        public void onSuccess(UserInfo userInfo) {
            Logger.i(getLocalClassName(), "userinfo " + new Gson().toJson(userInfo));
            if (userInfo.getCode() == 0) {
                Util.setUser(userInfo);
                getToast(userInfo.getMsg());
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                getToast(userInfo.getMsg());
            }
        }

        @Override
        public void onError(String result) {
            getToast(result);
        }
    };

    /**
     * Checks the form and sends it. An empty username stops here with a message. Otherwise the
     * fields are gathered into one parameter map.
     */
    private void modifyProfile() {
        String username = usernameEt.getText().toString();
        if (TextUtils.isEmpty(username)) {
            getToast(R.string.username_empty);
        } else {
            String sex = sexTv.getText().toString();
            // Any label other than the male string is sent as "2", so an empty or unknown sex also
            // counts as "2".
            if (sex.equals(getString(R.string.umeng_socialize_male))) {
                sex = "1";
            } else {
                sex = "2";
            }
            String birthday = birthdayTv.getText().toString();
            description = descriptionEt.getText().toString().replaceAll(" ", "");
            // The presenter is created and attached on the first submit and reused for later ones.
            if (userPresenter == null) {
                userPresenter = new UserPresenter(this);
                userPresenter.onCreate();
                userPresenter.attachView(userView);
            }
            Map<String, String> params = new HashMap<>();
            // Needs MyApplication.appUser to be set, since it supplies the token.
            params.put("token", MyApplication.appUser.getToken());
            params.put("avatar", avatarUrl);
            params.put("username", username);
            params.put("sex", sex);
            params.put("birthday", birthday);
            params.put("description", description);
            userPresenter.modifyProfile(params);
        }
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before closing. This covers the back button and the finish after
        // a successful save alike.
        KeyBoardUtils.KeyBoardCancle(this);
        super.finish();
    }


}
