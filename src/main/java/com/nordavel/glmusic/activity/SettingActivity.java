/*
 * Shows the settings screen and handles each tapped row: opening other screens, clearing the image
 * cache after confirmation, logging out, and checking for a newer app version. The version check
 * posts a signed request and stores the reply in versionUpdate. When the server's version code
 * differs from the installed one, it shows a reused popup whose content addView fills from that
 * stored reply. addView therefore depends on a successful check having run first.
 */
package com.nordavel.glmusic.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.adapter.CheckUpdateLogAdapter;
import com.nordavel.glmusic.service.entity.VersionUpdate;
import com.nordavel.glmusic.util.DialogCreator;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.SharePreferenceManager;
import com.nordavel.glmusic.util.Util;
import com.nordavel.glmusic.util.swipeback.app.SwipeBackActivity;
import com.nordavel.glmusic.view.XDialogForVersionUpdate;
import com.nordavel.glmusic.web.WebUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lxj.xpopup.XPopup;

import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends SwipeBackActivity implements View.OnClickListener, XDialogForVersionUpdate.CallBackView {
    /**
     * Built on the first cache-clear tap and kept, so later taps reuse the same dialog.
     */
    private Dialog clearDialog;
    /**
     * 检测更新相关数据
     */
    private VersionUpdate versionUpdate;
    /**
     * Created the first time a differing version is found and reused for later checks.
     */
    private XDialogForVersionUpdate dialogForVersionUpdate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(R.string.setting);
    }

    /**
     * One handler serves every listed id; any id not covered by the switch does nothing.
     */
    @OnClick({R.id.back_action, R.id.up_music, R.id.feedback, R.id.clear_cache, R.id.check_update, R.id.about,R.id.logout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_action:
                finish();
                break;
            case R.id.up_music:
                Intent up = new Intent(this, UpMusicActivity.class);
                startActivity(up);
                break;
            case R.id.feedback:
                Intent feed = new Intent(this, FeedBackActivity.class);
                startActivity(feed);
                break;
            case R.id.clear_cache:
                // On the first tap the dialog is created through DialogCreator and the case ends
                // there. Later taps skip creation and call show on the stored dialog.
                if (clearDialog==null){
                    clearDialog = DialogCreator.showHintDialog(SettingActivity.this, "提示", "确定清除所有缓存么", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Glide clears its memory cache on the main thread but requires
                            // clearDiskCache to run off it, hence the separate thread. The toast
                            // appears without waiting for disk clearing to finish.
                            Glide.get(SettingActivity.this).clearMemory();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Glide.get(SettingActivity.this).clearDiskCache();
                                }
                            }).start();
                            getToast(R.string.clear_cache_hint);
                            clearDialog.dismiss();
                        }
                    });
                    break;
                }
                clearDialog.show();
                break;
            case R.id.check_update:
                checkUpdate();
                break;
            case R.id.about:
                Intent about = new Intent(this, AboutMeActivity.class);
                startActivity(about);
                break;
            case R.id.logout:
                logout();
                break;
        }
    }

    public void logout(){
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(
                this);
        normalDialog.setTitle("注销登录");
        normalDialog.setMessage("确定要注销登录吗?");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // Logout only proceeds if the stored flag says a user is logged in;
                        // otherwise a failure toast is shown and nothing changes.
                        if (SharePreferenceManager.getIsLogin()){
                            SharePreferenceManager.setIsLogin(false);
                            // Once appUser is null, code that reads MyApplication.appUser, such as
                            // the token lookup in checkUpdate, must not run until someone logs in
                            // again.
                            MyApplication.appUser = null;
                            intent.setClass(SettingActivity.this,LoginActivity.class);
                            // CLEAR_TASK together with NEW_TASK removes every activity in the
                            // current task, so pressing back on the login screen cannot return to
                            // the logged-in screens.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }else {
                            getToast("退出失败");
                        }
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }

    /**
     * 检测更新
     */
    public void checkUpdate() {
        HttpUtils httpUtils = new HttpUtils();
        // The signature covers token, timestamp and type, and each of these must match the body
        // parameter that is sent.
        Map<String, String> map = new HashMap<>();
        map.put("token", MyApplication.appUser.getToken());
        // Timestamp in whole seconds since the epoch.
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("type", "android");
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("type", map.get("type"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        String url = "https://app-server.example/api/index/version";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                Logger.i("exception",responseInfo.result);
                versionUpdate = new Gson().fromJson(responseInfo.result, VersionUpdate.class);
                if (versionUpdate.getCode() == 0) {
                    // Only exact equality counts as up to date; any other server code, higher or
                    // lower, opens the update popup. For example, with version 12 installed, a
                    // server code of 12 gives the toast, while 13 or 11 shows the popup.
                    if (Util.getVersionCode(SettingActivity.this) == versionUpdate.getVersionCode()) {
                        getToast("已经是最新版本");
                    } else {
                        if (dialogForVersionUpdate == null) {
                            dialogForVersionUpdate = new XDialogForVersionUpdate(SettingActivity.this);
                        }
                        // The callback is set on every show, so the reused popup always calls back
                        // into this activity.
                        dialogForVersionUpdate.setCallBackView(SettingActivity.this);
                        XPopup.get(SettingActivity.this).asCustom(dialogForVersionUpdate).show();
                    }
                } else {
                    // A nonzero code shows the server's message instead of the popup.
                    getToast(versionUpdate.getMsg());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoading();
                // Both the exception text and the failure string are shown as toasts and logged.
                getToast(e.getMessage());
                getToast(s);
                Logger.i("exception",e.getMessage());
                Logger.i("exception",s);
            }
        });
    }

    @Override
    public void addView() {
        TextView updateMsg = (TextView) findViewById(R.id.version_update_msg);
        ListView listView = (ListView) findViewById(R.id.version_update_listview);
        TextView dismiss = (TextView) findViewById(R.id.version_update_dismiss);
        TextView commit = (TextView) findViewById(R.id.version_update_commit);
        // Fills the popup from the versionUpdate stored by the last successful check; the
        // change-log list comes from getLog.
        updateMsg.setText(versionUpdate.getMsg());
        CheckUpdateLogAdapter adapter = new CheckUpdateLogAdapter(SettingActivity.this, versionUpdate.getLog());
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogForVersionUpdate.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The commit button opens the server-supplied URL in whatever app handles
                // ACTION_VIEW, then closes the popup.
                Uri uri = Uri.parse(versionUpdate.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                dialogForVersionUpdate.dismiss();
            }
        });
    }
}
