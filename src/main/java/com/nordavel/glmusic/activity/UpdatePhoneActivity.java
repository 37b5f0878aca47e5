/*
 * Lets the user move the account to a new phone number in two steps: getCaptcha checks the number
 * and asks SendSmsPresenter to send a code, then updatePhone sends the number, the typed code and
 * the user token through UserPresenter. A successful SMS request disables the captcha button and
 * starts a 60-second countdown that relabels it each second and re-enables it at the end. A
 * successful update stores the returned UserInfo with Util.setUser, returns RESULT_OK to the
 * caller and closes the screen. Both presenters are wired up in onCreate before any click can
 * reach them.
 */
package com.nordavel.glmusic.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.nordavel.glmusic.util.KeyBoardUtils;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.StringUtil;
import com.nordavel.glmusic.util.Util;
import com.nordavel.glmusic.util.swipeback.app.SwipeBackActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class UpdatePhoneActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.captcha_et)
    EditText captchaEt;
    @BindView(R.id.get_captcha)
    TextView getCaptcha;
    @BindView(R.id.submit)
    TextView submit;

    private SendSmsPresenter sendSmsPresenter;
    private String phone;

    private UserPresenter userPresenter;


    /**
     * Only onSuccess acts: code 0 locks the captcha button and starts the countdown, and any other
     * code shows the server message. onCheckSuccess is empty and errors are only logged, so a
     * failed request leaves the button enabled for another try.
     */
    SendSmsView sendSmsView = new SendSmsView() {
        @Override
        public void onCheckSuccess(Base object) {

        }

        @Override
        public void onSuccess(Base base) {
            if (base.getCode() == 0) {

                Logger.i(getLocalClassName(), "result " + new Gson().toJson(base));
                getCaptcha.setEnabled(false);
                timer.start();


            } else {
                getToast(base.getMsg());
            }
        }

        @Override
        public void onError(String result) {
            Logger.i(getLocalClassName(), "error " + result);
        }
    };


    /**
     * Runs for 60000 ms with 1000 ms ticks and labels the button with whole seconds left by
     * integer division; for example, 59500 ms shows 59. The button stays disabled until onFinish
     * restores its text and enables it.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCaptcha.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            getCaptcha.setEnabled(true);
            getCaptcha.setText(R.string.get_captcha);
        }
    };


    /**
     * On code 0 the stored user is replaced with the returned info before RESULT_OK is set and the
     * screen closes. On any other code only the server message is shown and the form stays open.
     */
    UserView userView = new UserView() {
        @Override
        public void onSuccess(UserInfo userInfo) {


            Logger.i(getLocalClassName(), "userinfo " + new Gson().toJson(userInfo));
            if (userInfo.getCode() == 0) {
                Util.setUser(userInfo);

                getToast(userInfo.getMsg());

                setResult(RESULT_OK);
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        setTitle(R.string.update_phone);

        initPresenter();
    }

    private void initPresenter() {
        sendSmsPresenter = new SendSmsPresenter(this);
        sendSmsPresenter.onCreate();
        sendSmsPresenter.attachView(sendSmsView);

        userPresenter = new UserPresenter(this);
        userPresenter.onCreate();
        userPresenter.attachView(userView);
    }

    @OnClick({R.id.back_action, R.id.get_captcha, R.id.submit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_action:
                finish();
                break;
            case R.id.get_captcha:
                getCaptcha();
                break;
            case R.id.submit:
                updatePhone();
                // The keyboard is hidden after every submit tap, even when validation fails.
                KeyBoardUtils.KeyBoardCancle(this);
                break;


        }
    }

    /**
     * Spaces are stripped before validation, so a number typed in groups is checked and sent as
     * one run of digits. An invalid number gets the same toast as an empty one. The cleaned number
     * is kept in the phone field.
     */
    private void getCaptcha() {
        phone = phoneEt.getText().toString().replaceAll(" ", "");

        if (!StringUtil.validatePhoneNumber(phone)) {
            getToast(R.string.phone_empty);
        } else {


            Map<String, String> map = new TreeMap<>();
            map.put("phone", phone);


            Map<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("type", "3");


            sendSmsPresenter.sendSms(params);
        }
    }

    /**
     * Reads the phone field as typed, without stripping spaces, into a local that shadows the
     * phone field set by getCaptcha. The number sent is whatever the input holds at submit time.
     */
    private void updatePhone() {


        String phone = phoneEt.getText().toString();

        if (!StringUtil.validatePhoneNumber(phone)) {
            getToast(R.string.phone_empty);
        } else {
            String captcha = captchaEt.getText().toString();

            // The captcha is only checked for being empty here; whether it is accepted is decided
            // by the server reply handled in userView.
            if (TextUtils.isEmpty(captcha)) {
                getToast(R.string.captcha_empty);
            } else {

                Map<String, String> params = new HashMap<>();
                params.put("phone", phone);
                params.put("captcha", captcha);
                params.put("token", MyApplication.appUser.getToken());

                userPresenter.updatePhone(params);
            }
        }
    }

    /**
     * Overridden so every close, from back_action or after a successful update, hides the soft
     * keyboard first.
     */
    @Override
    public void finish() {
        KeyBoardUtils.KeyBoardCancle(UpdatePhoneActivity.this);
        super.finish();
    }
}
