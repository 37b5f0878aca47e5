/*
 * Handles three ways in: password login, the first step of phone registration (SMS captcha), and
 * WeChat login. The type field switches the screen between login and register mode, and the main
 * button acts on it. Password login goes through UserPresenter; on success userView stores the
 * user and opens MainActivity. Registration sends an SMS through SendSmsPresenter, which starts a
 * 60-second resend countdown. It then checks the captcha and passes the phone and password to
 * RegisterActivity. WeChat login authorizes through UMShareAPI, fetches the profile into
 * authListener, and posts a signed request in wxLogin. Unknown accounts are sent to
 * BindWechatActivity.
 */
package com.nordavel.glmusic.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.entity.Base;
import com.nordavel.glmusic.service.entity.UserInfo;
import com.nordavel.glmusic.service.presenter.SendSmsPresenter;
import com.nordavel.glmusic.service.presenter.UserPresenter;
import com.nordavel.glmusic.service.view.SendSmsView;
import com.nordavel.glmusic.service.view.UserView;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.SharePreferenceManager;
import com.nordavel.glmusic.util.StringUtil;
import com.nordavel.glmusic.util.Util;
import com.nordavel.glmusic.web.WebUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.login_tv)
    TextView loginTv;
    @BindView(R.id.login_line)
    ImageView loginLine;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.register_line)
    ImageView registerLine;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.forget_password)
    TextView forgetPassword;
    @BindView(R.id.captcha_et)
    EditText captchaEt;
    @BindView(R.id.get_captcha)
    TextView getCaptcha;
    @BindView(R.id.captcha_ll)
    RelativeLayout captchaLl;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.agree_check)
    CheckBox agreeCheck;
    @BindView(R.id.user_agreement_layout)
    LinearLayout userAgreementLayout;
    @BindView(R.id.weixin_login)
    ImageView weixinLogin;
    @BindView(R.id.bottom_text_ll)
    LinearLayout bottomTextLayout;

    private SendSmsPresenter sendSmsPresenter;

    /**
     * 1 means login mode and 2 means register mode. It is set only by the tab cases in onClick and
     * read only by the login_btn case.
     */
    private int type = 1;

    private UserPresenter loginPresenter;
    /**
     * Request code that onRequestPermissionsResult checks. A denied or empty result shows a toast
     * asking the user to grant the permission by hand.
     */
    private static final int READ_PHONE_STATE = 100;
    /**
     * Request codes for startActivityForResult. REGISTER is used for RegisterActivity and COMPLETE
     * for BindWechatActivity. In onActivityResult both open MainActivity on RESULT_OK, and LOGIN
     * does nothing.
     */
    private static final int LOGIN = 1;
    private static final int REGISTER = 2;
    private static final int COMPLETE = 3;
    private UMShareAPI mShareAPI = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initPresenter();
        // Must be set before the WeChat button can be used, because otherLogin calls doOauthVerify
        // on it.
        mShareAPI = UMShareAPI.get(this);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    private void initPresenter() {
        loginPresenter = new UserPresenter(this);
        loginPresenter.onCreate();
        loginPresenter.attachView(userView);
        sendSmsPresenter = new SendSmsPresenter(this);
        sendSmsPresenter.onCreate();
        sendSmsPresenter.attachView(sendSmsView);
    }

    private void login() {
        String phone = phoneEt.getText().toString();
        // The phone text is validated exactly as typed. sendSms removes spaces before validating.
        if (!StringUtil.validatePhoneNumber(phone)) {
            getToast(R.string.phone_empty);
            return;
        }
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(password)) {
            getToast(R.string.password_empty);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        // The same device_type value "1" is sent by wxLogin.
        params.put("device_type", "1");
        loginPresenter.login(params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case READ_PHONE_STATE:
                // an interrupted request delivers no results
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    getToast("请手动打开权限");
                }
                break;
        }
    }

    /**
     * Counts down 60000 ms in 1000 ms steps. It is started only after a successful SMS send, once
     * the captcha button has been disabled. onFinish re-enables the button and restores its label.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder. For example, 45300 ms left shows as 45
            // seconds.
            getCaptcha.setText(millisUntilFinished / 1000 + "秒后可重发");

        }

        @Override
        public void onFinish() {
            getCaptcha.setEnabled(true);
            getCaptcha.setText(R.string.get_captcha);
        }
    };

    @OnClick({R.id.get_captcha, R.id.login_tv, R.id.register_tv, R.id.forget_password, R.id.login_btn, R.id.weixin_login, R.id.qq_login})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv:
                // Login tab: hides the captcha row and agreement, shows forget-password and
                // WeChat, and clears the password so text from the other mode does not carry over.
                loginLine.setVisibility(View.VISIBLE);
                registerLine.setVisibility(View.GONE);
                loginBtn.setText(R.string.login);
                captchaLl.setVisibility(View.GONE);
                userAgreementLayout.setVisibility(View.GONE);
                passwordEt.setHint(R.string.password);
                type = 1;
                passwordEt.setText("");
                forgetPassword.setVisibility(View.VISIBLE);
                weixinLogin.setVisibility(View.VISIBLE);
                bottomTextLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.register_tv:
                // Register tab: the reverse of the login tab. It shows the captcha row and
                // agreement, hides forget-password, WeChat and the bottom text, and changes the
                // button to "next step".
                loginLine.setVisibility(View.GONE);
                registerLine.setVisibility(View.VISIBLE);
                loginBtn.setText(R.string.next_step);
                captchaLl.setVisibility(View.VISIBLE);
                userAgreementLayout.setVisibility(View.VISIBLE);
                passwordEt.setHint(R.string.register_password);
                type = 2;
                passwordEt.setText("");
                forgetPassword.setVisibility(View.GONE);
                weixinLogin.setVisibility(View.GONE);
                bottomTextLayout.setVisibility(View.GONE);
                break;
            case R.id.forget_password:
                Intent intent = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.login_btn:
                if (type == 1) {
                    login();
                } else if (type == 2) {
                    // The agreement checkbox is required only for registration. Unchecked, nothing
                    // is sent.
                    if (!agreeCheck.isChecked()) {
                        getToast(R.string.un_agreement_hint);
                        return;
                    }
                    checkCaptcha();
                }
                break;
            case R.id.get_captcha:
                sendSms();
                break;
            case R.id.weixin_login:
                otherLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.qq_login:
                break;
        }
    }

    /**
     * A two-step flow. After OAuth completes, getPlatformInfo is called for the same platform, and
     * the profile map arrives in authListener.onComplete. loginType is final so the anonymous
     * listener can capture it.
     */
    private void otherLogin(final SHARE_MEDIA loginType) {
        //调起授权
        mShareAPI.doOauthVerify(LoginActivity.this, loginType, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //授权开始的回调
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                mShareAPI.getPlatformInfo(LoginActivity.this, loginType, authListener);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                getToast("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                getToast("取消授权");
            }
        });
    }

    private void sendSms() {
        // Spaces are removed first, so a number typed with spaces between digit groups still
        // passes validation.
        String phone = phoneEt.getText().toString().replaceAll(" ", "");
        if (!StringUtil.validatePhoneNumber(phone)) {
            getToast(R.string.phone_empty);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "1");
        sendSmsPresenter.sendSms(params);
    }

    /**
     * Checks run in order: phone, captcha, non-empty password, then password length. The first
     * failure shows a toast and stops. The password is not sent with the captcha, but it is
     * checked here because onCheckSuccess forwards it to RegisterActivity.
     */
    private void checkCaptcha() {
        String phone = phoneEt.getText().toString();
        if (!StringUtil.validatePhoneNumber(phone)) {
            getToast(R.string.phone_empty);
            return;
        }
        String captcha = captchaEt.getText().toString();
        if (TextUtils.isEmpty(captcha)) {
            getToast(R.string.captcha_empty);
            return;
        }
        String password = passwordEt.getText().toString();
        if (TextUtils.isEmpty(password)) {
            getToast(R.string.password_empty);
            return;
        }
        // A 5-character password is rejected; 6 or more is accepted.
        if (password.length() < 6) {
            getToast(R.string.password_length_hint);
            return;
        }


        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("captcha", captcha);
        sendSmsPresenter.checkCaptcha(params);
    }

    /**
     * onSuccess answers sendSms, onCheckSuccess answers checkCaptcha, and onError serves both.
     */
    SendSmsView sendSmsView = new SendSmsView() {
        @Override
        public void onSuccess(Base base) {
            if (base.getCode() == 0) {
                Logger.i(getLocalClassName(), "result " + new Gson().toJson(base));
                // The button is disabled before the timer starts, and only the timer's onFinish
                // enables it again. This blocks a second send for 60 seconds.
                getCaptcha.setEnabled(false);
                timer.start();
            } else {
                getToast(base.getMsg());
            }
        }

        @Override
        public void onError(String result) {
            // Errors are only logged. The button stays enabled because the timer was never
            // started.
            Logger.i(getLocalClassName(), "error " + result);
        }

        @Override
        public void onCheckSuccess(Base base) {
            if (base.getCode() == 0) {
                // The fields are read again when the callback runs, so edits made while the check
                // was in progress are what RegisterActivity receives.
                String phone = phoneEt.getText().toString();
                String password = passwordEt.getText().toString();
                Logger.i(getLocalClassName(), "result " + new Gson().toJson(base));
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("phone", phone);
                intent.putExtra("password", password);
                // When RegisterActivity returns RESULT_OK, onActivityResult opens MainActivity.
                startActivityForResult(intent, REGISTER);
            } else {
                getToast(base.getMsg());
            }
        }
    };
    UserView userView = new UserView() {
        @Override
        public void onSuccess(UserInfo userInfo) {
            Logger.i(getLocalClassName(), "userInfo " + new Gson().toJson(userInfo));
            if (userInfo.getCode() == 0) {
                // Code 0 marks success. The login flag, Util's stored user and
                // MyApplication.appUser are all set before MainActivity opens; KSongActivity reads
                // its token from appUser.
                SharePreferenceManager.setIsLogin(true);
                Util.setUser(userInfo);
                MyApplication.appUser = userInfo;
                goToActivity(LoginActivity.this, MainActivity.class);
            } else {
                getToast(userInfo.getMsg());
            }
        }

        @Override
        public void onError(String result) {
            Logger.i(getLocalClassName(), "error " + result);
            getToast(result);
        }
    };

    /**
     * Receives the profile map from getPlatformInfo in otherLogin, not from the first OAuth step.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
            Log.i(getLocalClassName(), "onStart");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.i(getLocalClassName(), "platform " + platform + " action " + action);
            // only the keys are logged; the values carry access tokens
            Log.i(getLocalClassName(), "data " + (data == null ? null : data.keySet()));
            // Only a platform whose string form is "WEIXIN" goes on to wxLogin. Other platforms
            // are only logged.
            if (platform.toString().equals("WEIXIN")) {
                wxLogin(data);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            getToast("失败");
            Log.i(getLocalClassName(), "onError " + t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            getToast("取消了");
            Log.i(getLocalClassName(), "onCancel");
        }
    };
    Map<String, String> wxParams;

    /**
     * Maps gender "男" to "1" and "女" to "0"; any other value leaves sex null. It collects the
     * fields in a map, signs that map with WebUtil.getSignature, and posts the same values plus
     * the sign as body parameters.
     */
    public void wxLogin(final Map<String, String> data) {
        String sexTag = null;
        if (data.get("gender").equals("男")) {
            sexTag = "1";
        } else if (data.get("gender").equals("女")) {
            sexTag = "0";
        }
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> map = new HashMap<>();
        // Unix time in whole seconds.
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("open_id", data.get("openid"));
        map.put("device_type", "1");
        map.put("device_name", "");
        map.put("latitude", "");
        map.put("longitude", "");
        map.put("avatar", data.get("iconurl"));
        map.put("username", data.get("name"));
        map.put("sex", sexTag);

        // The body repeats the map's values one by one, and the signature is computed from the
        // map. A field must therefore be added to both for it to be sent and covered by the sign.
        RequestParams params = new RequestParams();
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("open_id", map.get("open_id"));
        params.addBodyParameter("device_type", map.get("device_type"));
        params.addBodyParameter("device_name", map.get("device_name"));
        params.addBodyParameter("latitude", map.get("latitude"));
        params.addBodyParameter("longitude", map.get("longitude"));
        params.addBodyParameter("avatar", map.get("avatar"));
        params.addBodyParameter("username", map.get("username"));
        params.addBodyParameter("sex", map.get("sex"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));

        String url = "https://api.service.example/api/User/wxLogin";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Code 0 means the WeChat account is already known. The user is stored the
                    // same way as after password login.
                    if (jsonObject.getInt("code") == 0) {
                        getToast("授权成功");
                        UserInfo userInfo = new Gson().fromJson(responseInfo.result, UserInfo.class);
                        SharePreferenceManager.setIsLogin(true);
                        Util.setUser(userInfo);
                        MyApplication.appUser = userInfo;
                        goToActivity(LoginActivity.this, MainActivity.class);
                    } else {
                        // Any other code shows the server message and opens BindWechatActivity
                        // with the open id, avatar, name and a sex value worked out again from
                        // gender. Its result comes back under COMPLETE.
                        getToast(jsonObject.getString("msg"));
                        Intent intent = new Intent(LoginActivity.this, BindWechatActivity.class);
                        String sex = null;
                        if (data.get("gender").equals("男")) {
                            sex = "1";
                        } else if (data.get("gender").equals("女")) {
                            sex = "0";
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("open_id", data.get("openid"));
                        bundle.putString("avatar", data.get("iconurl"));
                        bundle.putString("username", data.get("name"));
                        bundle.putString("sex", sex);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, COMPLETE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to UMShareAPI, whatever the request code, so its OAuth flow gets
        // the answer from the authorization screen.
        UMShareAPI api = UMShareAPI.get(this);
        api.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK acts. REGISTER and COMPLETE both lead to MainActivity.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LOGIN:

                    break;
                case REGISTER:
                    goToActivity(LoginActivity.this, MainActivity.class);
                    break;
                case COMPLETE:
                    Logger.i("wechat","COMPLETE:"+COMPLETE);
                    goToActivity(LoginActivity.this, MainActivity.class);
                    break;
            }
        }
    }
}
