/*
 * Shows another user's profile. On creation it reads the "uid" extra and builds two tabs of
 * work-list fragments, each given that uid and a type. It then posts a signed profile request and
 * fills the header views from the reply. The avatar url, name, intro and counts saved by setUser
 * are shared state that the click handler later reads for sharing, the full-size avatar, chat and
 * the fans or follows lists. The follow button posts a signed toggle request; on success it flips
 * isRelation and the button look, then reloads the profile.
 */
package com.nordavel.glmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordavel.glmusic.Constants;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.fragment.UserDetailListWorkFragment;
import com.nordavel.glmusic.service.entity.UserDetail;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.TimeUtil;
import com.nordavel.glmusic.util.UShareUtil;
import com.nordavel.glmusic.web.WebUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class UserDetailActivity extends BaseFragmentActivity implements UMShareListener {

    /**
     * 头像
     **/
    @BindView(R.id.user_detail_headerIv)
    CircleImageView userHead;
    /**
     * 名字
     **/
    @BindView(R.id.user_detail_userName)
    TextView userNametv;
    /**
     * 年龄
     **/
    @BindView(R.id.user_detail_age)
    TextView userAge;
    /**
     * 性别
     **/
    @BindView(R.id.user_detail_sex)
    ImageView userSex;
    /**
     * 个人签名
     **/
    @BindView(R.id.user_detail_introduction)
    TextView userIntroduction;
    /**
     * 关注/已关注的布局
     **/
    @BindView(R.id.user_detail_Attention)
    LinearLayout attention;
    /**
     * 关注/已关注的图片
     **/
    @BindView(R.id.user_detail_isAttention)
    ImageView isAttention;
    /**
     * 关注/已关注的文字
     **/
    @BindView(R.id.user_detail_attentionText)
    TextView attentionsText;
    /**
     * 发消息的布局
     **/
    @BindView(R.id.user_detail_sendMsg)
    LinearLayout sendMsg;
    /**
     * 返回键
     **/
    @BindView(R.id.user_detail_back_icon)
    ImageView back_icon;
    /**
     * 分享键
     **/
    @BindView(R.id.user_detail_share)
    ImageView share;
    /**
     * 粉丝
     **/
    @BindView(R.id.user_detail_fans_num)
    TextView fansNum;
    /**
     * 关注
     **/
    @BindView(R.id.user_detail_follows_num)
    TextView followsNum;
    /**
     * tablayout
     **/

    @BindView(R.id.user_detail_tablayout)
    TabLayout tabLayout;
    /**
     * viewpager
     **/
    @BindView(R.id.user_detail_viewPager)
    ViewPager viewPager;
    /**
     * 隐藏的布局
     **/
    @BindView(R.id.activity_user_detail_rootHide)
    LinearLayout rootHide;
    // 需要的数据 Fragment ，标题
    private List<Fragment> frgList = new ArrayList<>();
    /**
     * Parallel to frgList: index 0 is the works tab and 1 the chorus tab. The adapter reads both
     * lists by the same position, so they must stay the same length.
     */
    private List<String> titleList = new ArrayList<>();
    private HttpUtils httpUtils = new HttpUtils();
    private String userName;
    private String userIntro;
    /**
     * Both tabs are instances of one fragment class, told apart only by the "type" argument ("1"
     * or "2") set in initView.
     */
    private UserDetailListWorkFragment worksFragment =
            new UserDetailListWorkFragment();
    private UserDetailListWorkFragment chorusFragment =
            new UserDetailListWorkFragment();
    /**
     * Whether the viewed user is already followed. It is set from is_relation in setUser and
     * flipped after each successful follow request, and it decides which way the button changes
     * next.
     */
    private boolean isRelation = false;
    private String uid;
    private String headUrl;
    private String url;
    /**
     * Kept as the received strings so they can be passed unchanged to the relation list screen.
     */
    private String userFansNum;
    private String userFollowsNum;

    /**
     * The viewed user's id is appended to this prefix to form the shared link.
     */
    private static final String SHARE_URL = "http://share.songs.example/mob/index/user?id=";
    /**
     * Type values passed to RelationActivity: "2" opens the fans list and "1" the follows list.
     */
    private String fansType = "2";
    private String followsType = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        // initView uses the layout's views, so it must run after setContentView.
        initView();
    }

    public void initView () {
        // The screen must be started with extras holding "uid"; the tabs and every request depend
        // on it.
        uid = getIntent().getExtras().getString("uid");
        Logger.i("log", "UserDetailUID: " + uid);
        url = "https://api.songs.example/api/User/details";
        Logger.i("log", url);
        /**
         *  taba   两个fragment的标题/添加到集合
         */

        Bundle worksBundle = new Bundle();
        worksBundle.putString("uid", uid);
        worksBundle.putString("type", "1");
        Bundle chorusBundle = new Bundle();
        chorusBundle.putString("uid", uid);
        chorusBundle.putString("type", "2");
        titleList.add("作品");//0
        titleList.add("合唱");//1

        worksFragment.setArguments(worksBundle);
        chorusFragment.setArguments(chorusBundle);

        frgList.add(worksFragment);
        frgList.add(chorusFragment);
        //适配器
        UserDetailAdapter adapter = new UserDetailAdapter(getSupportFragmentManager());
        // setupWithViewPager creates one tab per adapter page, titled by getPageTitle.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        //用户信息
        httpUserInfo();
    }

    /**
     * 用户信息http
     */
    public void httpUserInfo () {
        // A TreeMap iterates its keys sorted (timestamp, token, uid), so the map handed to
        // getSignature has a fixed order. The same three values are then sent as plain fields next
        // to the sign.
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        // Whole seconds: for example, 12345678 ms becomes "12345".
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("uid", uid);

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("uid", map.get("uid"));
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess (ResponseInfo<String> responseInfo) {
                // Gson maps the whole reply onto UserDetail. Only code 0 fills the header; any
                // other code leaves it unchanged.
                final UserDetail userDetail = new Gson().fromJson(responseInfo.result, UserDetail.class);
                /**
                 *  判断code值是否为0  0表示成功；页面已关闭时不再显示
                 */
                if (userDetail.getCode() == 0 && !isDestroyed()) {
                    setUser(userDetail);
                }
            }


            @Override
            public void onFailure (HttpException e, String s) {
                // On a network failure the error text is toasted and logged, and the header keeps
                // its layout defaults.
                getToast(s);
                Logger.i("log", e.toString());
                Logger.i("log", s);
            }
        });
    }

    /**
     * http拿到个人信息后 setData
     */
    public void setUser (UserDetail userDetail) {
        //head
        headUrl = userDetail.getUser().getAvatar();
        // headUrl is kept for the share thumbnail and the full-size avatar screen. Glide shows
        // init_img if loading fails.
        Glide.with(UserDetailActivity.this)
                .load(userDetail.getUser().getAvatar())
                .error(R.mipmap.init_img)
                .into(userHead);
        userName = userDetail.getUser().getUsername();
        userNametv.setText(userName);
        //sex
        if (userDetail.getUser().getSex().equals("男")) {
            userSex.setImageResource(R.mipmap.icon_male);
        } else {
            // Reached for any value other than exactly "男", so an unknown or empty sex shows the
            // female icon.
            userSex.setImageResource(R.mipmap.icon_female);
        }
        // Age is a plain year difference, currentYear minus the first four characters of birthday.
        // Month and day are ignored, so it counts a year ahead before this year's birthday.
        Long currentYear = Long.valueOf(TimeUtil.getCurrentYear());
        // The birthday must start with four digits; a shorter or non-numeric value makes substring
        // or Long.valueOf throw.
        Long birthYear = Long.valueOf(userDetail.getUser().getBirthday().substring(0, 4));
        Long age = currentYear - birthYear;
        userAge.setText(age + "岁");
        //intro
        userIntro = userDetail.getUser().getDescription();
        userIntroduction.setText(userIntro);
        //判断是否自己在登陆自己不显示发送信息

        /**
         *  如果来的该用户uid等于当前登陆的uid 则隐藏自己/如果在关注的队列里则显示已关注/反之显示加+关注
         */
        if (uid.equals(MyApplication.appUser.getUser().getId())) {
            // When viewing your own profile the whole rootHide layout is hidden, and the follow
            // state is not read.
            rootHide.setVisibility(View.GONE);
        } else if (!(userDetail.getUser().getIs_relation() == 0)) {
            isRelation = true;
            attention.setBackgroundResource(R.mipmap.user_detail_msg);
            attentionsText.setText("已关注");
            isAttention.setImageResource(R.mipmap.user_detail_yesattention);
        }
        /**
         *  粉丝  关注  总数
         */
        userFansNum = userDetail.getUser().getFans_num();
        userFollowsNum = userDetail.getUser().getFollows_num();
        // The counts are shown exactly as received, after a fixed label.
        fansNum.setText("粉丝  " + userFansNum);
        followsNum.setText("关注  " + userFollowsNum);
    }

    /**
     * fragmentpager适配器
     */
    class UserDetailAdapter extends FragmentPagerAdapter {

        /**
         * Serves the prebuilt fragments from frgList instead of creating new ones; each position
         * lines up with titleList.
         */
        public UserDetailAdapter (FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem (int position) {
            return frgList.get(position);
        }

        @Override
        public int getCount () {
            return frgList.size();
        }

        @Override
        public CharSequence getPageTitle (int position) {
            return titleList.get(position);
        }
    }


    @Override
    protected void onDestroy () {
        super.onDestroy();
    }

    /**
     * One handler for every clickable view, dispatched by view id.
     */
    @OnClick({R.id.user_detail_back_icon, R.id.user_detail_share, R.id.user_detail_Attention, R.id.user_detail_sendMsg, R.id.user_detail_fans_num, R.id.user_detail_follows_num,R.id.chat_btn,R.id.user_detail_headerIv})
    public void OnClick (View view) {
        switch (view.getId()) {
            /**
             * 返回键
             */
            case R.id.user_detail_back_icon:
                finish();
                break;
            /**
             * 分享
             */
            case R.id.user_detail_share:

                // The share helper is re-initialised on each tap. headUrl, userName and userIntro
                // are whatever setUser stored, and they stay null until the profile has loaded.
                UShareUtil.init(this);
                UShareUtil.getPremiss();
                UShareUtil.createThumbImage(headUrl);
                UShareUtil.createUrl(SHARE_URL + uid, userName, userIntro);
                UShareUtil.setShareListner(this);
                UShareUtil.share();
                break;

            /**
             * 点击查看头像大图
             */
            case R.id.user_detail_headerIv:
                //AvastaImagActivity
                Intent toImg = new Intent(this,AvastaImagActivity.class);
                Bundle bundle = new Bundle();
                // The avatar screen receives headUrl under "url".
                bundle.putString("url",headUrl);
                toImg.putExtras(bundle);
                startActivity(toImg);
                break;


            /**
             * 点击关注或未关注
             */
            case R.id.user_detail_Attention:
                // Same signed-request pattern as httpUserInfo, except the target user is sent as
                // "to_uid".
                Map<String, String> map = new TreeMap<>();
                map.put("token", MyApplication.appUser.getToken());
                map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                map.put("to_uid", uid);

                RequestParams params = new RequestParams();
                params.addBodyParameter("token", map.get("token"));
                params.addBodyParameter("sign", WebUtil.getSignature(map));
                params.addBodyParameter("timestamp", map.get("timestamp"));
                params.addBodyParameter("to_uid", map.get("to_uid"));
                String relationUrl = "https://api.songs.example/api/Urelation/click";
                Logger.i("log", url);
                // One request serves both follow and unfollow. The local isRelation value at
                // success time decides which look and message to apply.
                httpUtils.send(HttpRequest.HttpMethod.POST, relationUrl, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess (ResponseInfo<String> responseInfo) {

                        Gson gson = new Gson();
                        // The reply is read as a string map, and only a "code" of "0" counts as
                        // success; other codes change nothing.
                        Map<String, String> result = gson.fromJson(responseInfo.result, new TypeToken<Map<String, String>>() {
                        }.getType());
                        if (result.get("code").equals("0")) {
                            // The profile is fetched again so the fan count refreshes, while the
                            // button is flipped locally at once without waiting for it.
                            httpUserInfo();
                            if (isRelation) {//如果为true则是取关

                                attentionsText.setText("关注");
                                attention.setBackgroundResource(R.mipmap.user_detail_isattention);
                                isAttention.setImageResource(R.mipmap.user_detail_addattention);
                                isRelation = false;//设置为未关注
                                getToast("已取消关注");
                            } else {
                                attentionsText.setText("已关注");
                                attention.setBackgroundResource(R.mipmap.user_detail_msg);
                                isAttention.setImageResource(R.mipmap.user_detail_yesattention);
                                isRelation = true;//设置为取消
                                getToast("已关注");
                            }
                        }
                    }


                    @Override
                    public void onFailure (HttpException e, String s) {
                       // The failure message is toasted; the button and isRelation stay as they
                       // were.
                       getToast(e.getMessage());
                        Logger.i("log", e.getMessage());
                    }
                });

                break;
            /**
             *跳转到聊天界面
             */
            case R.id.chat_btn:
                // The chat target id is the uid with "glmusic" put in front, paired with the app
                // key from Constants.
                Intent intent =new Intent(this,ChatActivity.class);
                intent.putExtra("conv_title",userNametv.getText().toString());
                intent.putExtra("targetId", "glmusic"+uid);
                intent.putExtra("targetAppKey", Constants.JPUSH_KEY);
                startActivity(intent);
                break;
            /**
             *跳转至该用户粉丝列表
             */
            case R.id.user_detail_fans_num:
                // Fans and follows both go through sendUserInfo and differ only in the type
                // string.
                sendUserInfo(fansType);
                break;
            /**
             *跳转至该用户关注列表
             */
            case R.id.user_detail_follows_num:
                sendUserInfo(followsType);
                break;
        }
    }

    /**
     *跳转至该用户关注列表或者粉丝列表
     */
    public void sendUserInfo (String type) {
        Logger.i("log", "已经点击了" + type);
        // Passes uid, both counts and the type. The counts are null if tapped before the profile
        // has loaded.
        Intent intent = new Intent(this, RelationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("fansNum", userFansNum);
        bundle.putString("followsNum", userFollowsNum);
        bundle.putString("type", type);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The share callbacks are empty, so starting, finishing, failing or cancelling a share changes
     * nothing on this screen.
     */
    @Override
    public void onStart (SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult (SHARE_MEDIA share_media) {

    }

    @Override
    public void onError (SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel (SHARE_MEDIA share_media) {

    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the share SDK can complete flows that return to this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
