/*
 * Lets a signed-in user change their password: onClick sends the submit tap to updatePassword,
 * which checks three text fields and passes a parameter map to ForgetPasswordPresenter. The result
 * comes back through the forgetPasswordView callbacks. initPresenter must have run in onCreate
 * before any submit tap, because updatePassword calls the presenter directly. The screen closes
 * itself only when the server reports code 0; any other code, or an error, keeps the form open and
 * shows the message.
 */
package com.nordavel.glmusic.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.entity.Base;
import com.nordavel.glmusic.service.presenter.ForgetPasswordPresenter;
import com.nordavel.glmusic.service.view.ForgetPasswordView;
import com.nordavel.glmusic.util.KeyBoardUtils;
import com.nordavel.glmusic.util.swipeback.app.SwipeBackActivity;

import java.util.HashMap;
import java.util.Map;

public class UpdatePasswordActivity extends SwipeBackActivity implements View.OnClickListener {


    private ForgetPasswordPresenter forgetPasswordPresenter;

    @BindView(R.id.oldpwd_et)
    EditText oldpwdEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.check_password_et)
    EditText checkPasswordEt;

    private String oldpwd;
    private String password;

    /**
     * Receives the presenter's outcome. Code 0 closes the screen, but the server message is shown
     * on every success callback, so a rejection message appears while the form stays open for
     * another try.
     */
    ForgetPasswordView forgetPasswordView = new ForgetPasswordView() {

        @Override
        public void onSuccess(Base myBase) {
            if (myBase.getCode() == 0) {
                finish();
            }
            getToast(myBase.getMsg());
        }

        @Override
        public void onError(String result) {
            getToast(result);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        setTitle(R.string.update_password);

        initPresenter();
    }


    private void initPresenter() {
        forgetPasswordPresenter = new ForgetPasswordPresenter(this);
        forgetPasswordPresenter.onCreate();
        forgetPasswordPresenter.attachView(forgetPasswordView);
    }

    @OnClick({R.id.back_action, R.id.submit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back_action:
                finish();
                break;
            case R.id.submit:
                updatePassword();
                // The keyboard is hidden after every submit tap, whether validation passed or a
                // hint toast was shown.
                KeyBoardUtils.KeyBoardCancle(UpdatePasswordActivity.this);
                break;


        }
    }

    /**
     * Checks the old, new and confirmation fields in that order and stops at the first empty one
     * with its own hint. Every space is stripped first, so a field of only spaces counts as empty
     * and "ab c" is sent as "abc". The request is built only when the new password equals the
     * confirmation.
     */
    private void updatePassword() {

        oldpwd = oldpwdEt.getText().toString().replaceAll(" ", "");

        if (TextUtils.isEmpty(oldpwd)) {
            getToast(R.string.change_old_password_hint);
        } else {

            password = passwordEt.getText().toString().replaceAll(" ", "");

            if (TextUtils.isEmpty(password)) {
                getToast(R.string.change_password_hit);
            } else {
                String checkPassword = checkPasswordEt.getText().toString().replaceAll(" ", "");
                if (TextUtils.isEmpty(checkPassword)) {
                    getToast(R.string.change_password_re_hit);
                } else if (!password.equals(checkPassword)) {

                    getToast(R.string.password_not_match_toast);

                } else {

                    Map<String, String> params = new HashMap<>();
                    // MyApplication.appUser must already be set here, since getToken is called on
                    // it without a check.
                    params.put("token", MyApplication.appUser.getToken());
                    params.put("old_password", oldpwd);
                    params.put("password", password);
                    forgetPasswordPresenter.updatePassword(params);

                }
            }
        }
    }

    /**
     * Overridden so both exits, back_action and a successful change, hide the soft keyboard before
     * the activity closes.
     */
    @Override
    public void finish() {
        KeyBoardUtils.KeyBoardCancle(UpdatePasswordActivity.this);
        super.finish();
    }
}
