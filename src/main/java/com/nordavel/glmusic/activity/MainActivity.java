/*
 * Hosts the app's main screen, where a bottom tab row swaps five content fragments (dynamic,
 * discover, music, notice, my) in and out of one container by hiding and showing them. On creation
 * it logs the current user into the JMessage IM service, asks the server whether a different app
 * version exists, binds the music playback service if it is not already running, and starts a
 * Baidu location fix. The first location result is saved in LocationUtil, posted to the server,
 * and then the location client is stopped. Both server requests send the same signed form fields,
 * a token and a timestamp in seconds, plus a "sign" value computed over them. The version response
 * is kept in a field so that the update dialog can fill its views when it calls back into addView.
 */
package com.nordavel.glmusic.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.nordavel.glmusic.Constants;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.adapter.CheckUpdateLogAdapter;
import com.nordavel.glmusic.fragment.DiscoverFragment;
import com.nordavel.glmusic.fragment.DynamicFragment;
import com.nordavel.glmusic.fragment.MusicFragment;
import com.nordavel.glmusic.fragment.MyFragment;
import com.nordavel.glmusic.fragment.NoticeFragment;
import com.nordavel.glmusic.jpush.TagAliasOperatorHelper;
import com.nordavel.glmusic.service.entity.VersionUpdate;
import com.nordavel.glmusic.util.LocationUtil;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.PlayMusicService;
import com.nordavel.glmusic.util.SharePreferenceManager;
import com.nordavel.glmusic.util.ThreadUtil;
import com.nordavel.glmusic.util.Util;
import com.nordavel.glmusic.view.XDialogForVersionUpdate;
import com.nordavel.glmusic.web.WebUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lxj.xpopup.XPopup;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面，动态，发现，音乐，通知，我的
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, XDialogForVersionUpdate.CallBackView {
    public static final String RECORD_CONFIG_ASPECT_RATIO = "record_config_aspect_ratio";
    public static final String RECORD_CONFIG_BITE_RATE = "record_config_bite_rate";
    public static final String RECORD_CONFIG_FPS = "record_config_fps";
    public static final String RECORD_CONFIG_GOP = "record_config_gop";
    public static final String RECORD_CONFIG_HOME_ORIENTATION = "record_config_home_orientation";
    public static final String RECORD_CONFIG_MAX_DURATION = "record_config_max_duration";
    public static final String RECORD_CONFIG_MIN_DURATION = "record_config_min_duration";
    public static final String RECORD_CONFIG_NEED_EDITER = "record_config_go_editer";
    public static final String RECORD_CONFIG_RECOMMEND_QUALITY = "record_config_recommend_quality";
    public static final String RECORD_CONFIG_RESOLUTION = "record_config_resolution";

    @BindView(R.id.dynamic_tv)
    TextView dynamicTv;
    @BindView(R.id.discover_tv)
    TextView discoverTv;
    @BindView(R.id.notice_tv)
    TextView noticeTv;
    @BindView(R.id.my_tv)
    TextView myTv;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;

    /**
     * The fragment now on screen; switchContent hides it before showing the next one and compares
     * against it to skip re-selecting the same tab. It starts as its own instance, not the same
     * object as dynamic.
     */
    private Fragment mContent = new DynamicFragment();
    private DynamicFragment dynamic = new DynamicFragment();
    /**
     * Tab fragments other than dynamic stay null until their tab is first tapped; onClick creates
     * each one once and then reuses it.
     */
    private NoticeFragment notice;
    private MyFragment my;
    private DiscoverFragment discover;
    private MusicFragment music;
    private static final int LOCATION_PERMISSION_REQUEST = 100;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first back press always shows the hint.
     */
    private long mExitTime;
    /**
     * Parsed result of the last version check, shared with addView, which reads its message, log
     * list and download url when the dialog is shown.
     */
    private VersionUpdate versionUpdate;
    /**
     * Created on the first update prompt and reused by later checks rather than rebuilt.
     */
    private XDialogForVersionUpdate dialogForVersionUpdate = null;
    //服务
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casts the binder to the playback service's own binder type and keeps the service
            // instance it returns, so the activity can call the service directly.
            PlayMusicService.MyBinder binder = (PlayMusicService.MyBinder) service;

            MainActivity.this.service = binder.getService();
            Logger.i("service1", "fragment中的service：" + MainActivity.this.service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
    /**
     * Non-null only when onCreate did the binding itself; onDestroy uses this to decide whether to
     * unbind and stop the service.
     */
    private Intent bindIntent;
    private PlayMusicService service;
    /**
     * Fully qualified class name that serviceState matches against the running services list; it
     * has to stay in step with the real package and class of PlayMusicService.
     */
    private static final String SERVICE_NAME = "com.nordavel.glmusic.util.PlayMusicService";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set; it returns at once when no logged-in user is held in
        // MyApplication.
        jmessageLogin();
        setContentView(R.layout.activity_main);

        checkUpdate();

        ButterKnife.bind(this);
        //设置标题
        setTitle(R.string.dynamic);
        //动态界面为默认界面
        switchContent(dynamic);
        //判断服务是否已经启动，没启动就绑定它
        if (!serviceState()) {
            bindIntent = new Intent(this, PlayMusicService.class);
            bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
        } else {
            Logger.i("service1", "服务已经启动");
        }
        //声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        initLocation();

        //6.0动态获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (check != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_PERMISSION_REQUEST);
            } else {
                mLocationClient.start();
            }
        } else {
            mLocationClient.start();
        }
    }

    /**
     * Configures the client before any start() call: high accuracy mode, bd09ll coordinates,
     * address, description and POI data. The one-second scan span only matters until the listener
     * stops the client after its first result.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
        option.setCoorType("bd09ll");//返回的定位结果坐标系
        int span = 1000;
        option.setScanSpan(span);//发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);//需要地址信息
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);//需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//需要POI结果
        option.setIgnoreKillProcess(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    //------------------------后台检测版本，弹窗-------------------------------------------------
    public void checkUpdate() {
        //创建请求体
        HttpUtils httpUtils = new HttpUtils();
        //参与签名的参数
        Map<String, String> urlParam = new HashMap<>();
        // MyApplication.appUser is dereferenced here without a null check, unlike jmessageLogin,
        // which returns early when it is null.
        urlParam.put("token", MyApplication.appUser.getToken());
        // Timestamp in whole seconds; for example, 5999 ms divided by 1000 gives "5". The same
        // string goes into both the signed map and the body.
        urlParam.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        urlParam.put("type", "android");
        //参数
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("token", urlParam.get("token"));
        requestParams.addBodyParameter("timestamp", urlParam.get("timestamp"));
        requestParams.addBodyParameter("type", urlParam.get("type"));
        // The signature is computed over the same three key/value pairs sent in the body, so any
        // field added to the body also has to go into urlParam, or the server sees a different
        // signed set.
        requestParams.addBodyParameter("sign", WebUtil.getSignature(urlParam));
        //请求地址
        String url = "https://api.example/api/index/version";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logger.i("exception", responseInfo.result);
                versionUpdate = new Gson().fromJson(responseInfo.result, VersionUpdate.class);
                // A code of 0 means the request succeeded. The prompt appears whenever the
                // server's version code differs from the installed one: installed 12 with server
                // 13 shows it, server 12 does not, and a lower server value would also show it.
                if (versionUpdate.getCode() == 0 && Util.getVersionCode(MainActivity.this) != versionUpdate.getVersionCode()) {
                    if (dialogForVersionUpdate == null) {
                        dialogForVersionUpdate = new XDialogForVersionUpdate(MainActivity.this);
                    }
                    // Registers this activity as the dialog's callback so that addView runs to
                    // fill the dialog's views.
                    dialogForVersionUpdate.setCallBackView(MainActivity.this);
                    XPopup popup = XPopup.get(MainActivity.this);
                    popup.asCustom(dialogForVersionUpdate).show();

                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the check only logs, and no prompt is shown.
                Logger.i("exception", e.getMessage());
                Logger.i("exception", s);
            }
        });
    }

    @Override
    public void addView() {
        TextView updateMsg = (TextView) findViewById(R.id.version_update_msg);//内容
        ListView listView = (ListView) findViewById(R.id.version_update_listview);
        TextView dismiss = (TextView) findViewById(R.id.version_update_dismiss);
        TextView commit = (TextView) findViewById(R.id.version_update_commit);

        updateMsg.setText(versionUpdate.getMsg());
        // Each entry of the server's update log becomes one row of the list.
        CheckUpdateLogAdapter adapter = new CheckUpdateLogAdapter(this, versionUpdate.getLog());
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
                // Opens the download url from the version response with a VIEW intent, so the
                // system picks an app to handle it, and then closes the dialog.
                Uri uri = Uri.parse(versionUpdate.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                dialogForVersionUpdate.dismiss();
            }
        });

    }

    //-----------------------百度定位-------------------------------------------------------------
    //声明LocationClient类
    public LocationClient mLocationClient = null;
    /**
     * Shared listener instance; a new MyLocationListener is created with the activity, and
     * onCreate registers it with the client.
     */
    public BDLocationListener myListener = new MyLocationListener();

    //动态获取权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST:
                // Starts location only when the first result is a grant. A denial or an empty
                // result array leaves the client unstarted, so no location is uploaded in that
                // run.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mLocationClient.start();
                }
                break;
        }
    }

    /**
     * 定位监听，收到新位置时保存并上传坐标
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            location.getTime();
            location.getLocType();// 定位类型
            location.getLatitude();// 纬度
            location.getLongitude();// 经度
            // Stores longitude and latitude in the static LocationUtil holder so other parts of
            // the app can read the last fix.
            LocationUtil.setLongitude(location.getLongitude());
            LocationUtil.setLatitude(location.getLatitude());
            location.getRadius();// 半径
            location.getAddrStr();// 地址信息
            location.getCountry();// 国家信息
            location.getCountryCode();// 国家码
            location.getCity();// 城市
            location.getCityCode();// 城市编码
            location.getDistrict();// 区
            location.getStreet();// 街道
            location.getStreetNumber();// 门牌号
            location.getLocationDescribe();// 位置语义化信息
            location.getPoiList();// POI信息
            location.getBuildingID();
            location.getBuildingName();
            location.getFloor();
            // Uploads the fix on every callback; since the client is stopped at the end of this
            // method, each start() normally produces one upload.
            updateLocation(location.getLongitude(), location.getLatitude());
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                location.getSpeed();// 速度 单位：km/h
                location.getSatelliteNumber();// 卫星数目
                location.getAltitude();// 海拔高度 单位：米
                location.getDirection();// 方向

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                location.getOperators();// 运营商信息
                Logger.i(getLocalClassName(), "yl " + location.getLatitude() + " xl " + location.getLongitude() + " getradius " + location.getRadius() + " getcity " + location.getAddrStr());
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                // This result type is treated as missing location permission, and the user is
                // asked to turn it on.
                getToast("没有定位权限，请尽快开启！");
            }
            // Stops after the first result even though the scan span asks for updates every
            // second; location resumes only when start() is called again.
            mLocationClient.stop();
        }
    }

    @Override
    @OnClick({R.id.kmusic_iv, R.id.dynamic_tv, R.id.discover_tv, R.id.titlebar, R.id.notice_tv, R.id.my_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dynamic_tv:
                if (dynamic == null) {
                    dynamic = new DynamicFragment();
                }
                setTitle(R.string.dynamic);
                switchContent(dynamic);
                clearColorAndDrawable();
                titlebar.setVisibility(View.GONE);
                dynamicTv.setTextColor(getColor(R.color.red));
                dynamicTv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_dynamic_ck), null, null);
                break;
            case R.id.discover_tv:
                if (discover == null) {
                    discover = new DiscoverFragment();
                }
                setTitle(R.string.discover);
                switchContent(discover);
                clearColorAndDrawable();
                titlebar.setVisibility(View.VISIBLE);
                discoverTv.setTextColor(getColor(R.color.red));
                discoverTv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_discover_ck), null, null);
                break;
            case R.id.kmusic_iv:
                if (music == null) {
                    music = new MusicFragment();
                }
                // The music entry clears every tab highlight and marks none, because it is a
                // separate button, not one of the four tab labels.
                clearColorAndDrawable();
                titlebar.setVisibility(View.VISIBLE);
                setTitle(R.string.music);
                switchContent(music);
                break;
            case R.id.notice_tv:
                if (notice == null) {
                    notice = new NoticeFragment();
                }
                setTitle(R.string.notice);
                switchContent(notice);
                clearColorAndDrawable();
                titlebar.setVisibility(View.VISIBLE);
                noticeTv.setTextColor(getColor(R.color.red));
                noticeTv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.iocn_notice_ck), null, null);
                break;
            case R.id.my_tv:
                if (my == null) {
                    my = new MyFragment();
                }
                setTitle(R.string.my);
                switchContent(my);
                clearColorAndDrawable();
                titlebar.setVisibility(View.GONE);
                myTv.setTextColor(getColor(R.color.red));
                myTv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_my_ck), null, null);
                break;
            default:
                break;
        }
    }

    //清楚所有字体颜色,图标
    private void clearColorAndDrawable() {
        // Resets all four tab labels to the unselected grey colour and plain icons; onClick calls
        // this before highlighting the chosen tab.
        dynamicTv.setTextColor(this.getColor(R.color.gray_b9));
        discoverTv.setTextColor(this.getColor(R.color.gray_b9));
        noticeTv.setTextColor(this.getColor(R.color.gray_b9));
        myTv.setTextColor(this.getColor(R.color.gray_b9));
        dynamicTv.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.icon_dynamic), null, null);
        discoverTv.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.icon_discover), null, null);
        noticeTv.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.icon_notice), null, null);
        myTv.setCompoundDrawablesWithIntrinsicBounds(null, getDrawable(R.mipmap.icon_my), null, null);
    }

    public void switchContent(Fragment to) {
        // Choosing the current fragment again does nothing, so repeated taps start no
        // transactions.
        if (mContent != to) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // A fragment is added to the R.id.fragment container only the first time. After that
            // it is only shown, so its state survives between tab switches instead of being
            // rebuilt.
            if (!to.isAdded()) {
                // 隐藏当前的fragment，add下一个到Activity中
                transaction.hide(mContent).add(R.id.fragment, to).commit();

            } else {
                // 隐藏当前的fragment，显示下一个
                transaction.hide(mContent).show(to).commit();
            }
            // mContent is updated right after commit, which schedules the transaction rather than
            // running it immediately, so the next switch hides the right fragment.
            mContent = to;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so that share flows it started receive their
        // results here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms exit. For example, a press at 10000 ms shows the
            // hint and stores 10000; a press at 11500 (gap 1500) calls onBackPressed, while a
            // press at 12500 (gap 2500) shows the hint again and resets the time.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                getToast(R.string.exit_hint);
                mExitTime = System.currentTimeMillis();
            } else {
                onBackPressed();
            }
            handled = true;
        } else {
            // Keys other than back keep the default handling.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public boolean serviceState() {
        // Looks through every running service, asking for up to Integer.MAX_VALUE entries, and
        // reports whether one has the class name SERVICE_NAME. onCreate uses this to avoid binding
        // a second time.
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfos) {
            String serviceName = serviceInfo.service.getClassName();
            Logger.i("service1", "serviceName:" + serviceInfo.service.getClassName());
            if (serviceName.equals(SERVICE_NAME)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStop() {
        Logger.i("service1", "MainActivity_onStop");
        super.onStop();
    }

    @Override
    protected void onPause() {
        Logger.i("service1", "MainActivity_onPause");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Logger.i("service1", "MainActivity_onDestroy");
        super.onDestroy();
        //只有onCreate绑定了服务时才解绑
        if (bindIntent != null) {
            unbindService(serviceConnection);
            stopService(bindIntent);
        }
        // Cleared after unbinding, so no further binder callbacks can reach this connection
        // through the field.
        serviceConnection = null;
    }

    /**
     * Posts coordinates to the server with the same signing scheme as checkUpdate: token,
     * timestamp in seconds, lat and lng are signed, then sent together with the sign.
     */
    public void updateLocation(final double longitude, final double latitude) {
        Logger.i("location", "坐标上传");
        //创建请求体
        HttpUtils httpUtils = new HttpUtils();
        //参与签名的参数
        Map<String, String> urlParam = new HashMap<>();
        urlParam.put("token", MyApplication.appUser.getToken());
        urlParam.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // Coordinates are sent as Java's default double-to-string form, and the same strings are
        // signed and sent.
        urlParam.put("lat", String.valueOf(latitude));
        urlParam.put("lng", String.valueOf(longitude));
        //参数
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("token", urlParam.get("token"));
        requestParams.addBodyParameter("timestamp", urlParam.get("timestamp"));
        requestParams.addBodyParameter("lat", urlParam.get("lat"));
        requestParams.addBodyParameter("lng", urlParam.get("lng"));
        requestParams.addBodyParameter("sign", WebUtil.getSignature(urlParam));
        //请求地址
        String url = "https://api.example/api/user/setLocation";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    // A code of 0 is logged as success; any other code logs the server's msg
                    // field. Malformed JSON is printed and otherwise ignored, and nothing is
                    // retried.
                    if (jsonObject.getInt("code") == 0) {
                        Logger.i("location", "坐标上传成功");
                    } else {
                        Logger.i("location", jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Logger.i("location", "坐标上传异常");
            }
        });
    }

    //---------------------极光IM-----------------------------------------------------------------
    private void jmessageLogin() {
        Log.i(getLocalClassName(), "jmessageLogin");
        if (MyApplication.appUser == null || MyApplication.appUser.getUser() == null) {
            return;
        }
        Log.i(getLocalClassName(), "jmessageLogin -----11111");
        // The IM user name is the fixed prefix plus the app user's id; for example, id 42 becomes
        // "glmusic42". The same string is also set as the user's only push tag.
        String userId = "glmusic" + MyApplication.appUser.getUser().getId();
        Logger.i(getLocalClassName(), "userId " + userId);
        //设置登陆时的标签
        Set<String> set = new LinkedHashSet<>();
        set.add(userId);
        // Replaces the push tags with this single user tag, using the shared sequence from
        // TagAliasOperatorHelper so the tag result can be matched to this request.
        JPushInterface.setTags(this, TagAliasOperatorHelper.sequence, set);
        // Logs in with the shared password constant. A response code of 0 means success, and only
        // then are the nickname and avatar synced from the app user.
        JMessageClient.login(userId, Constants.JPUSH_PASSWORD, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    Log.i(getLocalClassName(), "responseMessage " + responseMessage);
                    UserInfo myInfo = JMessageClient.getMyInfo();
                    // Copies the app user's name onto the IM profile's nickname before sending the
                    // nickname field to the server.
                    if (myInfo != null) {
                        myInfo.setNickname(MyApplication.appUser.getUser().getUsername());
                    }
                    JMessageClient.updateMyInfo(UserInfo.Field.nickname, myInfo, new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {

                        }
                    });
                    //下载头像更新
                    downloadAvatar(MyApplication.appUser.getUser().getAvatar());
                } else {
                    Log.i(getLocalClassName(), "responseMessage " + responseMessage);

                }
            }
        });
    }

    public void downloadAvatar(String avatarUrl) {
        Log.i(getLocalClassName(), "downloadavatar");
        // Downloads only when external storage is mounted; otherwise the user is asked to insert
        // an SD card.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = getExternalCacheDir() + "/gengdu/";
            final String avatar = "avatar.png";
            // Always writes to the same avatar.png under the external cache directory, so each
            // download replaces the last one.
            final File file = new File(path + avatar);
            HttpUtils utils = new HttpUtils();
            //下载头像
            utils.download(avatarUrl, file.getAbsolutePath(), new RequestCallBack<File>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    final File avatarFile = responseInfo.result;
                    if (responseInfo.result != null) {
                        // Uploads the file to the IM profile from a separate thread via
                        // ThreadUtil, not from the download callback.
                        ThreadUtil.runInThread(new Runnable() {
                            @Override
                            public void run() {
                                JMessageClient.updateUserAvatar(avatarFile, new BasicCallback() {
                                    @Override
                                    public void gotResult(int responseCode, String responseMessage) {
                                        if (responseCode == 0) {
                                            //缓存头像更新的地址
                                            SharePreferenceManager.setCachedAvatarPath(avatarFile.getAbsolutePath());
                                        } else {
                                            getToast(R.string.jmui_sdk_87x_871201);
                                        }
                                    }

                                });
                            }
                        });
                    } else {
                        // When the download reports no file, the cached avatar path is cleared.
                        SharePreferenceManager.setCachedAvatarPath(null);
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A failed download only logs, and the IM avatar stays as it was.
                    Log.i(getLocalClassName(), "downloadavatar failure " + s);
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, isUploading);
                }
            });
        } else {
            getToast("请先插入SD卡");
        }
    }

    public void onEvent(MessageEvent event) {
    }

    public void onEventMainThread(MessageEvent event) {
    }

}
