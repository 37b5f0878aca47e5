/*
 * Password reset screen: the user requests an SMS code for a phone number, then submits the phone,
 * the code and a new password. Two presenters carry the requests and report back through the
 * anonymous SendSmsView and ForgetPasswordView fields, which initPresenter attaches. A successful
 * SMS request disables the get-code button and starts a 60-second countdown that re-enables it. A
 * successful reset closes the activity, and input is checked locally before either request is
 * made.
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
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.entity.Base;
import com.nordavel.glmusic.service.presenter.ForgetPasswordPresenter;
import com.nordavel.glmusic.service.presenter.SendSmsPresenter;
import com.nordavel.glmusic.service.view.ForgetPasswordView;
import com.nordavel.glmusic.service.view.SendSmsView;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.StringUtil;
import com.nordavel.glmusic.util.swipeback.app.SwipeBackActivity;

import java.util.HashMap;
import java.util.Map;

//忘记密码
public class ForgetPasswordActivity extends SwipeBackActivity implements View.OnClickListener {
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.get_captcha)
    TextView getCaptcha;
    @BindView(R.id.captcha_et)
    EditText captchaEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.submit)
    TextView submit;

    private SendSmsPresenter sendSmsPresenter;
    private ForgetPasswordPresenter forgetPasswordPresenter;

    /**
     * Ticks once a second for 60 s and writes the seconds left into the button; for example, 59999
     * ms becomes "59秒后可重发" through integer division. onFinish restores the original label and
     * re-enables the button.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        setTitle(R.string.forget_password_text);
        initPresenter();
    }

    /**
     * Each presenter is created, started with onCreate, then given its view callback. The view
     * fields are set in their declarations, so they already exist when attachView runs.
     */
    private void initPresenter() {

        sendSmsPresenter = new SendSmsPresenter(this);
        sendSmsPresenter.onCreate();
        sendSmsPresenter.attachView(sendSmsView);

        forgetPasswordPresenter = new ForgetPasswordPresenter(this);
        forgetPasswordPresenter.onCreate();
        forgetPasswordPresenter.attachView(forgetPasswordView);
    }

    @Override
    @OnClick({R.id.get_captcha, R.id.submit, R.id.back_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_captcha:
                getCaptcha();
                break;
            case R.id.submit:
                forgetPassword();
                break;
            case R.id.back_action:
                finish();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCaptcha() {
        // Spaces are removed before the number is validated and sent.
        String phone = phoneEt.getText().toString().replaceAll(" ", "");
        if (!StringUtil.validatePhoneNumber(phone)) {
            getToast(R.string.phone_empty);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("type", "2");
            sendSmsPresenter.sendSms(params);
        }
    }

    private void forgetPassword() {
        // Checks run in the order phone, captcha, password present, then password length, stopping
        // at the first failure with its own toast. For example, a five-character password passes
        // the empty check but fails the length check.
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
        if (password.length() < 6) {
            getToast(R.string.password_length_hint);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("captcha", captcha);
        params.put("password", password);
        forgetPasswordPresenter.forgetPassword(params);
    }

    SendSmsView sendSmsView = new SendSmsView() {
        // Only code 0 locks the button and starts the countdown. Any other code shows the server
        // message and leaves the button usable.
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
            // Request errors are only logged here, so the user sees no toast.
            Logger.i(getLocalClassName(), "error " + result);
        }

        @Override
        public void onCheckSuccess(Base base) {

        }
    };

    ForgetPasswordView forgetPasswordView = new ForgetPasswordView() {

        @Override
        public void onSuccess(Base myBase) {
            // The message is toasted whether or not the code is 0; on 0 the activity also
            // finishes.
            if (myBase.getCode() == 0) {
                finish();
            }
            getToast(myBase.getMsg());
        }

        @Override
        public void onError(String result) {
            // Errors from the reset request are shown to the user as a toast.
            getToast(result);
        }
    };
}
