/*
 * Shows a paged feed list and handles what its rows can do: play a track, like, follow, send a
 * gift, open details, start a chorus. Pages come from FeedPresenter through the feedView callback
 * and are appended to `list`, which DynamicAdapter shares by reference. Play taps go to a bound
 * PlayMusicService, and the MediaState broadcast receiver then swaps the play icons of on-screen
 * rows. Like, follow, gift and chorus actions send signed xUtils POSTs and write the results into
 * the visible row. The presenter, service binding, receiver and httpUtils are all set up in
 * onCreateView and onViewCreated, before any callback can use them, and onDestroy undoes the
 * binding and the receiver.
 */
package com.nordavel.glmusic.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.DynamicDetailActivity;
import com.nordavel.glmusic.activity.MyCoinsActivity;
import com.nordavel.glmusic.activity.SongChorusDownloadActivity;
import com.nordavel.glmusic.activity.UserDetailActivity;
import com.nordavel.glmusic.adapter.DynamicAdapter;
import com.nordavel.glmusic.adapter.ViewPageAdapter;
import com.nordavel.glmusic.service.entity.DynamicDetail;
import com.nordavel.glmusic.service.entity.Feed;
import com.nordavel.glmusic.service.entity.GiftIndex;
import com.nordavel.glmusic.service.entity.SongDetail;
import com.nordavel.glmusic.service.presenter.FeedPresenter;
import com.nordavel.glmusic.service.view.FeedView;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.MusicUtil;
import com.nordavel.glmusic.util.PlayMusicService;
import com.nordavel.glmusic.view.PopupWindowSendGift;
import com.nordavel.glmusic.view.RefreshLayout;
import com.nordavel.glmusic.web.WebUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment implements every listener itself, so refresh, load-more, adapter row callbacks,
 * popup setup and gift-page taps all arrive here and share the fields below.
 */
public class DynamicListFragment extends BasePageFragment implements PlayMusicService.GetMusicDurationListner, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener, DynamicAdapter.OnClickViewListner, PopupWindowSendGift.OnBottomFindView, ViewPageAdapter.OnLineatLayoutListner {

    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    /**
     * Sent as the "type" parameter of every list request; it keeps "1" unless setType is called
     * before the next getList.
     */
    private String type = "1";
    /**
     * Page number counted from 1, sent as "p"; onRefresh resets it and onLoad increments it.
     */
    private int pageIndex = 1;
    private FeedPresenter feedPresenter;
    /**
     * The same list object is handed to DynamicAdapter, so appending to it and calling
     * notifyDataSetChanged is how new rows appear; the update methods index into it by row
     * position.
     */
    private List<Feed.DataBean> list = new ArrayList<>();
    private DynamicAdapter adapter;

    private HttpUtils httpUtils;
    /**
     * Scratch request body filled by getHttp and read by the follow and like requests right after;
     * each getHttp call replaces it.
     */
    private RequestParams params;
    private Map<String, String> map;
    /**
     * Stays null until regisetrStateBroadCast runs, so onViewCreated uses it as the "already
     * registered" flag.
     */
    private MediaState mediaState;
    //播放音乐
    private PlayMusicService.MyBinder myBinder;
    private PlayMusicService service;
    /**
     * Row whose icon the last broadcast changed; MediaState compares it with position to reset the
     * previous row.
     */
    private int currentPosition;
    //声明出服务的意图
    private Intent binderService;
    //当前点击播放按钮的位置
    private int position;

    /**
     * Binding is asynchronous: myBinder and service stay null until onServiceConnected runs, which
     * also registers this fragment so the service can call getDuration.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            myBinder = (PlayMusicService.MyBinder) iBinder;
            Logger.i("mv", "F---:" + myBinder);
            //获取service
            service = myBinder.getService();
            //设置监听服务
            service.setGetMusicDurationListner(DynamicListFragment.this);
            Logger.i("mv", "F---:" + service);
            Logger.i("gl", "已经获取到service对象");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };
    /**
     * The three actions MediaState distinguishes; regisetrStateBroadCast adds all of them to one
     * filter.
     */
    private static final String ONSTAR_MUSIC = "mediaplayer.onstart";
    private static final String ONPAUSE_MUSIC = "mediaplayer.onpause";
    private static final String ONTSOP_MUSIC = "mediaplayer.onstop";

    /**
     * Presenter callback for getList. On code 0 the page is appended, never replacing earlier
     * rows, which is why onRefresh clears the list first; any other code turns off load-more so
     * scrolling no longer asks for more pages.
     */
    FeedView feedView = new FeedView() {
        @Override
        public void onSuccess(Feed feed) {

            Logger.i("DynamicFragment", new Gson().toJson(feed));
            if (feed.getCode() == 0) {
                list.addAll(feed.getData());
                adapter.notifyDataSetChanged();
            } else {
                refreshLayout.setCanLoad(false);
            }
        }

        @Override
        public void onError(String result) {

            getToast(result);
        }
    };
    /**
     * Feed detail endpoint, used only by getData.
     */
    private String url = "https://music.example/api/Feed/details";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_list, container, false);
        // The presenter is created, started and given feedView here, before any getList call
        // dereferences it.
        feedPresenter = new FeedPresenter(mContext);
        feedPresenter.onCreate();
        feedPresenter.attachView(feedView);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // -1 marks "nothing chosen yet", so onPlayMusic treats the first tap as a new track unless
        // a feed id is itself -1.
        MusicUtil.setMusicId(-1);

        //绑定服务
        binderService = new Intent(getActivity(), PlayMusicService.class);
        // BIND_AUTO_CREATE creates the service if it is not running; the result arrives later in
        // serviceConnection.
        getActivity().bindService(binderService, serviceConnection, Context.BIND_AUTO_CREATE);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setCanLoad(true);
        // The adapter receives listView as well as the shared list.
        adapter = new DynamicAdapter(mContext, list, listView);
        listView.setAdapter(adapter);
        adapter.setOnClickViewListner(this);
        //listView点击事件
        listView.setOnItemClickListener(this);
        // Every request method uses this instance, so those actions depend on this method having
        // run.
        httpUtils = new HttpUtils();
        //广播只在第一次创建视图时注册，onDestroy中注销
        if (mediaState == null) {
            // Skipping this on a recreated view keeps one registration, matching the single
            // unregisterReceiver in onDestroy.
            regisetrStateBroadCast();
        }
    }


    @Override
    public void onRefresh() {
        // Clears rows and goes back to page 1, and re-enables load-more because feedView may have
        // switched it off; setRefreshing(false) runs as soon as the request is handed to the
        // presenter, not when its response arrives.
        list.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        refreshLayout.setCanLoad(true);
        getList();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad() {
        // The page number is incremented before the request, e.g. after page 2 this asks for p=3;
        // an empty or failed response does not decrement it.
        pageIndex++;
        getList();
        refreshLayout.setLoading(false);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Builds an unsigned parameter map with a fixed page size of "15", the current page and type;
     * the result comes back through feedView.
     */
    private void getList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.appUser.getToken());
        params.put("p", String.valueOf(pageIndex));
        params.put("page", "15");
        params.put("type", type);
        feedPresenter.getFeedList(params);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Loads the page at pageIndex into the list without clearing it first.
     */
    @Override
    public void fetchData() {
        getList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.i("mv", "FonAttach");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.i("mv", "FonDestroyView");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.i("mv", "FonPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i("mv", "FonResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.i("mv", "FonStop");

    }

    @Override
    public void onStart() {
        Logger.i("mv", "FonStart");
        super.onStart();
    }

    //点击播放按钮后的功能
    @Override
    public void onPlayMusic(Feed.DataBean dataBean, View view, int position) {
        // Any IDplayer that is playing is stopped, reset and released before the list track
        // starts, so the two do not play at once.
        if (service.getIDplayer() != null) {
            if (service.IDplayerIsPlaying()) {
                Logger.i("player","dy_list_frag:IDplayer正在播放");
                service.IDplayerStop("");
                service.IDplayerReset();
                service.IDplayRelease();
            }
        }

        String title = dataBean.getTitle();
        // Stored for MediaState, which reads it when the next start, pause or stop broadcast
        // arrives to choose which row's icon to change.
        this.position = position;
        Logger.i("position","" + this.position);
        Logger.i("gl", "MusicId:" + MusicUtil.getMusicId());
        Intent binderService = new Intent(getActivity(), PlayMusicService.class);
        // A tap on a different feed starts its URL; a tap on the same feed toggles. Example: music
        // id -1 after onViewCreated and a tap on feed 42 takes this branch and records 42; tapping
        // feed 42 again goes to the else branch.
        if (Integer.valueOf(dataBean.getId()).intValue() != MusicUtil.getMusicId()) {
            // The work URL travels as the "music_url" extra on the start intent.
            binderService.putExtra("music_url", dataBean.getWork_url());
            getActivity().startService(binderService);
            adapter.setService(service);
            service.startMusicBroadCast(title,1);
            // Recording the id is what routes the next tap on the same feed into the toggle
            // branch.
            MusicUtil.setMusicId(Integer.valueOf(dataBean.getId()));
        } else {
            //如果音乐是一样的
            //判断 mediaPlayer是否为空
            if (service.getMediaPlayer() != null) {
                Logger.i("player","dy_list_frag:音乐id相同");
                if (!service.isPlaying()) {
                    Logger.i("player","dy_list_frag:音乐id相同---没有在播放");
                    //判断是否进度大于0，
                    if (service.getPlayPosition() != 0) {
                        Logger.i("player","dy_list_frag:音乐id相同---没有在播放---长度不为0");
                        service.startMusic(title,1);
                    } else {
                        Logger.i("player","dy_list_frag:音乐id相同---没有在播放----长度为0");
                        binderService.putExtra("music_url", dataBean.getWork_url());
                        getActivity().startService(binderService);
                        adapter.setService(service);
                        service.startMusicBroadCast(title,1);
                    }
                } else {
                    Logger.i("player","dy_list_frag:音乐id相同---正在播放");
                    // The same track is playing, so this tap pauses it.
                    service.pauseMusic();
                    adapter.setService(service);
                }
            } else {
                //声明服务
                binderService.putExtra("music_url", dataBean.getWork_url());
                getActivity().startService(binderService);
                adapter.setService(service);
                service.startMusicBroadCast(title,1);
            }
        }
    }

    /**
     * 注册广播
     */
    public void regisetrStateBroadCast() {
        // Registered on the activity, so onDestroy must unregister through getActivity as well.
        mediaState = new MediaState();
        IntentFilter musicFilter = new IntentFilter();
        musicFilter.addAction(ONSTAR_MUSIC);
        musicFilter.addAction(ONPAUSE_MUSIC);
        musicFilter.addAction(ONTSOP_MUSIC);
        getActivity().registerReceiver(mediaState, musicFilter);
    }

    //从服务中拿到的音乐时长
    @Override
    public void getDuration(int len, MediaPlayer mediaPlayer) {
        // Playback begins only when the service reports the duration to this listener; len is not
        // used here.
        mediaPlayer.start();
    }

    /**
     * 广播类
     */
    public class MediaState extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i("player","dy_list_frag:MediaState回调了");
            if (intent.getAction().equals(ONSTAR_MUSIC)) {
                Logger.i("player","dy_list_frag:mediaplayer.onstart");
                updateItemForStartMucic(position);
                // When the same row restarts, its fresh red icon is not reset.
                if (position != currentPosition) {
                    updateItemForPauseMusic(currentPosition);
                }
            } else if (intent.getAction().equals(ONPAUSE_MUSIC)) {
                Logger.i("player","dy_list_frag:mediaplayer.onpause");
                updateItemForPauseMusic(position);
            } else if (intent.getAction().equals(ONTSOP_MUSIC)) {
                Logger.i("player","dy_list_frag:mediaplayer.onstop");
                updateItemForPauseMusic(position);
            }
            //记录这次点击的位置，下次点击时判断跟这次是不是一样，如果不一样则停止前面的
            currentPosition = position;
        }
    }

    @Override
    public void onToChorusListner(Feed.DataBean data) {//合唱
        // Fetches the feed's details first; the chorus screen opens only if that succeeds.
        getData(data.getId());
    }


    public void getData(final String feed_id) {
        Logger.i("log", "getData");

        // A TreeMap keeps the keys sorted when the map goes to WebUtil.getSignature; the body
        // repeats the same three values plus "sign", and the timestamp is in whole seconds.
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("feed_id", feed_id);

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("feed_id", map.get("feed_id"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                // On code 0 the feed detail is copied into a new SongDetail: work_url is stored as
                // the accompaniment URL, song_id becomes the detail id, and feed_id is carried
                // through.
                DynamicDetail dynamicDetail = new Gson().fromJson(responseInfo.result, DynamicDetail.class);
                Logger.i("log", "onSuccess:responseInfo.result" + responseInfo.result);
                if (dynamicDetail.getCode() == 0) {
                    SongDetail songDetail = new SongDetail();
                    SongDetail.DataBean dataBean = new SongDetail.DataBean();
                    SongDetail.DataBean.DetailsBean detailsBean = new SongDetail.DataBean.DetailsBean();

                    detailsBean.setTitle(dynamicDetail.getData().getTitle());
                    detailsBean.setAccompany_url(dynamicDetail.getData().getWork_url());
                    detailsBean.setSong_url(dynamicDetail.getData().getSong_url());
                    detailsBean.setKrc_url(dynamicDetail.getData().getKrc_url());
                    detailsBean.setFeed_id(feed_id);
                    detailsBean.setId(dynamicDetail.getData().getSong_id());

                    dataBean.setDetails(detailsBean);

                    songDetail.setData(dataBean);

                    // The assembled SongDetail goes to SongChorusDownloadActivity as the
                    // "song_detail" extra.
                    Intent intent = new Intent(mContext, SongChorusDownloadActivity.class);
                    intent.putExtra("song_detail", songDetail);
                    mContext.startActivity(intent);


                } else {
                    getToast(dynamicDetail.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The loading indicator shown in onStart is dismissed on both success and failure.
                dismissLoading();
                Logger.i("log", "onFailure");
                getToast(e.getMessage());
            }
        });
    }

    @Override
    public void onToDetailListner(Feed.DataBean data, int position) {//详情
        // Storing the tapped row here means a later playback broadcast targets this row.
        this.position = position;
        Intent toDetail = new Intent(getActivity(), DynamicDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", data.getId());
        toDetail.putExtras(bundle);
        startActivity(toDetail);
    }

    @Override
    public void onToUserListner(Feed.DataBean data) {//到用户
        Intent toUser = new Intent(getActivity(), UserDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", data.getUid());
        toUser.putExtras(bundle);
        startActivity(toUser);
    }

    @Override
    public void onRelationListner(Feed.DataBean data, final View view) {//关注
        // getHttp must run first because the send below reads the params field it fills.
        getHttp("to_uid", data.getUid());
        String relationUrl = "https://music.example/api/Urelation/click";
        httpUtils.send(HttpRequest.HttpMethod.POST, relationUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    TextView relation = (TextView) view.findViewById(R.id.follow_btn);
                    // is_relation 1 shows the followed label, any other value shows the follow
                    // label; a nonzero code or a failed request leaves the button unchanged.
                    if (jsonObject.getInt("code") == 0) {
                        Logger.i("test", "is_relation:" + jsonObject.getInt("is_relation"));
                        if (jsonObject.getInt("is_relation") == 1) {
                            relation.setText("已关注");
                        } else {
                            relation.setText("+关注");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public void onLikeListner(final int i, final Feed.DataBean data, final View view) {//点赞
        // Same shared-params pattern as follow, keyed by feed_id instead of to_uid.
        getHttp("feed_id", data.getId());
        String likeUrl = "https://music.example/api/Laud/click";
        httpUtils.send(HttpRequest.HttpMethod.POST, likeUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // On code 0 the row at i takes the server's like state and count; otherwise
                    // the server message is shown.
                    if (jsonObject.getInt("code") == 0) {
                        updateItemLadus(i, jsonObject.getInt("is_like"), jsonObject.getInt("count"));
                    } else {
                        getToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getToast("网络异常");
            }
        });
    }

    private String feed_id;
    private int currentItemPosition;

    @Override
    public void onSendGifrListner(int i, Feed.DataBean data) {//礼物

        // Both values are kept for after the popup closes: sendGiftHttp sends feed_id and
        // updateItemTotalCoins targets currentItemPosition.
        feed_id = data.getId();
        currentItemPosition = i;
        getGiftInfo();
    }

    /**
     * Fills the shared map and params with token, seconds timestamp and one extra key, signed over
     * the sorted map; callers send params immediately afterwards.
     */
    public void getHttp(String key, String values) {
        map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put(key, values);
        params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter(key, map.get(key));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
    }
    private PopupWindowSendGift popupWindowSendGift;
    private GiftIndex dataBean;
    @Override
    public void findView() {//发送礼物内部的点击事件
        Logger.i("test", "findView");
        TextView coinsBanlance = (TextView) getActivity().findViewById(R.id.popupwindow_send_gift_coinsBalance);
        TextView reCharge = (TextView) getActivity().findViewById(R.id.popupwindow_send_gift_recharge);
        ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.popupwindow_viewPager);
        final ImageView less = (ImageView) getActivity().findViewById(R.id.popupwindow_send_gift_less);
        ImageView add = (ImageView) getActivity().findViewById(R.id.popupwindow_send_gift_add);
        final TextView numValues = (TextView) getActivity().findViewById(R.id.popupwindow_send_gift_numValues);
        TextView sendGift = (TextView) getActivity().findViewById(R.id.popupwindow_send_gift_send);
        Logger.i("test", "getCoins" + dataBean.getData().getCoins());
        coinsBanlance.setText(dataBean.getData().getCoins());

        List<View> adapterView = new ArrayList<>();
        View view = null;
        // One pager page per giftCount, e.g. 12 gifts give giftCount 2 and two inflated pages.
        for (int i = 0; i < giftCount; i++) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.viewpager_send_gift, null, false);
            adapterView.add(view);
        }
        Logger.i("log", "adapterView" + adapterView.size());
        ViewPageAdapter viewPageAdapter = new ViewPageAdapter(adapterView, giftBeanList, getActivity());
        Logger.i("log", "giftBeanList" + giftBeanList.size());
        viewPager.setAdapter(viewPageAdapter);
        viewPageAdapter.setOnLinearLayoutListner(this);

        LinearLayout topDismiss = (LinearLayout) getActivity().findViewById(R.id.popupwindow_send_gift_dismiss);
        reCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MyCoinsActivity.class);
                startActivity(intent);
            }
        });
        //发送的个数减少
        less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count never goes below 1: from 3, two taps give 2 then 1, and reaching 1
                // disables the button and swaps its icon.
                if (giftNum != 1) {
                    giftNum--;
                    numValues.setText(String.valueOf(giftNum));
                    if (giftNum == 1) {
                        less.setClickable(false);
                        less.setImageResource(R.mipmap.ico_send_gift_less);
                    }
                } else {
                    less.setClickable(false);
                    less.setImageResource(R.mipmap.ico_send_gift_less);
                }


            }
        });
        //赠送的个数增加
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any count above 1 re-enables the decrease button with its active icon.
                giftNum++;
                numValues.setText(String.valueOf(giftNum));
                if (giftNum != 1) {
                    less.setImageResource(R.mipmap.ico_send_gift_lessed);
                    less.setClickable(true);
                }
            }
        });

        sendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Logger.i("log", "giftNum:" + giftNum);
                // Sends the current count and giftId, which stays "1" until a gift in the pager is
                // tapped.
                sendGiftHttp(String.valueOf(giftNum), giftId);
            }
        });
        topDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowSendGift.dismiss();
            }
        });
    }

    /**
     * Gift count shown in the popup, starting at 1.
     */
    private int giftNum = 1;
    public int giftCount;
    public List<GiftIndex.DataBean.GiftBean> giftBeanList;

    /**
     * Asks for the first page of gifts with eight per page, then shows the popup only if the
     * response code is 0.
     */
    public void getGiftInfo() {
        String giftIndex = "https://music.example/api/Gift/index";
        int p = 1;
        int giftPage = 8;
        Logger.i("log", "getGiftInfo()");
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

        map.put("p", String.valueOf(p));
        map.put("page", String.valueOf(giftPage));

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("p", map.get("p"));
        params.addBodyParameter("page", map.get("page"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));

        httpUtils.send(HttpRequest.HttpMethod.POST, giftIndex, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logger.i("log", "onSuccess()");
                Logger.i("log", "responseInfo.result:" + responseInfo.result);
                dataBean = new Gson().fromJson(responseInfo.result, GiftIndex.class);

                if (dataBean.getCode() == 0) {
                    Logger.i("log", "dataBean.getCode() == 0");
                    int len = dataBean.getData().getCount();
                    Logger.i("log", "len =" + dataBean.getData().getCount());
                    //每页8个礼物，按礼物数量算出页数
                    if (len < 8) {
                        giftCount = 1;
                    } else if (len > 7 && len < 16) {
                        giftCount = 2;
                    } else if (len > 15 && len < 24) {
                        giftCount = 3;
                    }
                    giftBeanList = dataBean.getData().getGift();

                    // The popup object is created once and reused; its listener is set again on
                    // every successful fetch.
                    if (popupWindowSendGift == null) {
                        popupWindowSendGift = new PopupWindowSendGift(getActivity());
                    }
                    popupWindowSendGift.setOnBottomFindView(DynamicListFragment.this);
                    XPopup.get(getActivity()).asCustom(popupWindowSendGift).show();
                } else {
                    Logger.i("log", "dataBean.getMsg()" + dataBean.getMsg());
                    getToast(dataBean.getMsg());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                getToast(e.getMessage());
                Logger.i("log", "HttpException" + e.getMessage());
                Logger.i("log", "String" + s);
            }
        });
    }

    /**
     * Gift id sent by sendGiftHttp; linearLayoutListner overwrites it when a gift is tapped.
     */
    private String giftId = "1";

    @Override//gridview的子view的点击事件
    public void linearLayoutListner(int position) {
        // The tapped index picks the gift from giftBeanList, so that list must be loaded first.
        giftId = giftBeanList.get(position).getId();
        Logger.i("log", "giftid:" + giftId);
    }

    /**
     * Sends the feed stored by onSendGifrListner with the chosen gift and count, signed like the
     * other requests.
     */
    public void sendGiftHttp(String count, String giftId) {
        String url = "https://music.example/api/Gift/gift";
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("feed_id", feed_id);
        map.put("count", count);
        map.put("gift_id", giftId);

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("feed_id", map.get("feed_id"));
        params.addBodyParameter("count", map.get("count"));
        params.addBodyParameter("gift_id", map.get("gift_id"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Code 0 closes the popup and writes the returned coin total into the gifted
                    // row; code 1 only shows the message; any other code shows it and opens
                    // MyCoinsActivity.
                    if (jsonObject.getInt("code") == 0) {
                        getToast(jsonObject.getString("msg"));
                        popupWindowSendGift.dismiss();
                        updateItemTotalCoins(currentItemPosition, jsonObject.getInt("coins_num"));

                    } else if (jsonObject.getInt("code") == 1) {
                        getToast(jsonObject.getString("msg"));
                    } else {
                        getToast(jsonObject.getString("msg"));
                        Intent intent = new Intent(getActivity(), MyCoinsActivity.class);
                        startActivity(intent);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request only hides the loading indicator; the popup stays open.
                dismissLoading();
            }
        });
    }

    /**
     * The list view only has child views for visible rows, so a position is turned into a child
     * index by subtracting the first visible position, e.g. position 10 with 7 first visible is
     * child 3; rows outside that range are left alone.
     */
    public void updateItemForStartMucic(int position) {
        Logger.i("position", "updateItem");
        //得到第一个可以显示控件的位置
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        //得到最后一个可以显示控件的位置
        int lastVisiblePosition = listView.getLastVisiblePosition();
        //判断显示位置是否在这个范围内
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            Logger.i("position", "firstVisiblePosition" + firstVisiblePosition);
            //获取指定位置的view对象
            ImageView playBtn = (ImageView) listView.getChildAt(position - firstVisiblePosition).findViewById(R.id.play_btn);
            Logger.i("position", "拿到imageview");
            playBtn.setImageResource(R.mipmap.icon_red_play);
        }
    }

    /**
     * Same visible-range mapping as updateItemForStartMucic, but sets the idle play icon.
     */
    public void updateItemForPauseMusic(int position) {
        Logger.i("position", "updateItem");
        //得到第一个可以显示控件的位置
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        //得到最后一个可以显示控件的位置
        int lastVisiblePosition = listView.getLastVisiblePosition();
        //判断显示位置是否在这个范围内
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            //获取指定位置的view对象
            ImageView playBtn = (ImageView) listView.getChildAt(position - firstVisiblePosition).findViewById(R.id.play_btn);
            Logger.i("position", "拿到imageview");
            Logger.i("position", "暂停播放");
            playBtn.setImageResource(R.mipmap.icon_play);
        }
    }

    /**
     * @param position 点赞的位置
     * @param is_like  点赞的状态
     * @param count    点赞的次数
     */
    public void updateItemLadus(int position, int is_like, int count) {
        //得到第一个可以显示控件的位置
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        //得到最后一个可以显示控件的位置
        int lastVisiblePosition = listView.getLastVisiblePosition();
        Logger.i("firstVisiblePosition", "" + firstVisiblePosition);
        Logger.i("lastVisiblePosition", "" + lastVisiblePosition);
        Logger.i("firstVisiblePosition", "" + firstVisiblePosition);
        Logger.i("position", "" + position);
        //判断显示位置是否在这个范围内
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            //获取指定位置的view对象
            View view = listView.getChildAt(position - firstVisiblePosition);
            TextView like = (TextView) view.findViewById(R.id.item_feed_islike);
            TextView counts = (TextView) view.findViewById(R.id.lauds_num);
            if (is_like == 0) {
                like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_dynamic_item_laduis), null, null, null);
                // Besides the icon, the like state is written into the list entry so the data
                // matches what the row shows.
                list.get(position).setIs_lauds(0);

            } else {
                like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_dynamic_item_laduised), null, null, null);
                list.get(position).setIs_lauds(1);

            }
//            要更新的文本更新。
            counts.setText(count + "");
            // The count is stored back as a string, the same way the entry holds it.
            list.get(position).setLauds_num(String.valueOf(count));
        }

    }

    /**
     * Only the visible row's text is changed, with the "金币" suffix; the list entry itself is not
     * updated.
     */
    public void updateItemTotalCoins(int position, int totalCoins) {
        //得到第一个可以显示控件的位置
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        //得到最后一个可以显示控件的位置
        int lastVisiblePosition = listView.getLastVisiblePosition();
        Logger.i("firstVisiblePosition", "" + firstVisiblePosition);
        Logger.i("lastVisiblePosition", "" + lastVisiblePosition);
        Logger.i("position", "" + position);
        //判断显示位置是否在这个范围内
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            //获取指定位置的view对象
            View view = listView.getChildAt(position - firstVisiblePosition);
            TextView coins_Num = (TextView) view.findViewById(R.id.coin_num);
            coins_Num.setText(totalCoins + "金币");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i("mv", "FonDestroy");
        //注销广播并解绑服务
        getActivity().unregisterReceiver(mediaState);
        getActivity().unbindService(serviceConnection);
        serviceConnection = null;
    }
}
