/*
 * UserPresenter sends the registration request, and its answer comes back through the userView
 * callback attached in onCreate. On a zero code the activity saves the login state and user,
 * starts creating the chat account in the background, and finishes at once without waiting.
 * Presenter setup in onCreate is paired with onStop in onDestroy.
 */
package com.nordavel.glmusic.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.nordavel.glmusic.Constants;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.entity.UserInfo;
import com.nordavel.glmusic.service.presenter.UserPresenter;
import com.nordavel.glmusic.service.view.UserView;
import com.nordavel.glmusic.util.HandleResponseCode;
import com.nordavel.glmusic.util.SharePreferenceManager;
import com.nordavel.glmusic.util.Util;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

/**
 * Last step of registering: the phone and password checked by LoginActivity come as extras, the
 * user gives a nickname, and the account is made, signed in and returned as RESULT_OK.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText usernameEt;
    private UserPresenter userPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitle(R.string.register_title);
        usernameEt = (EditText) findViewById(R.id.register_username_et);
        findViewById(R.id.back_action).setOnClickListener(this);
        findViewById(R.id.register_commit).setOnClickListener(this);
        userPresenter = new UserPresenter(this);
        userPresenter.onCreate();
        // userView is a field set at construction, so it is already non-null when attachView runs.
        userPresenter.attachView(userView);
    }

    @Override
    public void onClick(View v) {
        // Only back_action and register_commit get this listener, so any other id is handled as a
        // commit.
        if (v.getId() == R.id.back_action) {
            finish();
            return;
        }
        String username = usernameEt.getText().toString().trim();
        // A name of only spaces trims to empty and stops here with a toast, and no request is
        // sent.
        if (TextUtils.isEmpty(username)) {
            getToast(R.string.username_empty);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // getStringExtra yields null for an absent extra, and that null goes into the map as is.
        params.put("phone", getIntent().getStringExtra("phone"));
        params.put("password", getIntent().getStringExtra("password"));
        params.put("username", username);
        params.put("device_type", "1");
        userPresenter.register(params);
    }

    private UserView userView = new UserView() {
        @Override
        public void onSuccess(UserInfo userInfo) {
            // Any nonzero code is treated as failure: the message is shown and the activity stays
            // open.
            if (userInfo.getCode() != 0) {
                getToast(userInfo.getMsg());
                return;
            }
            SharePreferenceManager.setIsLogin(true);
            Util.setUser(userInfo);
            // The chat account is made under the user's id, as BindWechatActivity does.
            final String userId = "glmusic" + userInfo.getUser().getId();
            // For a user id of 42 the chat name is glmusic42. Registration is asynchronous, so
            // setResult and finish below run before gotResult does.
            JMessageClient.register(userId, Constants.JPUSH_PASSWORD, new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    if (responseCode == 0) {
                        SharePreferenceManager.setRegisterName(userId);
                    } else {
                        HandleResponseCode.onHandle(RegisterActivity.this, responseCode, false);
                    }
                }
            });
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onError(String result) {
            // The presenter's error text is shown directly as a toast, and the activity stays
            // open.
            getToast(result);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        userPresenter.onStop();
    }
}
