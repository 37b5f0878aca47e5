/*
 * Shows the signed-in user's profile: avatar, sex icon, name, bio, follow and fan counts, level,
 * work, chorus and collection counts, and coins. init fetches the profile through UserPresenter
 * using the app token. When the response code is 0, userView fills the views and stores the result
 * through Util.setUser. Pull-to-refresh repeats init, and an OK result from the profile editor
 * redraws from MyApplication.appUser without a network call. Taps on the rows open the matching
 * activity, and the follow and fan counts open RelationActivity with the cached counts.
 */
package com.nordavel.glmusic.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.MyCoinsActivity;
import com.nordavel.glmusic.activity.RelationActivity;
import com.nordavel.glmusic.activity.SettingActivity;
import com.nordavel.glmusic.activity.UserChrousActivity;
import com.nordavel.glmusic.activity.UserCollectionActivity;
import com.nordavel.glmusic.activity.UserProfileActivity;
import com.nordavel.glmusic.activity.UserWorkActivity;
import com.nordavel.glmusic.activity.WebViewActivity;
import com.nordavel.glmusic.service.entity.UserInfo;
import com.nordavel.glmusic.service.presenter.UserPresenter;
import com.nordavel.glmusic.service.view.UserView;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class MyFragment extends BaseFragment implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code for the profile editor, matched again in onActivityResult.
     */
    private static final int UPDATE_PROFILE = 1;

    @BindView(R.id.fragment_my_refreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.sex)
    ImageView sex;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.fragment_my_invitor)
    LinearLayout linearLayout;
    @BindView(R.id.follows_num)
    TextView follows_num;
    @BindView(R.id.fans_num)
    TextView fans_num;
    @BindView(R.id.level)
    TextView level;
    @BindView(R.id.work_count)
    TextView work_count;
    @BindView(R.id.chorus_count)
    TextView chorus_count;
    @BindView(R.id.collection_count)
    TextView collection_count;
    @BindView(R.id.coins)
    TextView coins;

    /**
     * Raw count strings from the last profile applied by setUser, which sendUserInfo forwards to
     * RelationActivity; both are null until a profile has been shown.
     */
    private String followsNum,fansNum;

    private UserPresenter userPresenter;

    /**
     * Only a response code of 0 updates the screen. Other codes, and errors, leave the current
     * views untouched, because onError does nothing.
     */
    UserView userView = new UserView() {
        @Override
        public void onSuccess(UserInfo userInfo) {
            Logger.i("MyFragment","userInfo "+ new Gson().toJson(userInfo));
            if(userInfo.getCode() == 0){
                setUser(userInfo);
                Util.setUser(userInfo);
            }
        }

        @Override
        public void onError(String result) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my,container,false);
        // The profile request starts while the view is still being created, so the fetch is
        // already under way before onViewCreated attaches the refresh listener.
        init();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    //初始化数据
    private void init(){
        // Each call builds and attaches a new presenter, so every refresh replaces userPresenter
        // with a fresh instance before sending the token-only request.
        userPresenter = new UserPresenter(getActivity());
        userPresenter.onCreate();
        userPresenter.attachView(userView);
        Map<String,String> params = new HashMap<>();
        params.put("token", MyApplication.appUser.getToken());
        userPresenter.getUserInfo(params);
    }

    private void setUser(UserInfo userInfo){
        // Glide loads the avatar URL asynchronously and falls back to init_img if loading fails.
        Glide.with(getActivity()).load(userInfo.getUser().getAvatar()).error(R.mipmap.init_img).into(avatar);
        // Only the exact value "男" picks the male icon; any other value shows the female icon.
        if(userInfo.getUser().getSex().equals("男")){
            sex.setImageResource(R.mipmap.icon_male);
        }else {
            sex.setImageResource(R.mipmap.icon_female);
        }
        username.setText(userInfo.getUser().getUsername());
        description.setText(userInfo.getUser().getDescription());
        // The counts are kept in fields as well as displayed, because sendUserInfo forwards them
        // when a count is tapped.
        followsNum = userInfo.getUser().getFollows_num();
        follows_num.setText("关注 "+followsNum);
        fansNum = userInfo.getUser().getFans_num();
        fans_num.setText("粉丝 "+fansNum);
        level.setText("等级 "+userInfo.getUser().getLevel());
        // Concatenating with "" makes setText receive text. If the getter returns an int, passing
        // it bare would select setText(int), which expects a string resource id.
        work_count.setText(""+userInfo.getUser().getWork_count());
        chorus_count.setText(""+userInfo.getUser().getChorus_count());
        collection_count.setText(""+userInfo.getUser().getCollection_count());
        coins.setText(userInfo.getUser().getCoins());//澹狗币
    }

    @Override
    @OnClick({R.id.setting,R.id.userprofile_ll,R.id.follows_num,R.id.fans_num,R.id.work_ll,R.id.my_fragment_chrousll,R.id.my_collection,R.id.fragment_my_invitor,R.id.my_coins})
    public void onClick(View view){
        switch(view.getId()){
            case R.id.setting:
                Intent settingIntent=new Intent(getActivity(),SettingActivity.class);
                startActivity(settingIntent);
                break;
            case R.id.userprofile_ll:
                Intent userProfileIntent=new Intent(getActivity(),UserProfileActivity.class);
                // Started for a result so the edited profile can be redrawn in onActivityResult
                // under UPDATE_PROFILE.
                startActivityForResult(userProfileIntent,UPDATE_PROFILE);
                break;
            case R.id.follows_num://关注
                sendUserInfo("1");//1:关注
                break;
            case R.id.fans_num://粉丝
                // Type "2" is sent for the fan count, where the follow count sends "1".
                sendUserInfo("2");
                break;
            case R.id.work_ll://作品
                Intent workIntent =new Intent(getActivity(), UserWorkActivity.class);
                startActivity(workIntent);
                break;
            case R.id.my_fragment_chrousll://合唱
                Intent chrousIntent =new Intent(getActivity(), UserChrousActivity.class);
                startActivity(chrousIntent);
                break;
            case R.id.my_collection://收藏
                Intent collectionIntent =new Intent(getActivity(), UserCollectionActivity.class);
                startActivity(collectionIntent);
                break;
            case R.id.my_coins://澹狗币
                Intent coinsIntent =new Intent(getActivity(), MyCoinsActivity.class);
                startActivity(coinsIntent);
                break;
            case R.id.fragment_my_invitor://分享
                // Opens the share page in WebViewActivity with a fixed url and a type_id of 1.
                Intent intent=new Intent(getActivity(),WebViewActivity.class);
                intent.putExtra("url","http://shop.example/pages/home.html#/xt");
                intent.putExtra("type_id",1);
                startActivity(intent);
                break;
        }
    }


    /**
     * Packs type, the current user's id from MyApplication.appUser and both cached counts into the
     * extras. The counts are null if no profile has been applied yet.
     */
    public void sendUserInfo(String type){
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("uid", MyApplication.appUser.getUser().getId());
        bundle.putString("followsNum",followsNum);
        bundle.putString("fansNum", fansNum);
        Intent intent = new Intent(getActivity(), RelationActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled edit, leaves the screen as it is.
        if(resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case UPDATE_PROFILE:
                    //修改个人信息
                    setUser(MyApplication.appUser);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        Logger.i("log","onRefresh");
        // Reissues the profile request; the spinner is stopped at once rather than when userView
        // receives the response.
        init();
        swipeRefreshLayout.setRefreshing(false);
    }
}
