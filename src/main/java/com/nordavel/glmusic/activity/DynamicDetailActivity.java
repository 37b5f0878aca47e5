/*
 * Shows one posted work: it loads the work's details, fills the banner, like and favourite
 * counters, comment list and two embedded fragments, and plays the work's audio with synced
 * lyrics. Playback runs in PlayMusicService, which the activity binds to in onCreate and reaches
 * through `service`. The service reports back in two ways: a duration callback, and broadcasts
 * that drive the play button, the once-a-second seek-bar runnable and the playOver flag. Lyrics
 * are downloaded to app-private storage before playback starts, unless a file for the title
 * already exists. Comments, likes, favourites, gifts and coin rewards are each a signed POST whose
 * response updates the views or the popups built here.
 */
package com.nordavel.glmusic.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.adapter.DynamicCommentAdapter;
import com.nordavel.glmusic.adapter.ReWardPopupAdapter;
import com.nordavel.glmusic.adapter.ViewPageAdapter;
import com.nordavel.glmusic.fragment.DynamicDetailInteraFragment;
import com.nordavel.glmusic.fragment.DynamicDetailWorkInfoFragment;
import com.nordavel.glmusic.service.entity.Comment;
import com.nordavel.glmusic.service.entity.DynamicDetail;
import com.nordavel.glmusic.service.entity.GiftIndex;
import com.nordavel.glmusic.service.entity.GiftList;
import com.nordavel.glmusic.service.entity.ReWardItem;
import com.nordavel.glmusic.service.entity.SongDetail;
import com.nordavel.glmusic.service.presenter.SongDetailPresenter;
import com.nordavel.glmusic.service.view.SongDetailView;
import com.nordavel.glmusic.util.FileUtils;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.MusicUtil;
import com.nordavel.glmusic.util.PlayMusicService;
import com.nordavel.glmusic.util.UShareUtil;
import com.nordavel.glmusic.view.GlideImageLoader;
import com.nordavel.glmusic.view.MyListView;
import com.nordavel.glmusic.view.MyRatingbar;
import com.nordavel.glmusic.view.MyScrollView;
import com.nordavel.glmusic.view.PopupWindowReWard;
import com.nordavel.glmusic.view.PopupWindowSendGift;
import com.nordavel.glmusic.view.openkrc.KrcView;
import com.nordavel.glmusic.web.WebUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.youth.banner.Banner;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDetailActivity extends BaseFragmentActivity implements UMShareListener, DiscreteScrollView.ScrollListener<ReWardPopupAdapter.ViewHold>, DiscreteScrollView.OnItemChangedListener<ReWardPopupAdapter.ViewHold>, MyScrollView.OnLoadMoreLisnter, AdapterView.OnItemClickListener, PopupWindowSendGift.OnBottomFindView, ViewPageAdapter.OnLineatLayoutListner, PopupWindowReWard.OnAddViewListner, PlayMusicService.GetMusicDurationListner {

    /**
     * Broadcast actions listened for by MediaState; they must match the strings the playback
     * service sends, or the play button and seek bar stop following playback.
     */
    private static final String ONTSOP_MUSIC = "mediaplayer.onstop";
    private static final String ONPAUSE_MUSIC = "mediaplayer.onpause";
    private static final String ONSTAR_MUSIC = "mediaplayer.onstart";
    @BindView(R.id.activity_user_dynamic_detail_scrollview)
    MyScrollView scrollView;
    @BindView(R.id.activity_user_dynamic_detail_back_icon)
    ImageView backIco;
    @BindView(R.id.activity_user_dynamic_detail_share)
    ImageView shareIco;
    @BindView(R.id.activity_user_dynamic_detail_banner)
    Banner banner;
    @BindView(R.id.activity_user_dynamic_detail_sing)
    TextView sing;
    @BindView(R.id.activity_user_dynamic_detail_collection)
    TextView collection;
    @BindView(R.id.activity_user_dynamic_detail_laduis)
    TextView laduis;
    @BindView(R.id.activity_user_dynamtic_detail_pay)
    ImageView pay;
    @BindView(R.id.activity_user_dynamic_detail_sendGift)
    TextView sendGift;
    @BindView(R.id.fragment_dynamic_detail_tip)
    TextView tip;
    @BindView(R.id.fragment_dynamic_detail_comCount)
    TextView comCount;
    @BindView(R.id.fragment_dynamic_detail_writeComment)
    TextView writeComm;
    @BindView(R.id.activity_user_dynamic_detail_play)
    ImageView playBtn;
    @BindView(R.id.activity_user_dynamic_detail_seekBar)
    SeekBar seekBar;
    @BindView(R.id.activity_user_dynamic_detail_currentTime)
    TextView currentTime;
    @BindView(R.id.activity_user_dynamic_detail_totalTime)
    TextView totalTime;
    @BindView(R.id.activity_user_dynamic_detail_isVisibility)
    RelativeLayout isVisibility;
    @BindView(R.id.activity_user_dynamic_detail_bottomText)
    TextView bottomText;
    @BindView(R.id.listview)
    MyListView listView;
    @BindView(R.id.krc_view)
    KrcView krcView;

    /**
     * Endpoint for paged comment lists; commentHttp sends `page` as the page number and `pageSize`
     * as the page length.
     */
    private String urlComment = "https://api.songapp.example/api/Comment/index";
    private DynamicDetailInteraFragment dynamicDetailInteraFragment;
    private DynamicDetailWorkInfoFragment dynamicDetailWorkInfoFragment;
    private HttpUtils httpUtils;
    /**
     * Current comment page number. It starts at 1, loadMore increments it before fetching, and a
     * successful new comment resets it to 1.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Comment dialog modes passed to PopupWindowsCenter: 0 opens a new rated comment, and any
     * other value opens a reply to an existing comment.
     */
    private int commentType = 0;
    private int recviType = 1;
    private String feed_id;
    private List<Comment.DataBean> commentLists = new ArrayList<>();
    private DynamicCommentAdapter adapter;
    private SongDetailPresenter songDetailPresenter;
    private SongDetail mSongDetail;
    private String url = "https://api.songapp.example/api/Feed/details";
    private String laduisUrl = "https://api.songapp.example/api/Laud/click";
    private String collectionUrl = "https://api.songapp.example/api/Collection/click";
    private String songId, songName, music_url, title;
    public String giftIndexUrl = "https://api.songapp.example/api/Gift/index";
    public GiftIndex giftIndex;
    private String totalComCount;
    private Bundle wkBundle;
    private String commitCommentUrl = "https://api.songapp.example/api/Comment/write";
    /**
     * Gift catalogue paging. `p` is the page number and `giftPage` is how many gifts are
     * requested, which matches the 8 gifts per ViewPager page used to size giftCount.
     */
    public int p = 1;
    public int giftPage = 8;
    /**
     * Number of gifts to send. It starts at 1 and is kept at 1 or more by the minus button; it is
     * a field, so the value carries over between openings of the gift popup.
     */
    public int giftNum = 1;
    /**
     * Number of ViewPager pages the gift popup builds. getGiftInfo sets it from the gift count,
     * and findView uses it.
     */
    public int giftCount;

    private DiscreteScrollView discreteScrollView;

    private ReWardItem reWardItem;
    private PopupWindowReWard popupWindowReWard;
    private PopupWindowSendGift popupWindowSendGift;
    private String workUrl = "http://web.songshare.example/mob/index/feed?id=";
    private PopupWindowsCenter popupWindowsCenter;
    private String avatarUrl, content, userName;
    /**
     * Set true once a lyrics file exists locally, either already present or just downloaded.
     */
    private boolean krc_state = false;
    private String krc_url, krc_local_path;
    /**
     * Gift chosen in the gift popup; it starts as "1" until linearLayoutListner stores the tapped
     * gift's id.
     */
    private String giftId = "1";
    public List<GiftIndex.DataBean.GiftBean> giftBeanList;

    /**
     * Loop condition for the lyric-sync thread started by showKrcView; onDestroy clears it so the
     * loop ends.
     */
    private boolean threadStart = true;

    /**
     * Receives the result of getSongDetail. On code 0 it keeps the song and opens
     * SongDownloadActivity with the song passed as the "song_detail" extra; errors are ignored.
     */
    SongDetailView songDetailView = new SongDetailView() {
        @Override
        public void onSuccess(SongDetail songDetail) {
            Logger.i(getLocalClassName(), new Gson().toJson(songDetail));
            if (songDetail.getCode() == 0) {
                mSongDetail = songDetail;
                Intent intent = new Intent(DynamicDetailActivity.this, SongDownloadActivity.class);
                intent.putExtra("song_detail", mSongDetail);
                startActivity(intent);
            }
        }

        @Override
        public void onError(String result) {

        }
    };


    private Intent bindIntent;
    private PlayMusicService service;
    private EditText editText;
    /**
     * Playback state used by pauseMusic: -1 before any pause or stop, 1 after a pause or resume
     * from here, and 0 after the service broadcasts a stop, which makes the next play press
     * restart the track.
     */
    private int playOver = -1;
    private Handler mHandler = new Handler();
    public static final int MSG_HIDE = 1;


    /**
     * The setup order matters: the layout must be set before the bound views are used, and `time`
     * must be switched to UTC before anything is formatted. The service binding is asynchronous,
     * so `service` is only assigned later, in serviceConnection. getBundle must run before getData
     * because the request needs feed_id.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("player", "onCreate");
        setContentView(R.layout.activity_user_dynamic_detail);
        listView.setFocusable(false);
        seekBar.setProgress(0);
        currentTime.setText("0:00");
        // Positions are formatted as if they were epoch milliseconds, so the zone must be UTC.
        // Otherwise a zone whose offset is not a whole number of hours would shift the minute
        // field; in UTC, 65000 ms formats as "1:05".
        time.setTimeZone(TimeZone.getTimeZone("UTC"));
        //绑定服务
        bindIntent = new Intent(this, PlayMusicService.class);
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
        regisetrStateBroadCast();
        banner.requestFocus();
        banner.setDelayTime(3000);
        httpUtils = new HttpUtils();
        scrollView.setOnLoadMoreLisnter(this);
        dynamicDetailWorkInfoFragment = (DynamicDetailWorkInfoFragment) getSupportFragmentManager().findFragmentById(R.id.worksinfo);
        getBundle();
        getData();
        startHide();
        Logger.i("log","str_id: " +feed_id);
    }

    /**
     * Reads the work id from the "id" extra. The activity must be started with extras, or
     * getExtras() returns null and this call throws.
     */
    public void getBundle() {
        feed_id = getIntent().getExtras().getString("id");
        Logger.i("log","feed_id: " +feed_id);
    }

    /**
     * Fetches the work's details. On code 0 it picks the lyrics path and either downloads the
     * lyrics first or starts playback at once, then always fills the UI through setUI. Any other
     * code only shows the server message.
     */
    public void getData() {
        Logger.i("log", "getData");
        // The TreeMap holds exactly the fields sent in the body except `sign`, kept in key order,
        // and the signature is computed over it. Every other request here builds its map the same
        // way, with the timestamp in whole seconds.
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
                DynamicDetail dynamicDetail = new Gson().fromJson(responseInfo.result, DynamicDetail.class);
                Logger.i("log", "onSuccess:responseInfo.result" + responseInfo.result);
                if (dynamicDetail.getCode() == 0) {
                    krc_url = dynamicDetail.getData().getKrc_url();
                    // Returns null if the title would resolve outside the lyrics directory, which
                    // skips both the download and playback in the branch below.
                    krc_local_path = krcPathFor(dynamicDetail.getData().getTitle());
                    // Playback starts from here only when there is a lyrics URL and a valid path.
                    // Otherwise nothing plays until the play button calls pauseMusic.
                    if (krc_url != null && !krc_url.equals("") && krc_local_path != null) {
                        // An existing file named after the title counts as already downloaded, so
                        // that title's lyrics are not fetched again.
                        if (!FileUtils.fileIsExists(krc_local_path)) {
                            Logger.i("player","歌词不存在");
                            krc_state = false;
                            startDownload(dynamicDetail);
                        } else {
                            Logger.i("player","歌词存在");
                            krc_state = true;
                            startMusic(dynamicDetail);
                        }
                    } else {
                        Logger.i("player", "歌词连接为空");
                    }
                    // Runs right after the lyrics branch. Playback and the lyric download may
                    // still be in progress while the UI is filled.
                    setUI(dynamicDetail);
                } else {
                    getToast(dynamicDetail.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoading();
                Logger.i("log", "onFailure");
                getToast(e.getMessage());
            }
        });
    }

    /**
     * Builds the local lyrics path "<title>.krc" inside the app's external files directory. The
     * canonical comparison rejects titles that climb out of it: "a/../../x" resolves above `dir`,
     * fails the prefix test and yields null. Appending File.separator to the base also rejects
     * sibling directories whose names only start with the base path. A canonicalisation error also
     * yields null.
     */
    private String krcPathFor(String title) {
        File dir = getExternalFilesDir("/glkmusicsong/krc/");
        try {
            String base = dir.getCanonicalPath();
            String path = new File(dir, title + ".krc").getCanonicalPath();
            if (path.startsWith(base + File.separator)) {
                return dir.getAbsolutePath() + "/" + title + ".krc";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the fields later used for sharing, singing and replaying (work URL, user, intro,
     * title, song id). It then sets the like and favourite icons from the 0/non-zero flags, and
     * loads comments only when the count is not "0". Last, it hands the data to both fragments.
     */
    private void setUI(DynamicDetail dynamicDetail) {
        DynamicDetail.DataBean dataBean = dynamicDetail.getData();
        music_url = dataBean.getWork_url();
        userName = dataBean.getUsername();
        avatarUrl = dataBean.getAvatar();
        content = dataBean.getFeed_intro();
        // `title` and `songName` get the same value; pauseMusic passes `title` to the service.
        title = songName = dataBean.getTitle();
        songId = dataBean.getSong_id();
        //设置轮播图
        List<String> listsBanner = dataBean.getBanner();
        if (listsBanner != null) {
            banner.setImages(listsBanner).setImageLoader(new GlideImageLoader()).start();
        }
        //设置点赞

        if (dataBean.getIs_lauds() != 0) {
            laduis.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ico_dynamic_detail_laduised), null, null);
        } else {
            laduis.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ico_dynamic_detail_laduis), null, null);
        }
        //设置收藏
        if (dataBean.getIs_collection() != 0) {
            collection.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ico_dynamic_detail_collectioned), null, null);

        } else {
            collection.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.mipmap.ico_dynamic_detail_collection), null, null);
        }

        /**
         ** 设置评论数(总评论数)
         **/
        totalComCount = dataBean.getComments_num();
        comCount.setText("评论" + " " + totalComCount);
        // The adapter wraps the shared commentLists. commentHttp and commitComment change that
        // list and then call notifyDataSetChanged on this adapter.
        adapter = new DynamicCommentAdapter(this, commentLists);
        listView.setAdapter(adapter);
        // This is a string comparison: only the literal "0" shows the empty hint. loadMore later
        // parses the same value as an int.
        if (totalComCount.equals("0")) {
            Logger.i("log", "DynamicDetailCommentFragment:upDataUI:if");
            tip.setText("该作品还未被评论，赶快去评论吧！");
        } else {
            Logger.i("log", "DynamicDetailCommentFragment:upDataUI:else");
            tip.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            listView.setOnItemClickListener(this);
            bottomText.setText("----- 上拉加载 -----");
            commentHttp();
        }
        //设置点赞和收藏数量
        laduis.setText("点赞" + dataBean.getLauds_num());
        collection.setText("收藏" + dataBean.getCollection_num());
        Logger.i("log", "setUI_plays_num:" + String.valueOf(dataBean.getPlays_num()));
        Logger.i("log", "setUI_lauds_num:" + dataBean.getLauds_num());
        Logger.i("log", "setUI_lauds_num:" + String.valueOf(dataBean.getCollection_num()));
        // sendData needs both fragments present in the layout under the worksinfo and
        // interactiveinfo ids.
        sendData(dataBean);
    }

    /**
     * Downloads the lyrics to krc_local_path; the two false flags passed to download are xUtils'
     * resume and auto-rename options. Playback starts after the download completes or fails.
     */
    private void startDownload(final DynamicDetail dynamicDetail) {

        HttpUtils http = new HttpUtils();
        http.download(krc_url, krc_local_path, false, false, new RequestCallBack<File>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                Logger.i("player", "tag:downloading:" + current + "/" + total);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                Log.i("tag", "tag:download ok");
                Logger.i("player","歌词下载完成");
                krc_state = true;
                startMusic(dynamicDetail);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The work still plays, without lyrics.
                startMusic(dynamicDetail);
            }
        });
    }

    /**
     **给顶部详情中设置值
     **/
    public Bundle workBundle(DynamicDetail.DataBean dataBean) {
        // Packs the work's author and counters as strings for DynamicDetailWorkInfoFragment.
        // Numeric values are stringified, so the fragment reads every key with getString. The
        // Bundle is also kept in wkBundle.
        wkBundle = new Bundle();
        wkBundle.putString("uid", dataBean.getUid());
        wkBundle.putString("username", dataBean.getUsername());
        wkBundle.putString("avatar", dataBean.getAvatar());
        wkBundle.putString("work_count", String.valueOf(dataBean.getWork_count()));
        wkBundle.putString("fans_num", String.valueOf(dataBean.getFans_num()));
        wkBundle.putString("feed_intro", dataBean.getFeed_intro());
        wkBundle.putString("plays_num", String.valueOf(dataBean.getPlays_num()));
        wkBundle.putString("lauds_num", String.valueOf(dataBean.getLauds_num()));
        Logger.i("log", "workBundle_plays_num:" + String.valueOf(dataBean.getPlays_num()));
        Logger.i("log", "workBundle_lauds_num:" + dataBean.getLauds_num());
        wkBundle.putString("created_at", dataBean.getCreated_at());
        return wkBundle;
    }

    /**
     * 把作品信息传给 DynamicDetailWorkInfoFragment，把打赏数据传给 DynamicDetailInteraFragment
     */
    public void sendData(DynamicDetail.DataBean dataBean) {
        // The work-info fragment is looked up once in onCreate. The interaction fragment is looked
        // up here and kept, so updateGiftInfo can refresh it after a gift or reward.
        dynamicDetailWorkInfoFragment.upDateUI(workBundle(dataBean));
        dynamicDetailInteraFragment = (DynamicDetailInteraFragment) getSupportFragmentManager().findFragmentById(R.id.interactiveinfo);
        dynamicDetailInteraFragment.upDataUI(dataBean.getCoin_list(), feed_id);
    }

    /**
     * The lyrics path is set first; a missing or unreadable file only logs its exception, and the
     * audio still plays. MusicUtil keeps the id of the last played work, so returning to the same
     * work resumes rather than restarts. The id must parse as an int, or Integer.valueOf throws.
     */
    public void startMusic(DynamicDetail dynamicDetail) {
        try {
            krcView.setKrcPath(krc_local_path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        krcView.setIsHeChang(false);
        krcView.setIsShowRed(true);
        Logger.i("player","startMusic");
        // A separate player that the service exposes as IDplayer is stopped, reset and released if
        // it is playing, so two sources do not play at once.
        if (service.getIDplayer() != null) {
            Logger.i("player","startMusic:getIDplayer()!=null");
            if (service.IDplayerIsPlaying()) {
                service.IDplayerStop("");
                service.IDplayerReset();
                service.IDplayRelease();
            }
        }
        Logger.i("mv", "MusicUtil_id:" + MusicUtil.getMusicId());
        Logger.i("mv", "动态ID：" + dynamicDetail.getData().getId());

        // A different work starts a fresh playback through the service with the new URL. The
        // duration callback then sets up the seek bar.
        if (MusicUtil.getMusicId() != Integer.valueOf(dynamicDetail.getData().getId()).intValue()) {
            Logger.i("player", "动态ID不同");
            Intent intent = new Intent(this, PlayMusicService.class);
            intent.putExtra("music_url", dynamicDetail.getData().getWork_url());
            startService(intent);
            service.startMusicBroadCast(dynamicDetail.getData().getTitle(), 1);
        } else {
            if (service.getMediaPlayer() != null) {
                Logger.i("player", "ID相同");
                if (!service.isPlaying()) {
                    Logger.i("player", "ID相同------没有在播放");
                    // Same work, paused partway: resume in place and sync the seek bar, timer and
                    // lyrics at once, because no new duration callback will arrive. At position 0
                    // it restarts from the URL instead.
                    if (service.getPlayPosition() != 0) {
                        Logger.i("player", "ID相同------播放位置！=0");
                        service.startMusic(dynamicDetail.getData().getTitle(), 1);
                        totalTime.setText(" / " + time.format(service.getDuration()));
                        seekBar.setMax(service.getDuration());
                        mHandler.post(mRunnable);
                        showKrcView();
                    } else {
                        Logger.i("player", "ID相同------播放位置==0");
                        Intent intent = new Intent(this, PlayMusicService.class);
                        intent.putExtra("music_url", dynamicDetail.getData().getWork_url());
                        startService(intent);
                        service.startMusicBroadCast(dynamicDetail.getData().getTitle(), 1);
                    }
                } else {
                    // Same work, still playing: only the controls and lyric sync are attached to
                    // the running playback.
                    Logger.i("player", "ID相同------在播放");
                    playBtn.setImageResource(R.mipmap.icon_kmusic_pause);
                    totalTime.setText(" / " + time.format(service.getDuration()));
                    seekBar.setMax(service.getDuration());
                    mHandler.post(mRunnable);
                    showKrcView();
                }
            } else {
                // No MediaPlayer exists yet, so the listener is registered again before starting.
                // getDuration then starts the audio and the UI updates.
                service.setGetMusicDurationListner(this);
                Intent intent = new Intent(this, PlayMusicService.class);
                intent.putExtra("music_url", dynamicDetail.getData().getWork_url());
                startService(intent);
                service.startMusicBroadCast(dynamicDetail.getData().getTitle(), 1);
            }
        }
        // Recorded after every branch, so the next visit to this work takes the same-id path.
        MusicUtil.setMusicId(Integer.valueOf(dynamicDetail.getData().getId()));
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.i("mv", "onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.i("mv", "onPause");

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i("mv", "onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.i("mv", "onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.i("mv", "onRestart");
    }

    /**
     * Assigns `service`, which startMusic, pauseMusic, mRunnable and the lyric thread all read. It
     * also registers this activity for the duration callback and attaches the seek-bar listener
     * only once the service exists.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            PlayMusicService.MyBinder binder = (PlayMusicService.MyBinder) iBinder;
            service = binder.getService();
            service.setGetMusicDurationListner(DynamicDetailActivity.this);
            Logger.i("mv", "activity:" + binder);
            Logger.i("mv", "activity:" + service);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // Only drags by the user seek. The programmatic setProgress calls from
                    // mRunnable report fromUser false, so they do not feed back into the player.
                    if (fromUser) {
                        service.seekToPositon(seekBar.getProgress());
                        Logger.i("test", "seekToPositon:" + seekBar.getProgress());
                    }
                }
            });

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * 获取评论列表
     */
    public void commentHttp() {
        // Requests page `page` of `pageSize` (10) comments and appends them to commentLists. With
        // 23 comments, the first call loads 10, and two loadMore calls ask for pages 2 and 3.
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("p", String.valueOf(page));
        map.put("page", String.valueOf(pageSize));
        map.put("feed_id", feed_id);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("p", map.get("p"));
        params.addBodyParameter("page", map.get("page"));
        params.addBodyParameter("feed_id", map.get("feed_id"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        Logger.i("log", "page:" + page);
        httpUtils.send(HttpRequest.HttpMethod.POST, urlComment, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                Comment comment = new Gson().fromJson(responseInfo.result, Comment.class);
                if (comment.getCode() == 0) {
                    Logger.i("comment", "comment json :" + responseInfo.result);
                    commentLists.addAll(comment.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed page load calls canLoad(false) on the scroll view; loadMore is the path
                // that calls canLoad(true).
                scrollView.canLoad(false);
            }
        });
    }

    /**
     * 收藏
     */
    public void collectionHttp() {
        // Toggles the favourite flag on the server. The response's is_collection (0 or non-zero)
        // picks the icon, and its count replaces the number, so the local state never changes
        // without a server reply.
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("feed_id", feed_id);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("feed_id", map.get("feed_id"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        httpUtils.send(HttpRequest.HttpMethod.POST, collectionUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("code") == 0) {
                        if (jsonObject.getInt("is_collection") == 0) {
                            collection.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(DynamicDetailActivity.this, R.mipmap.ico_dynamic_detail_collection), null, null);
                        } else {
                            collection.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(DynamicDetailActivity.this, R.mipmap.ico_dynamic_detail_collectioned), null, null);
                        }
                        collection.setText("收藏" + jsonObject.getInt("count"));
                    } else {
                        getToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getToast(e.getMessage());
            }
        });
    }

    /**
     * 点赞
     */
    public void laduisHttp() {
        // Toggles the like on the server; is_like picks the icon and count updates the label. The
        // same count is passed as an int "lauds_num" to the work-info fragment, so both places
        // show the same total.
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("feed_id", feed_id);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("feed_id", map.get("feed_id"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        httpUtils.send(HttpRequest.HttpMethod.POST, laduisUrl, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("code") == 0) {
                        if (jsonObject.getInt("is_like") == 0) {
                            laduis.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(DynamicDetailActivity.this, R.mipmap.ico_dynamic_detail_laduis), null, null);
                        } else {
                            laduis.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(DynamicDetailActivity.this, R.mipmap.ico_dynamic_detail_laduised), null, null);
                        }
                        laduis.setText("点赞" + jsonObject.getInt("count"));
                        Bundle bundle = new Bundle();
                        bundle.putInt("lauds_num", jsonObject.getInt("count"));
                        dynamicDetailWorkInfoFragment.upDataLaduis(bundle);
                    } else {
                        getToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getToast(e.getMessage());
            }
        });
    }

    /**
     * 获取赠送礼物的各个数据--- 获取礼物种类数量，各个礼物的图片，名称，所需金币等
     */
    public void getGiftInfo() {
        // Loads the gift catalogue, then shows the send-gift popup. The popup instance is created
        // once and reused, and its findView callback (this activity) fills it from giftIndex and
        // giftBeanList.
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
        httpUtils.send(HttpRequest.HttpMethod.POST, giftIndexUrl, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logger.i("log", "onSuccess()");
                Logger.i("log", "responseInfo.result:" + responseInfo.result);
                giftIndex = new Gson().fromJson(responseInfo.result, GiftIndex.class);
                if (giftIndex.getCode() == 0) {
                    Logger.i("log", "dataBean.getCode() == 0");
                    int len = giftIndex.getData().getCount();
                    Logger.i("log", "len =" + giftIndex.getData().getCount());
                    // One ViewPager page per 8 gifts: fewer than 8 gives 1 page, 8 to 15 gives 2,
                    // 16 to 23 gives 3. For example, 10 gifts give 2 pages.
                    if (len < 8) {
                        giftCount = 1;
                    } else if (len > 7 && len < 16) {
                        giftCount = 2;
                    } else if (len > 15 && len < 24) {
                        giftCount = 3;
                    }
                    giftBeanList = giftIndex.getData().getGift();
                    if (popupWindowSendGift == null) {
                        Logger.i("log", "popupWindowSendGift == null");
                        popupWindowSendGift = new PopupWindowSendGift(DynamicDetailActivity.this);
                    }
                    popupWindowSendGift.setOnBottomFindView(DynamicDetailActivity.this);
                    XPopup.get(DynamicDetailActivity.this).asCustom(popupWindowSendGift)
                            .show();
                } else {
                    Logger.i("log", "dataBean.getMsg()" + giftIndex.getMsg());
                    getToast(giftIndex.getMsg());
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
     * Called by the scroll view at the bottom. It fetches the next page while fewer comments are
     * loaded than totalComCount says exist; for example, 10 loaded of 23 sets page to 2. Otherwise
     * it shows the end-of-list text.
     */
    @Override
    public void loadMore() {
        Logger.i("comment", "loadMore" + totalComCount);
        Logger.i("comment", "loadMore" + commentLists.size());
        if (commentLists.size() < Integer.valueOf(totalComCount)) {
            Logger.i("comment", "loadMore::<");
            scrollView.canLoad(true);
            page++;
            bottomText.setText("----- 加载中 -----");
            commentHttp();
            // commentHttp is asynchronous, so this label is set right after the loading label,
            // before the request returns.
            bottomText.setText("----- 上拉加载 -----");
        } else {
            Logger.i("comment", "loadMore::>");
            bottomText.setText("----- 我是有底线的 -----");
        }
        Logger.i("log", "loadMore");
    }

    /**
     * Compares the comment's uid with the logged-in user's id as ints. Tapping your own comment
     * opens a plain new-comment dialog; tapping someone else's opens a reply dialog carrying their
     * name and the comment id as parent. Both ids must parse as ints.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Comment.DataBean dataBean = (Comment.DataBean) listView.getItemAtPosition(position);
        if (Integer.valueOf(dataBean.getUid()).intValue() == Integer.valueOf(MyApplication.appUser.getUser().getId()).intValue()) {
            XPopup.get(this).
                    asCustom(new PopupWindowsCenter(this, commentType, null, null))
                    .show();
        } else {
            XPopup.get(this).
                    asCustom(new PopupWindowsCenter(this, recviType, dataBean.getUsername(), dataBean.getId()))
                    .show();
        }
        Logger.i("log", dataBean.getUsername() + ":" + position);
    }

    /**
     * 初始化赠送礼物popuwindow的控件和数据
     */
    @Override
    public void findView() {
        // Fills the send-gift popup once it is inflated. It shows the coin balance, builds
        // giftCount empty pages for ViewPageAdapter to fill from giftBeanList, and wires the
        // quantity buttons and the send, recharge and close actions.
        TextView coinsBanlance = findViewById(R.id.popupwindow_send_gift_coinsBalance);
        TextView reCharge = findViewById(R.id.popupwindow_send_gift_recharge);
        ViewPager viewPager = findViewById(R.id.popupwindow_viewPager);
        ImageView less = findViewById(R.id.popupwindow_send_gift_less);
        ImageView add = findViewById(R.id.popupwindow_send_gift_add);
        TextView numValues = findViewById(R.id.popupwindow_send_gift_numValues);
        TextView sendGift = findViewById(R.id.popupwindow_send_gift_send);
        LinearLayout topDismiss = findViewById(R.id.popupwindow_send_gift_dismiss);

        coinsBanlance.setText(giftIndex.getData().getCoins());
        List<View> adapterView = new ArrayList<>();

        for (int i = 0; i < this.giftCount; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.viewpager_send_gift,
                    null, false);
            adapterView.add(view);
        }

        Logger.i("log", "adapterView" + adapterView.size());
        ViewPageAdapter viewPageAdapter = new ViewPageAdapter(adapterView,
                giftBeanList, this);

        Logger.i("log", "giftBeanList" + giftBeanList.size());

        viewPager.setAdapter(viewPageAdapter);
        viewPageAdapter.setOnLinearLayoutListner(this);

        reCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DynamicDetailActivity.this, MyCoinsActivity.class);
                startActivity(intent);
            }
        });
        less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minus button never takes giftNum below 1 and is disabled with the greyed
                // icon once it reaches 1. The plus button re-enables it.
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
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Sends the current giftNum of the gift last picked through linearLayoutListner,
                // or gift "1" if none was picked.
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
     * 发送金币
     */
    public void sendReWardHttp(String coins) {
        // Sends a coin reward of the chosen amount. Code 0 refreshes the gift list and closes the
        // reward popup. Code 1 only shows the message. Code 2 also opens the coins screen to
        // recharge. Other codes are ignored.
        String url = "https://api.songapp.example/api/Gift/coin";
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("feed_id", feed_id);
        map.put("coins", coins);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("feed_id", map.get("feed_id"));
        // coins is in the map before signing, so the signature covers it, even though it is added
        // to the body after sign.
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        params.addBodyParameter("coins", map.get("coins"));
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("code") == 0) {
                        getToast(jsonObject.getString("msg"));
                        updateGiftInfo();
                        popupWindowReWard.dismiss();
                        listView.setFocusable(false);
                    } else if (jsonObject.getInt("code") == 1) {
                        getToast(jsonObject.getString("msg"));
                    } else if (jsonObject.getInt("code") == 2) {
                        getToast(jsonObject.getString("msg"));
                        Intent intent = new Intent(DynamicDetailActivity.this, MyCoinsActivity.class);
                        startActivity(intent);
                        popupWindowReWard.dismiss();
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

    /**
     * 赠送礼物
     */
    public void sendGiftHttp(String count, String giftId) {
        // Sends `count` gifts of type `giftId`. Code 0 refreshes the gift list and closes the
        // popup, and code 1 only shows the message. Unlike sendReWardHttp, every other code opens
        // the coins screen.
        String url = "https://api.songapp.example/api/Gift/gift";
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
                    if (jsonObject.getInt("code") == 0) {
                        getToast(jsonObject.getString("msg"));
                        updateGiftInfo();
                        popupWindowSendGift.dismiss();
                        listView.setFocusable(false);
                    } else if (jsonObject.getInt("code") == 1) {
                        getToast(jsonObject.getString("msg"));
                    } else {
                        getToast(jsonObject.getString("msg"));
                        Intent intent = new Intent(DynamicDetailActivity.this, MyCoinsActivity.class);
                        startActivity(intent);
                        popupWindowSendGift.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoading();
            }
        });
    }

    /**
     * Position is an index into giftBeanList, which ViewPageAdapter was built from. It stores that
     * gift's id for the next send.
     */
    @Override
    public void linearLayoutListner(int position) {
        giftId = giftBeanList.get(position).getId();
        Logger.i("log", "giftid:" + giftId);
    }

    /**
     * Fills the reward popup from reWardItem, which getReWardInfoHttp loaded before showing it.
     * Items scale from 0.8 at the sides to 1.05 at the centre. The send button is wired only when
     * the response code is 0.
     */
    @Override
    public void addView() {
        Logger.i("log", "addView");
        discreteScrollView = findViewById(R.id.popupwindow_reward_discreteScrollView);
        discreteScrollView.setItemTransformer(new ScaleTransformer.Builder()
                .setMaxScale(1.05f)
                .setMinScale(0.8f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.CENTER)
                .build());

        TextView sendReWard = findViewById(R.id.popupwindow_reward_sendTv);
        TextView myCoins = findViewById(R.id.popupwindow_reward_myCoins);
        TextView reCharge = findViewById(R.id.popupwindow_reward_recharge);

        if (reWardItem != null) {
            if (reWardItem.getCode() == 0) {
                Logger.i("log", "reWardItem!=null");
                myCoins.setText(reWardItem.getCount());
                List<ReWardItem.DataBean> items = reWardItem.getData();
                discreteScrollView.setAdapter(new ReWardPopupAdapter(items));

                sendReWard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger.i("log", " scrollView.getCurrentItem():" + discreteScrollView.getCurrentItem());
                        // Rewards the coin amount of the centred item; getCurrentItem indexes into
                        // the same list given to the adapter.
                        sendReWardHttp(String.valueOf(reWardItem.getData().get(discreteScrollView.getCurrentItem()).getCoins()));
                    }
                });
            } else {
                getToast(reWardItem.getMsg());
            }
        } else {
            Logger.i("log", "reWardItem==null");
        }
        reCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DynamicDetailActivity.this, MyCoinsActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCurrentItemChanged(@Nullable ReWardPopupAdapter.ViewHold viewHold, int currentPosition) {
        Logger.i("log", "onCurrentItemChanged");
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable ReWardPopupAdapter.ViewHold currentHolder, @Nullable ReWardPopupAdapter.ViewHold newHolder) {
        Logger.i("log", "onScroll");
    }

    /**
     * 分享回调，把结果交给UMShareAPI处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result on to UMShareAPI, which needs it to call the onResult, onError and
        // onCancel callbacks below.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /*****************************监听分享回调部分***************************************/
    /**
     * 开始分享时的回调
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {
        Logger.i("test", "onStart");
    }

    /**
     * 分享成功的回调方法
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Logger.i("test", "onResult");
        getToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Logger.i("test", "onError");
        getToast(throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Logger.i("test", "onCancel");
    }


    /**
     * Called by the service once the track is prepared and its length is known in milliseconds. It
     * starts the player, then sets the seek-bar range and total time and starts the progress
     * runnable and lyric sync. A 185000 ms track shows " / 3:05".
     */
    @Override
    public void getDuration(int len, MediaPlayer mediaPlayer) {
        Logger.i("player", "getDuration:" + time.format(len));
        mediaPlayer.start();
        try {
            seekBar.setMax(len);
            totalTime.setText(" / " + time.format(len));
            mHandler.post(mRunnable);
            showKrcView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a background thread that pushes the playback position to the lyric view every 100 ms
     * while playing. It keeps polling while paused and stops when threadStart is cleared in
     * onDestroy. If no MediaPlayer exists when it starts, it ends at once.
     */
    public void showKrcView() {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                if (service.getMediaPlayer() != null) {
                    while (threadStart) {
                        if (service.isPlaying()) {
                            krcView.changeCurrent(service
                                    .getPlayPosition());
                        }
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * 获取可以打赏的金币数量
     */
    public void getReWardInfoHttp() {
        // Loads the reward amounts and the user's coin count, then shows the reusable reward
        // popup. The response code is not checked here; addView checks it when the popup builds
        // its views.
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        String url = "https://api.songapp.example/api/Coin/rewordConfig";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                reWardItem = new Gson().fromJson(responseInfo.result, ReWardItem.class);
                Logger.i("log", "reWardItem:" + responseInfo.result);
                if (popupWindowReWard == null) {
                    Logger.i("log", "popupWindowReWard == null");
                    popupWindowReWard = new PopupWindowReWard(DynamicDetailActivity.this);
                }
                popupWindowReWard.setOnAddViewListner(DynamicDetailActivity.this);
                XPopup.get(DynamicDetailActivity.this).asCustom(popupWindowReWard)
                        .show();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getToast("网络异常");
            }
        });
    }

    /**
     * One handler for all the bound buttons, dispatched on view id. Each network action starts its
     * own request, and tapping the overlay area restarts the three-second auto-hide of the top
     * icons.
     */
    @OnClick({R.id.activity_user_dynamic_detail_isVisibility, R.id.activity_user_dynamic_detail_play, R.id.fragment_dynamic_detail_writeComment, R.id.activity_user_dynamic_detail_laduis, R.id.activity_user_dynamic_detail_collection, R.id.activity_user_dynamtic_detail_pay, R.id.activity_user_dynamic_detail_sendGift, R.id.activity_user_dynamic_detail_sing, R.id.activity_user_dynamic_detail_back_icon, R.id.activity_user_dynamic_detail_share})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.activity_user_dynamic_detail_sing:
                //点击唱歌
                getSongDetail();
                break;
            case R.id.activity_user_dynamic_detail_back_icon:
                finish();
                break;
            case R.id.activity_user_dynamic_detail_share:
                //主要代码------------------------------
                UShareUtil.init(this);//1----初始化友盟分享
                UShareUtil.getPremiss();//2---获取手机授权中的存储权限（用来获取，分享的图片的缩略图）
                UShareUtil.createThumbImage(avatarUrl);//3---创建分享的缩略图
                // The shared link is the work page URL with feed_id appended, titled with the
                // author's name and described with the work's intro.
                UShareUtil.createUrl(workUrl + feed_id, userName, content);//4---创建分享的标题、内容及url
                UShareUtil.setShareListner(this);//5---设置回调监听
                UShareUtil.share();
                break;
            case R.id.activity_user_dynamic_detail_sendGift:
                getGiftInfo();
                break;
            case R.id.activity_user_dynamtic_detail_pay:
                getReWardInfoHttp();
                break;
            case R.id.activity_user_dynamic_detail_collection:
                collectionHttp();
                break;
            case R.id.activity_user_dynamic_detail_laduis:
                laduisHttp();
                break;
            case R.id.fragment_dynamic_detail_writeComment:
                // The dialog is kept in popupWindowsCenter. Row taps in onItemClick create their
                // own dialogs without storing them.
                popupWindowsCenter = new PopupWindowsCenter(this, commentType, null, null);
                popupWindowsCenter.printType();
                XPopup.get(this).
                        asCustom(popupWindowsCenter)
                        .show();
                break;
            case R.id.activity_user_dynamic_detail_play:
                Logger.i("gl", "onPlay");
                pauseMusic();
                break;
            case R.id.activity_user_dynamic_detail_isVisibility:
                startHide();
                break;
        }
    }

    /**
     * Creates a presenter on every tap and requests details for this work's song. songDetailView
     * handles the reply and opens the download screen on success.
     */
    public void getSongDetail() {
        songDetailPresenter = new SongDetailPresenter(this);
        songDetailPresenter.onCreate();
        songDetailPresenter.attachView(songDetailView);
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.appUser.getToken());
        params.put("id", songId);
        params.put("p", String.valueOf(1));
        params.put("page", "1");
        params.put("type", "3");
        songDetailPresenter.getSongDetail(params);
    }

    /**
     * Comment dialog for both modes. With type 0 it is a new comment with a rating bar and intro
     * text. Otherwise it is a reply titled "回复 <name>", with the rating hidden and parent_id
     * identifying the comment being answered.
     */
    class PopupWindowsCenter extends CenterPopupView {
        private int type;
        private String userName;
        private String parent_id;

        public PopupWindowsCenter(@NonNull Context context, int type, String userName, String id) {
            super(context);
            this.type = type;
            this.userName = userName;
            this.parent_id = id;
        }

        public void printType() {
            Logger.i("log", "printType");
        }

        @Override
        protected int getImplLayoutId() {
            Logger.i("log", "getImplLayoutId");
            return R.layout.popupwindow_comment;
        }

        @Override
        protected void initPopupContent() {
            super.initPopupContent();
            Logger.i("log", "initPopupContent");
            findViewById();
        }

        /**
         * Looks up views inside the popup's own layout, so super.findViewById is used. The
         * EditText is stored in the activity's editText field, so the last dialog opened owns it.
         */
        public void findViewById() {
            Logger.i("log", "进入PopupWindowCenter：findViewById");
            TextView title = super.findViewById(R.id.popupwindow_comment_title);
            MyRatingbar ratingBar = super.findViewById(R.id.popupwindow_comment_ratingBar);
            TextView textView = super.findViewById(R.id.popupwindow_comment_text);

            if (type != 0) {
                title.setText("回复 " + userName);
                ratingBar.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            } else {
                title.setText("发布评论");
            }

            editText = super.findViewById(R.id.popupwindow_comment_edittext);

            super.findViewById(R.id.popupwindow_comment_fixButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String content = editText.getText().toString();
                    // A new comment needs both text and a non-zero rating, each with its own
                    // toast. A reply needs only text, is sent as "回复 <name>:<text>" with grade 0,
                    // and empty text does nothing.
                    if (type == 0) {
                        float grade = ratingBar.getRating();
                        Logger.i("comment", "grade::" + grade);
                        if (!content.equals("") && content != null) {
                            if (grade != 0) {
                                commitComment(content, grade, null);
                                editText.setText("");
                                dismiss();
                                listView.setFocusable(false);
                            } else {
                                getToast("请选择评分");
                            }
                        } else {
                            getToast("请输入内容");
                        }
                    } else {
                        if (!content.equals("") && content != null) {
                            String new_Content = "回复 " + userName + ":" + content;
                            commitComment(new_Content, 0, parent_id);
                            editText.setText("");
                            dismiss();
                            listView.setFocusable(false);
                        }
                    }
                }
            });
            super.findViewById(R.id.popupwindow_comment_cancelButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    listView.setFocusable(false);
                }
            });
        }

        //content 具体评论内容,grade 评分,parent_id 被回复评论的id
        public void commitComment(String content, float grade, String parent_id) {
            // Posts a comment or a reply: grade is sent only for type 0 and parent_id only for
            // other types, and each goes into the signed map as well as the body. On success the
            // server's new total replaces totalComCount. The list is cleared and reset to page 1,
            // then the first page is fetched again so the new comment appears in server order.
            Logger.i("comment", "进入PopupWindowCenter：commitComment");
            Map<String, String> map = new TreeMap<>();
            map.put("token", MyApplication.appUser.getToken());
            map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            map.put("feed_id", feed_id);
            map.put("content", content);
            if (type == 0) {
                map.put("grade", String.valueOf(grade));
            } else {
                map.put("parent_id", parent_id);
            }
            RequestParams params = new RequestParams();
            if (type == 0) {
                params.addBodyParameter("grade", map.get("grade"));
            } else {
                params.addBodyParameter("parent_id", map.get("parent_id"));
            }
            params.addBodyParameter("token", map.get("token"));
            params.addBodyParameter("timestamp", map.get("timestamp"));
            params.addBodyParameter("feed_id", map.get("feed_id"));
            params.addBodyParameter("content", map.get("content"));
            params.addBodyParameter("sign", WebUtil.getSignature(map));
            httpUtils.send(HttpRequest.HttpMethod.POST, commitCommentUrl, params, new RequestCallBack<String>() {
                JSONObject jsonObject;

                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissLoading();
                    try {
                        jsonObject = new JSONObject(responseInfo.result);
                        if (jsonObject.getInt("code") == 0) {
                            getToast(jsonObject.getString("msg"));
                            totalComCount = String.valueOf(jsonObject.getInt("count"));
                            comCount.setText("评论" + " " + totalComCount);
                            if (commentLists.size() != 0) {
                                Logger.i("comment", "commentLists.size()= " + commentLists.size());
                                commentLists.clear();
                                Logger.i("comment", "commentLists.clear()=  " + commentLists.size());
                                page = 1;
                                adapter.notifyDataSetChanged();
                            }
                            commentHttp();
                        } else {
                            getToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dismissLoading();
                    // jsonObject is only set once a response has arrived
                    if (jsonObject != null) {
                        try {
                            getToast(jsonObject.getString("msg"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * The play button toggles playback. While playing it pauses and sets playOver to 1. After a
     * stop broadcast (playOver 0) it restarts the service from music_url. In any other state it
     * resumes at the current position.
     */
    public void pauseMusic() {
        if (service.isPlaying()) {
            Logger.i("gl", "pause:playing");
            service.pauseMusic();
            playOver = 1;
        } else if (playOver == 0) {
            Intent intent = new Intent(this, PlayMusicService.class);
            intent.putExtra("music_url", music_url);
            startService(intent);
            service.startMusicBroadCast(title, 1);
        } else {
            Logger.i("gl", "pause:play");
            playOver = 1;
            service.startMusic(title, 1);
        }
    }

    /**
     * 开始计时
     */
    public void startHide() {
        // Cancels any pending hide, shows the back, share and play icons if hidden, and schedules
        // hiding after 3000 ms. Each tap on the overlay therefore gives a fresh three seconds.
        hideHandler.removeCallbacks(hideRunnable);
        if (backIco.getVisibility() == View.INVISIBLE) {
            backIco.setVisibility(View.VISIBLE);
            shareIco.setVisibility(View.VISIBLE);
            playBtn.setVisibility(View.VISIBLE);
        }
        hideHandler.postDelayed(hideRunnable, 3000);
    }

    /**
     * 更新礼物数据(更新礼物的列表，单个礼物的数量，名称，金币数等)
     */
    public void updateGiftInfo() {
        // Reloads the first 5 entries of this work's gift list after a gift or reward succeeds,
        // and passes them to the interaction fragment found in sendData. giftListUrl is a field
        // initialiser, so it is set before any method runs even though it is declared last.
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("p", String.valueOf(1));
        map.put("page", String.valueOf(5));
        map.put("feed_id", feed_id);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("p", map.get("p"));
        params.addBodyParameter("page", map.get("page"));
        params.addBodyParameter("feed_id", map.get("feed_id"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        httpUtils.send(HttpRequest.HttpMethod.POST, giftListUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logger.i("log", "responseInfo: " + responseInfo.result);
                GiftList beanData = new Gson().fromJson(responseInfo.result, GiftList.class);
                if (beanData.getCode() == 0) {
                    dynamicDetailInteraFragment.upDataUI(beanData);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoading();
            }
        });
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so the receiver lives as long as the
     * activity.
     */
    public void regisetrStateBroadCast() {
        mediaState = new MediaState();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ONSTAR_MUSIC);
        filter.addAction(ONPAUSE_MUSIC);
        filter.addAction(ONTSOP_MUSIC);
        registerReceiver(mediaState, filter);
    }

    /**
     * Follows the service's playback state. Start shows the pause icon and starts the progress
     * runnable; pause shows the play icon and stops it. Stop also resets the seek bar and time to
     * zero and sets playOver to 0, so the next play press restarts from the URL.
     */
    public class MediaState extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i("player", "MediaState回调了");
            if (intent.getAction().equals(ONSTAR_MUSIC)) {
                mHandler.post(mRunnable);
                Logger.i("player", "MediaState回调了：mediaplayer.onstart");
                playBtn.setImageResource(R.mipmap.icon_kmusic_pause);
            } else if (intent.getAction().equals(ONPAUSE_MUSIC)) {
                Logger.i("player", "MediaState回调了：mediaplayer.onpause");
                playBtn.setImageResource(R.mipmap.icon_kmusic_play);
                mHandler.removeCallbacks(mRunnable);
            } else if (intent.getAction().equals(ONTSOP_MUSIC)) {
                Logger.i("player", "MediaState回调了：mediaplayer.onstop");
                mHandler.removeCallbacks(mRunnable);
                playOver = 0;
                seekBar.setProgress(0);
                currentTime.setText("0:00");
                playBtn.setImageResource(R.mipmap.icon_kmusic_play);
            }
        }
    }

    private MediaState mediaState;
    /**
     * Formats milliseconds as minutes and seconds; the UTC zone is set in onCreate.
     */
    private SimpleDateFormat time = new SimpleDateFormat("m:ss");
    /**
     * Copies the service position to the seek bar and time label and reposts itself every 1000 ms
     * until a pause or stop broadcast, or onDestroy, removes it.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            seekBar.setProgress(service.getPlayPosition());
            Logger.i("player", "currentTime:" + time.format(service.getPlayPosition()));
            currentTime.setText(time.format(service.getPlayPosition()));
            mHandler.postDelayed(mRunnable, 1000);
        }
    };

    /**
     * 隐藏顶部按钮的Handler
     */
    private Handler hideHandler = new Handler() {
        // Created on the main thread while the activity is constructed, so hiding the icons runs
        // on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_HIDE:
                    backIco.setVisibility(View.INVISIBLE);
                    shareIco.setVisibility(View.INVISIBLE);
                    playBtn.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Posted by startHide after 3000 ms; it sends MSG_HIDE to hideHandler, which hides the top
     * icons.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideHandler.obtainMessage(MSG_HIDE).sendToTarget();
        }
    };

    /**
     * Tears down in reverse of setup: the receiver, the progress runnable, the service binding and
     * the lyric thread's loop flag. This stops the activity's own callbacks without stopping the
     * service itself.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(mediaState);
        mHandler.removeCallbacks(mRunnable);
        mRunnable = null;
        unbindService(serviceConnection);
        serviceConnection = null;
        threadStart = false;
        super.onDestroy();
        Logger.i("player", "onDestroy");

    }

    private String giftListUrl = "https://api.songapp.example/api/Gift/giftList";
}
