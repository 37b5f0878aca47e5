/*
 * Lets the signed-in user send feedback text and an optional contact phone number. Tapping commit
 * copies both inputs into fields and calls commitFeedback. That method sends only when the text is
 * non-empty, and it adds the phone only when it is exactly 11 characters long. The request is a
 * form POST whose sign is computed over the same key/value map. The response code decides whether
 * the inputs are cleared, and the server's msg is toasted in both cases.
 */
package com.nordavel.glmusic.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.web.WebUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

//@Description: 意见反馈
public class FeedBackActivity extends BaseActivity{

    /**
     * Feedback body; a request is sent only when this text is non-empty.
     */
    @BindView(R.id.activity_feedback_et)
    EditText contentEditText;
    /**
     * Optional contact number; it is included only when exactly 11 characters long.
     */
    @BindView(R.id.activity_feedback_phone_et)
    EditText phoneEditText;

    private String content;
    private String phone;
    /**
     * Set by commitFeedback and read twice: when building the request, and later inside the
     * response callback to decide whether to clear the phone field.
     */
    private boolean isPhone = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle("意见反馈");
        showKeyBoard();
    }

    /**
     * Both ids route here. The content and phone are read at tap time, so commitFeedback works on
     * the latest input.
     */
    @OnClick({R.id.back_action, R.id.activity_feedback_commit})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_action:
                // The keyboard is hidden before finish so it does not remain over the previous
                // screen.
                hideKeyBoard();
                finish();
                break;
            case R.id.activity_feedback_commit:
                this.content = contentEditText.getText().toString();
                this.phone = phoneEditText.getText().toString();
                commitFeedback();
                break;
        }
    }

    private void commitFeedback() {
        //判断手机号
        if(!phone.equals("")&&phone!=null&&phone.length()==11){
            Logger.i("feedback", "isPhone:"+isPhone);
            isPhone = true;
            Logger.i("feedback", "isPhone:"+phone);
        }
        if(!content.equals("")&&content!=null) {
            HttpUtils http = new HttpUtils();
            // The map mirrors the body parameters so that WebUtil.getSignature signs exactly the
            // fields sent. sign itself is added afterwards and is not part of the map.
            Map<String, String> map = new HashMap<>();
            RequestParams params = new RequestParams();
            map.put("token", MyApplication.appUser.getToken());
            // Timestamp is in whole seconds; for example, 1700000123456 ms becomes "1700000123".
            map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            map.put("content", content);
            // contact must be added to both the map and the body together, otherwise the signature
            // would not cover the parameters actually sent.
            if (isPhone)
                map.put("contact", phone);
            params.addBodyParameter("token", map.get("token"));
            params.addBodyParameter("timestamp", map.get("timestamp"));
            params.addBodyParameter("content", map.get("content"));
            if (isPhone)
                params.addBodyParameter("contact", map.get("contact"));
            params.addBodyParameter("sign", WebUtil.getSignature(map));
            String url = "https://app.example/api/feedback/add";
            // showLoading in onStart is paired with dismissLoading in both onSuccess and
            // onFailure, so the loading indicator is dismissed either way.
            http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    JSONObject json;
                    dismissLoading();
                    try {
                        json = new JSONObject(responseInfo.result);
                        // Code 0 means the feedback was accepted: the keyboard is hidden and the
                        // inputs are cleared. Any other code leaves the text in place, and the
                        // server msg is shown in both branches.
                        if (json.getInt("code") == 0) {
                            hideKeyBoard();
                            getToast(json.getString("msg"));
                            contentEditText.setText("");
                            if (isPhone) {
                                phoneEditText.setText("");
                            }
                        } else {
                            Logger.i("isPhone", "json" + responseInfo.result);

                            getToast(json.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dismissLoading();
                    getToast("网络异常");
                }
            });
        }else{
            getToast("内容不能为空！");
        }
    }

    /**
     * 弹出虚拟键盘
     */
    public void showKeyBoard() {
        // Shows the keyboard for contentEditText 500 ms later from a java.util.Timer task, getting
        // the input method service through the edit text's context.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) contentEditText.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(contentEditText, 0);
            }

        }, 500);
    }
    /**
     * 隐藏虚拟键盘
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The isActive check skips hiding when the input method reports it is not active.
        if(imm != null&&imm.isActive()) {
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    @Override
    protected void onDestroy(){
        super.onDestroy();
        isPhone = false;
    }
}
