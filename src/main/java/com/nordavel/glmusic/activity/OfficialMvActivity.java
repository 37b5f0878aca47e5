/*
 * Shows a paged, refreshable list of official music videos that can be played inline, shared or
 * liked, and counts each play. Pages come from OfficialMvPresenter through getList, and
 * officialMvView appends each successful page to the list that the adapter also holds. The like
 * and play-count requests are signed POSTs whose JSON replies update single rows in place.
 * GSYVideoHelper plays inside list rows, and the scroll listener and the small-window callback
 * release playback once the playing row leaves the tracked visible range. The lifecycle methods
 * pause, resume and release the shared GSYVideoManager.
 */
package com.nordavel.glmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.adapter.OfficialMvAdapter;
import com.nordavel.glmusic.service.entity.OfficialMv;
import com.nordavel.glmusic.service.presenter.OfficialMvPresenter;
import com.nordavel.glmusic.service.view.OfficialMvView;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.UShareUtil;
import com.nordavel.glmusic.view.RefreshLayout;
import com.nordavel.glmusic.web.WebUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OfficialMvActivity extends BaseActivity implements UMShareListener, OfficialMvAdapter.OnClickViewListner, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {

    /**
     * The share link for an item is this prefix followed by the item's id, as built in clickShare.
     */
    private static final String MV_URL = "http://mv-share.example/mob/Index/mvideo/id/";

    @BindView(R.id.listview)
    ListView listView;

    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;

    /**
     * One-based page number sent as "p". onLoad increments it, onRefresh resets it to 1 and
     * onError steps it back.
     */
    private int pageIndex = 1;
    /**
     * The adapter is given this same list instance, so adding or clearing items followed by
     * notifyDataSetChanged is what updates the rows.
     */
    private List<OfficialMv.DataBean> list = new ArrayList<>();
    private OfficialMvAdapter adapter;
    private OfficialMvPresenter officialMvPresenter;
    private HttpUtils httpUtils;
    GSYVideoHelper smallVideoHelper;
    GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;
    /**
     * Written by the scroll listener and read by the small-window callback, so that both judge
     * visibility against the latest scroll position.
     */
    int firstVisibleItem;
    int lastVisibleItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_officia_mv);
        Logger.i("MV-activity", "onCreate");
        setTitle("官方MV");

        init();

        // The builder's options go to the helper and also to the adapter below, so inline and
        // full-screen playback share one configuration.
        smallVideoHelper = new GSYVideoHelper(this);
        gsySmallVideoHelperBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        gsySmallVideoHelperBuilder
                .setHideStatusBar(false)
                .setFullHideActionBar(false)
                .setNeedLockFull(false)
                .setCacheWithPlay(true)
                .setShowFullAnimation(false)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    // Runs when the small floating player closes. If the tagged playing row has
                    // scrolled out of the tracked range, playback is released and the rows are
                    // redrawn.
                    @Override
                    public void onQuitSmallWidget(String url, Object... objects) {
                        super.onQuitSmallWidget(url, objects);
                        //大于0说明有播放,//对应的播放列表TAG
                        if (smallVideoHelper.getPlayPosition() >= 0 && smallVideoHelper.getPlayTAG().equals("currentMv")) {
                            //当前播放的position
                            int position = smallVideoHelper.getPlayPosition();
                            Logger.i("POSITION", "onQuitSmallWidget" + position);
                            //不可视的ITEM关闭
                            if (position < firstVisibleItem || position > lastVisibleItem) {
                                Logger.i("POSITION", "onQuitSmallWidget:MANZU-IF");
                                //释放掉视频
                                smallVideoHelper.releaseVideoPlayer();
                                GSYVideoManager.releaseAllVideos();
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
        smallVideoHelper.setGsyVideoOptionBuilder(gsySmallVideoHelperBuilder);
        // The adapter receives the helper and builder so its rows can start playback through the
        // same helper that this activity releases.
        adapter = new OfficialMvAdapter(this, list, smallVideoHelper, gsySmallVideoHelperBuilder);
        listView.setAdapter(adapter);
        adapter.setOnClickViewListner(this);

        // Only onScroll does work here. It records the visible range and stops playback of a row
        // that is no longer in it.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                OfficialMvActivity.this.firstVisibleItem = firstVisibleItem;
                // Set to first plus count: when five rows from index 3 are visible this gives 3
                // and 8, so a playing position of 8 still counts as visible.
                OfficialMvActivity.this.lastVisibleItem = firstVisibleItem + visibleItemCount;

                //大于0说明有播放,//对应的播放列表TAG
                if (smallVideoHelper.getPlayPosition() >= 0 && smallVideoHelper.getPlayTAG().equals("currentMv")) {
                    //当前播放的position
                    int position = smallVideoHelper.getPlayPosition();
                    Logger.i("POSITION", "onScroll" + position);
                    //不可视的ITEM关闭
                    if (position < firstVisibleItem || position > lastVisibleItem) {
                        Logger.i("POSITION", "onScroll:MANZU-IF");
                        //释放掉视频
                        smallVideoHelper.releaseVideoPlayer();
                        // Both the helper's player and every manager-held video are released, then
                        // a redraw lets the rows drop their player state.
                        GSYVideoManager.releaseAllVideos();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }



    /**
     * Requires the bound views, so it must run after setContentView. It ends by requesting the
     * first page.
     */
    private void init() {
        Logger.i("MV-activity", "init");
        officialMvPresenter = new OfficialMvPresenter(this);
        officialMvPresenter.onCreate();
        officialMvPresenter.attachView(officialMvView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        listView.setOnItemClickListener(this);

        // Shared only by clickLike; clickPlay builds its own instance.
        httpUtils = new HttpUtils();
        getList();
    }

    @OnClick({R.id.back_action})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_action:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Playback is released before the list is cleared so that no player is left tied to a row that
     * no longer exists.
     */
    @Override
    public void onRefresh() {
        smallVideoHelper.releaseVideoPlayer();
        GSYVideoManager.releaseAllVideos();

        list.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        getList();
        // The spinner is cleared right after the request is sent, not when the reply arrives.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad() {
        pageIndex++;
        getList();
        // Like refresh, the loading state is cleared as soon as the request is queued.
        refreshLayout.setLoading(false);
    }

    /**
     * Sends the asynchronous page request. Its result arrives in officialMvView, not here.
     */
    private void getList() {
        Logger.i("MV-activity", "getList");
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.appUser.getToken());
        // "p" carries pageIndex, while "page" is always sent as 15.
        params.put("p", String.valueOf(pageIndex));
        params.put("page", "15");
        officialMvPresenter.getOfficalMv(params);
    }

    /**
     * Presenter callbacks. Results from every page land here and are appended in arrival order.
     */
    OfficialMvView officialMvView = new OfficialMvView() {
        @Override
        public void onSuccess(OfficialMv officialMv) {
            Logger.i(getLocalClassName(),new Gson().toJson(officialMv));
            // A reply with any other code is dropped without a message and leaves pageIndex
            // advanced.
            if(officialMv.getCode() == 0){
                Logger.i("MV-activity", "getList-onSuccess");
                list.addAll(officialMv.getData());
                Logger.i("gl","officialMv.getData:"+officialMv.getData());
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(String result) {
            // The page that failed is asked for again by the next load.
            if (pageIndex > 1) {
                // For example, if loading page 3 fails, pageIndex returns to 2 and the next onLoad
                // asks for 3 again. A failed first page stays at 1.
                pageIndex--;
            }
            getToast(result);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * The share helper is set up in order: init, permission, thumbnail, link with title and intro,
     * then listener. share() is called last, once all of these are set.
     */
    @Override
    public void clickShare(OfficialMv.DataBean dataBean) {
        UShareUtil.init(this);
        UShareUtil.getPremiss();
        UShareUtil.createThumbImage(dataBean.getCover());
        UShareUtil.createUrl(MV_URL + dataBean.getId(), dataBean.getTitle() , dataBean.getIntro());
        UShareUtil.setShareListner(this);
        UShareUtil.share();
    }

    /**
     * v is the row's view. Its like counter is updated from the server reply and not changed
     * before the request.
     */
    @Override
    public void clickLike(OfficialMv.DataBean dataBean, View v) {
        String url = "https://music-api.example/api/Video/like";

        final TextView like = (TextView) v.findViewById(R.id.like);
        // The same three values are sent as body fields, and the sign field is computed from this
        // map.
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        // Seconds, not milliseconds: 12345678 ms becomes "12345".
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("id", dataBean.getId());

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("id", map.get("id"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Both the count and the icon come from the server's reply. is_like equal to 1
                    // shows the liked icon and any other value shows the plain one.
                    if (jsonObject.getInt("code") == 0) {
                        like.setText(String.valueOf(jsonObject.getInt("like")));
                        if (jsonObject.getInt("is_like")==1) {
                           like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(OfficialMvActivity.this, R.mipmap.icon_liked), null, null, null);
                        }else {
                            like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(OfficialMvActivity.this, R.mipmap.icon_like), null, null, null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed like request changes nothing on screen.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Records a play for the item at list position position. The returned count is written back
     * through updateItemPlayCount.
     */
    @Override
    public void clickPlay(OfficialMv.DataBean dataBean, final int position) {
        HttpUtils httpUtils = new HttpUtils();

        Map<String, String> map = new HashMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("id", dataBean.getId());


        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("id", map.get("id"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));

        String url = "https://music-api.example/api/Video/listen";

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("code") == 0) {
                        // The server's total replaces the shown value. It is not incremented on
                        // the client.
                        updateItemPlayCount(position, jsonObject.getInt("count"));
                    } else {
                        getToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On network failure any loading indicator is dismissed and a generic toast is shown.
            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoading();
                getToast("网络异常");

            }
        });
    }

    /**
     * Passes share results on to UMShareAPI so the share flow can complete after the external app
     * returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    /**
     * Updates only a row that is on screen. The child index is position minus the first visible
     * position, so with row 4 first and position 6 the child at index 2 is changed.
     */
    public void updateItemPlayCount(int position, int count) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        Logger.i("updateItemPlayCount","firstVisiblePosition"+firstVisiblePosition);
        Logger.i("updateItemPlayCount","lastVisiblePosition"+lastVisiblePosition);
        Logger.i("updateItemPlayCount","position"+position);
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            TextView playCount = (TextView) listView.getChildAt(position - firstVisiblePosition).findViewById(R.id.click);
            playCount.setText(""+count);
            // The stored item is updated only inside this branch, so an item that is off screen
            // keeps its old count when its row is redrawn.
            list.get(position).setClick(String.valueOf(count));
        }
    }


    /**
     * If the helper reports that it left full-screen playback, the back press is used for that
     * alone and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (smallVideoHelper.backFromFull()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        GSYVideoManager.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        GSYVideoManager.onResume();
        super.onResume();
    }

    /**
     * Playback is released and the presenter is stopped so that no player or pending callback
     * outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        smallVideoHelper.releaseVideoPlayer();
        GSYVideoManager.releaseAllVideos();
        officialMvPresenter.onStop();
    }
}
