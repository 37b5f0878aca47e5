/*
 * Shows the pages of songs for one catalog entry and plays a tapped song through a bound
 * PlayMusicService. The type_id and catalog_id arrive as intent extras. getList() sends them with
 * the token and the current page to SongPresenter, whose songView callback appends each page to
 * the adapter's list. Pull-to-refresh clears the list and goes back to page 1; load-more asks for
 * the next page. The service reference is set only once the binding connects, and playback goes
 * through it.
 */
package com.nordavel.glmusic.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.adapter.SongAdapter;
import com.nordavel.glmusic.service.entity.Song;
import com.nordavel.glmusic.service.presenter.SongPresenter;
import com.nordavel.glmusic.service.view.SongView;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.MusicUtil;
import com.nordavel.glmusic.util.PlayMusicService;
import com.nordavel.glmusic.util.swipeback.app.SwipeBackActivity;
import com.nordavel.glmusic.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatalogSongListActivity extends SwipeBackActivity implements SongAdapter.OnPlayListner,
        PlayMusicService.GetMusicDurationListner, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {

    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;

    /**
     * Copied from the intent extras set by the catalog screen and sent unchanged with every page
     * request.
     */
    private String type_id, catalog_id;
    /**
     * Page number sent as "p". It starts at 1, goes up by one on each load-more and is reset by
     * refresh.
     */
    private int pageIndex = 1;

    private SongPresenter songPresenter;
    private List<Song.DataBean> list = new ArrayList<>();
    private SongAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalogsong_list);
        // Binding is asynchronous, so service stays null until onServiceConnected runs, even after
        // init() has already asked for the first page.
        connectService();
        type_id = getIntent().getStringExtra("type_id");
        catalog_id = getIntent().getStringExtra("catalog_id");
        Logger.i("id", "" + type_id);
        Logger.i("id", "" + catalog_id);
        setTitle("分类点歌");
        init();
    }

    private void init() {
        songPresenter = new SongPresenter(this);
        songPresenter.onCreate();
        songPresenter.attachView(songView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        adapter = new SongAdapter(this, list);
        adapter.setOnPlayListner(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        getList();
    }

    @OnClick({R.id.back_action})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_action:
                finish();
                break;

            default:
                break;
        }
    }

    SongView songView = new SongView() {
        @Override
        public void onError(String msg) {

        }

        @Override
        public void onSuccess(Song body) {
            Logger.i(getLocalClassName(), new Gson().toJson(body));
            if (body.getCode() == 0) {
                // Each successful page is appended, so refresh has to clear the list itself. A
                // non-zero code or an error adds nothing.
                list.addAll(body.getData());
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Clears the list before the request so that the page 1 response is not appended after old
        // rows.
        list.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        getList();
        // The spinner is stopped as soon as the request is sent; the rows arrive later through
        // songView.
        refreshLayout.setRefreshing(false);
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoad() {
        // The page number goes up before the request whatever the outcome, so two load-mores from
        // page 1 ask for p=2 and then p=3.
        pageIndex = pageIndex + 1;
        getList();
        refreshLayout.setLoading(false);
    }


    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("p", String.valueOf(pageIndex));
        // "p" carries pageIndex, while "page" is always "15".
        map.put("page", "15");
        map.put("type_id", type_id);
        map.put("catalog_id", catalog_id);
        songPresenter.getCatalogSong(map);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }


    /**
     * 播放选中的歌曲
     */
    @Override
    public void onPlayMusic(Song.DataBean dataBean) {
        // A song that is still playing is stopped, reset and released before a new player is set
        // up. A player that exists but is paused skips this step. This method needs the service to
        // be connected already.
        if (service.getMediaPlayer() != null) {
            if (service.isPlaying()) {
                service.stopMusic("");
                service.reSet();
                service.reLease();
            }
        }
        service.initIDplayer();
        String title = dataBean.getTitle();
        String songUrl = dataBean.getSong_url();
        service.IDplayerplayMusic(songUrl);
        service.startIdMusicBroadCast(title, 2);
        // The service is started with the song URL and given the title. The music id is set to -1
        // and the duration callback below starts playback.
        MusicUtil.setMusicId(-1);
        Logger.i("player", "");
    }

    public void connectService() {
        Intent intent = new Intent(this, PlayMusicService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            PlayMusicService.MyBinder myBinder = (PlayMusicService.MyBinder) iBinder;
            // Here the activity gets the service and registers itself, so that the service can
            // call getDuration() back.
            service = myBinder.getService();
            service.setGetMusicDurationListner(CatalogSongListActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    private PlayMusicService service;

    @Override
    public void getDuration(int length, MediaPlayer mediaPlayer) {
        // Playback starts from this callback rather than in onPlayMusic, once the service reports
        // a duration for the player.
        mediaPlayer.start();
    }

    @Override
    protected void onDestroy() {
        // The binding is released before super.onDestroy(), and the connection is cleared so the
        // activity drops its reference to it.
        unbindService(serviceConnection);
        serviceConnection = null;
        super.onDestroy();
    }

}
