/*
 * Searches songs on the server by a typed keyword, shows them in a paged list, and plays a tapped
 * song through a bound PlayMusicService. The search key on the keyboard resets paging and calls
 * searchData. searchData posts a signed request, and on success it replaces or extends beanList,
 * which the adapter displays. Reaching the end of the list through RefreshLayout calls onLoad to
 * fetch the next page. The service reference arrives asynchronously after onCreate binds, and the
 * activity registers itself so the service hands back the player to start.
 */
package com.nordavel.glmusic.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.adapter.SearchSongAdapter;
import com.nordavel.glmusic.service.entity.SearchSong;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.MusicUtil;
import com.nordavel.glmusic.util.PlayMusicService;
import com.nordavel.glmusic.view.RefreshLayout;
import com.nordavel.glmusic.web.WebUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class SearchMusicActivity extends BaseActivity implements RefreshLayout.OnLoadListener, SearchSongAdapter.OnPlayListner,PlayMusicService.GetMusicDurationListner {
    @BindView(R.id.activity_search_music_et)
    EditText editText;
    @BindView(R.id.activity_search_music_tv)
    TextView textView;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.activity_search_music_listview)
    ListView listView;
    /**
     * Page number sent as "p", starting at 1. A value of 1 means a fresh search whose results
     * replace the list; higher values append.
     */
    private int pageIndex = 1;
    /**
     * Rows requested per page. A reply with at least this many rows is taken to mean more pages
     * may exist.
     */
    private int pageSize = 15;
    private String keyWord;
    private HttpUtils httpUtils;
    /**
     * The adapter holds this same list, so it is changed in place and then followed by
     * notifyDataSetChanged rather than being replaced.
     */
    private List<SearchSong.DataBean> beanList = new ArrayList<>();
    private SearchSongAdapter adapter;
    /**
     * Stays null until onServiceConnected runs after the asynchronous bind started in onCreate.
     */
    private PlayMusicService service;
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            PlayMusicService.MyBinder myBinder = (PlayMusicService.MyBinder) iBinder;
            service = myBinder.getService();
            // Registers this activity so the service reports back through getDuration, which is
            // where playback actually starts.
            service.setGetMusicDurationListner(SearchMusicActivity.this);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_music);
        connectService();
        showKeyBoard();
        // Pull-to-refresh is turned off; only load-more at the end of the list drives paging.
        refreshLayout.setEnabled(false);
        refreshLayout.setOnLoadListener(this);
        httpUtils = new HttpUtils();
        // Only installs the editor listener here; no request is sent until the user presses the
        // search key.
        getKeyWord();
        adapter = new SearchSongAdapter(this, beanList);
        adapter.setOnPlayListner(this);
        listView.setAdapter(adapter);
    }

    public void searchData() {
        // A TreeMap iterates keys in sorted order (p, page, timestamp, token, word), so the map
        // passed to getSignature always lists the same values as the body, in a fixed order.
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        // Seconds since the epoch, not milliseconds; for example, 1700000000123 ms becomes
        // "1700000000".
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("p", String.valueOf(pageIndex));
        map.put("page", String.valueOf(pageSize));
        map.put("word", keyWord);
        RequestParams params = new RequestParams();

        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("p", map.get("p"));
        params.addBodyParameter("page", map.get("page"));
        params.addBodyParameter("word", map.get("word"));
        // The signature is computed over exactly the five values already added. Any parameter
        // added to the body must also be put into map before this line.
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        String url = "https://app-server.example/api/Song/index";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                SearchSong searchSong = new Gson().fromJson(responseInfo.result, SearchSong.class);
                if (searchSong.getCode() == 0) {
                    // With pageSize 15, a reply of 15 rows enables load-more, while a reply of 9
                    // rows disables it because that was the last page.
                    if (searchSong.getData().size() >= pageSize) {
                        refreshLayout.setCanLoad(true);
                    } else {
                        refreshLayout.setCanLoad(false);
                    }
                    // Only the first page clears the list, so a new search replaces old results
                    // while pages 2, 3 and later append.
                    if (pageIndex == 1 && beanList.size() != 0) {
                        beanList.clear();
                    }
                    beanList.addAll(searchSong.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    getToast(searchSong.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoading();
                getToast("网络异常");
            }
        });
    }

    @OnClick(R.id.activity_search_music_tv)
    public void OnClick() {
        finish();
        hideKeyBoard();
    }

    public void getKeyWord() {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The keyword is captured once here and reused by every later onLoad page.
                    // Paging therefore continues the last submitted search even if the text is
                    // edited afterwards.
                    keyWord = editText.getText().toString();
                    pageIndex = 1;
                    searchData();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * 弹软键盘
     */
    public void showKeyBoard() {
        // The keyboard is requested 500 ms after the call instead of immediately. The task runs on
        // the Timer's own thread, not the UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 500);
    }

    /**
     * 隐藏软键盘
     */
    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onLoad() {
        // pageIndex advances before the request, so searchData sends the next page number.
        pageIndex += 1;
        searchData();
        // The request is asynchronous, so these two calls run before the reply arrives. Load-more
        // stays off until onSuccess turns it back on for a full page, which stops repeated scroll
        // events from requesting the same page again.
        refreshLayout.setCanLoad(false);
        refreshLayout.setLoading(false);
    }

    @Override
    public void onPlayMusic(SearchSong.DataBean dataBean) {
        // A song that is already playing is stopped and its player released before a new one is
        // created, so only one stream plays at a time.
        if (service.getMediaPlayer() != null && service.isPlaying()) {
            service.stopMusic("");
            service.reSet();
            service.reLease();
        }
        // A fresh player is created for each tap. Playback itself begins in getDuration, once the
        // service reports back.
        service.initIDplayer();
        String title = dataBean.getTitle();
        String url = dataBean.getSong_url();
        service.IDplayerplayMusic(url);
        service.startIdMusicBroadCast(title, 2);
        MusicUtil.setMusicId(-1);
        Logger.i("player", "");
    }

    @Override
    public void getDuration(int duration,MediaPlayer player) {
            // Called by the service through the listener set in onServiceConnected, so a song
            // starts only after its duration has been reported.
            player.start();
    }

    public void connectService() {
        Intent intent = new Intent(this, PlayMusicService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }


    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy releases this activity's connection. The field is then
        // nulled so the anonymous connection object no longer holds the activity.
        unbindService(serviceConnection);
        serviceConnection = null;
        super.onDestroy();
    }
}
