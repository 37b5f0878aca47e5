/*
 * Links a phone number to an account that arrives with open_id, avatar, username and sex extras,
 * then registers or signs in through the server. Tapping the captcha button validates the phone
 * and asks SendSmsPresenter for an SMS code; a success reply in sendSmsView disables the button
 * and starts the 60-second timer. Tapping login needs the agreement box ticked, then checkCaptcha
 * has the presenter verify the code, and onCheckSuccess calls login(), which posts a signed form.
 * A reply of code 0 or 1 stores the user in MyApplication, sets RESULT_OK and finishes.
 */
package com.nordavel.glmusic.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.nordavel.glmusic.Constants;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.entity.Base;
import com.nordavel.glmusic.service.entity.UserInfo;
import com.nordavel.glmusic.service.presenter.SendSmsPresenter;
import com.nordavel.glmusic.service.view.SendSmsView;
import com.nordavel.glmusic.util.HandleResponseCode;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.SharePreferenceManager;
import com.nordavel.glmusic.util.StringUtil;
import com.nordavel.glmusic.web.WebUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信用户登录绑定手机
 */
public class BindWechatActivity extends BaseActivity {

    @BindView(R.id.wechat_phone_et)
    EditText phone_et;
    @BindView(R.id.wechat_captcha_et)
    EditText captcha_et;
    @BindView(R.id.wechat_get_captcha)
    TextView get_captcha;
    @BindView(R.id.wechat_password_et)
    EditText psw_et;
    @BindView(R.id.wechat_login_btn)
    TextView login_btn;
    @BindView(R.id.wechat_agree_check)
    CheckBox checkBox;

    private SendSmsPresenter sendSmsPresenter;

    private static final int READ_PHONE_STATE = 100;

    private String openId;
    private String avatar;
    private String userName;
    private String sex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity's setContentView also runs ButterKnife.bind, so the annotated view fields
        // are only usable after this line.
        setContentView(R.layout.bind_wechat_activity);
        // The presenter reports back through sendSmsView, which is already assigned here because
        // field initializers run before onCreate.
        initPresenter();
        // The four extras are read once here and later sent unchanged by login().
        getBundle();
    }

    private void initPresenter() {
        sendSmsPresenter = new SendSmsPresenter(this);
        sendSmsPresenter.onCreate();
        sendSmsPresenter.attachView(sendSmsView);
    }

    /**
     * The intent must carry extras; if it has none, bundle is null and the first getString throws.
     */
    public void getBundle() {
        Bundle bundle = getIntent().getExtras();
        openId = bundle.getString("open_id");
        avatar = bundle.getString("avatar");
        userName = bundle.getString("username");
        sex = bundle.getString("sex");
    }

    /**
     * A single handler serves all three views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.wechat_back_action, R.id.wechat_get_captcha, R.id.wechat_login_btn})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.wechat_back_action:
                finish();
                break;
            case R.id.wechat_get_captcha:
                sendSms();
                break;
            case R.id.wechat_login_btn:
                // No verification request is made until the agreement box is ticked; the hint
                // toast is shown instead.
                if (!checkBox.isChecked()) {
                    getToast(R.string.un_agreement_hint);
                    return;
                }
                checkCaptcha();
                break;

            default:
                break;
        }
    }

    /**
     * In both callbacks a Base code of 0 means success; any other code only shows the server's
     * message.
     */
    SendSmsView sendSmsView = new SendSmsView() {
        @Override
        public void onSuccess(Base base) {
            if (base.getCode() == 0) {
                Logger.i(getLocalClassName(), "result " + new Gson().toJson(base));
                // The button stays disabled until the timer's onFinish re-enables it, which blocks
                // repeat requests during the countdown.
                get_captcha.setEnabled(false);
                timer.start();
            } else {
                getToast(base.getMsg());
            }
        }

        @Override
        public void onError(String result) {
            Logger.i(getLocalClassName(), "error " + result);
        }

        @Override
        public void onCheckSuccess(Base base) {
            if (base.getCode() == 0) {
                login();
            } else {
                getToast(base.getMsg());
            }
        }
    };

    private void sendSms() {
        // Spaces are stripped before validation, so "12 34" is checked and sent as "1234".
        String phone = phone_et.getText().toString().replaceAll(" ", "");
        if (!StringUtil.validatePhoneNumber(phone)) {
            getToast(R.string.phone_empty);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "4");
        sendSmsPresenter.sendSms(params);
    }

    private void checkCaptcha() {
        String phone = phone_et.getText().toString();
        if (!StringUtil.validatePhoneNumber(phone)) {
            getToast(R.string.phone_empty);
            return;
        }
        String captcha = captcha_et.getText().toString();
        if (TextUtils.isEmpty(captcha)) {
            getToast(R.string.captcha_empty);
            return;
        }
        // The password is only checked here; it is not part of the captcha request and is sent
        // later by login().
        String password = psw_et.getText().toString();
        if (TextUtils.isEmpty(password)) {
            getToast(R.string.password_empty);
            return;
        }
        // Passwords shorter than 6 characters are rejected before any request is made.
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
     * Runs for 60000 ms and ticks every 1000 ms. Integer division shows whole seconds left, so a
     * tick at 59999 ms displays 59.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            get_captcha.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            get_captcha.setEnabled(true);
            get_captcha.setText(R.string.get_captcha);
        }
    };

    /**
     * The phone and password are checked again because this runs from the asynchronous captcha
     * reply, not directly from a click.
     */
    private void login() {
        String phone = phone_et.getText().toString();
        if (!StringUtil.validatePhoneNumber(phone)) {
            getToast(R.string.phone_empty);
            return;
        }
        final String password = psw_et.getText().toString();
        if (TextUtils.isEmpty(password)) {
            getToast(R.string.password_empty);
            return;
        }

        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> map = new HashMap<>();
        // The timestamp is in seconds, so 1,700,000,000,123 ms is sent as "1700000000".
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("phone", phone);
        map.put("password", password);
        map.put("avatar", avatar);
        map.put("username", userName);
        map.put("sex", sex);
        map.put("open_id", openId);
        // The body repeats every map entry and adds a sign computed over the whole map. A field
        // added to one side but not the other leaves the signature out of step with what is sent.
        final RequestParams params = new RequestParams();
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("phone", map.get("phone"));
        params.addBodyParameter("password", map.get("password"));
        params.addBodyParameter("avatar", map.get("avatar"));
        params.addBodyParameter("username", map.get("username"));
        params.addBodyParameter("sex", map.get("sex"));
        params.addBodyParameter("open_id", map.get("open_id"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        String url = "https://api.example/api/User/wxRegister";
        // The loading dialog opens in onStart. Both onSuccess and onFailure close it before doing
        // anything else.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                Logger.i("wechat", responseInfo.result);
                // The reply's code decides the outcome: 0 signs in and registers a chat account, 1
                // signs in only, and anything else stays on this screen.
                UserInfo userInfo = new Gson().fromJson(responseInfo.result, UserInfo.class);
                if (userInfo.getCode() == 0) {
                    SharePreferenceManager.setIsLogin(true);
                    MyApplication.appUser = userInfo;


                    // The chat account name is "glmusic" followed by the server's user id, so id
                    // 42 gives "glmusic42". The registration password is the shared Constants
                    // value, but on success the user's own password is stored alongside the name.
                    final String userId = "glmusic" + MyApplication.appUser.getUser().getId();
                    JMessageClient.register(userId, Constants.JPUSH_PASSWORD, new BasicCallback() {
                        @Override
                        public void gotResult(int status, String desc) {
                            Log.i(getLocalClassName(), "i " + status);
                            if (status == 0) {
                                SharePreferenceManager.setRegisterName(userId);
                                SharePreferenceManager.setRegistePass(password);
                            } else {
                                // Non-zero registration statuses go to HandleResponseCode. The
                                // sign-in stored above is kept either way.
                                HandleResponseCode.onHandle(BindWechatActivity.this, status, false);
                            }
                        }
                    });
                } else if (userInfo.getCode() == 1) {
                    // This branch marks the user logged in without registering a chat account.
                    SharePreferenceManager.setIsLogin(true);
                    MyApplication.appUser = userInfo;

                } else {
                    // Any other code (2: the phone was not verified) signs nobody in; the screen
                    // stays with the server's message.
                    getToast(userInfo.getMsg());
                    return;
                }
                // Only a sign-in (code 0 or 1) reaches this, so the caller gets RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only closes the loader and shows a toast. The activity stays
                // open and no result is set.
                dismissLoading();
                getToast("网络异常");
                Logger.i("wechat", e.getMessage());
            }
        });
    }
}
