/*
 * Shows a paged list of songs for one tag and plays a tapped song through a bound
 * PlayMusicService. Pages are requested through SongPresenter, and each result arrives in
 * songView, which appends it to the shared list that SongAdapter displays. That list is the
 * adapter's only backing store. Refresh clears the list and restarts at page 1, while load-more
 * advances pageIndex. The service reference is set only once the bind started in onCreateView
 * completes, and the adapter calls back into onPlayMusic when a song is tapped.
 */
package com.nordavel.glmusic.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;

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
import com.nordavel.glmusic.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicListFragment extends BasePageFragment implements PlayMusicService.GetMusicDurationListner,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener
        ,SongAdapter.OnPlayListner{
    @BindView(R.id.song_listview)
    ListView listView;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    private SongAdapter adapter;

    /**
     * Sent as tag_id on every request, so setType affects only requests made after it is called;
     * it defaults to "1".
     */
    private String type = "1";

    /**
     * 1-based page number sent as p. onRefresh resets it to 1 and onLoad increments it.
     */
    private int pageIndex = 1;

    private List<Song.DataBean> list = new ArrayList<>();

    /**
     * A response code of 0 appends the page to list and redraws. Any other code calls
     * setCanLoad(false), and only onRefresh sets it back to true.
     */
    SongView songView = new SongView() {
        @Override
        public void onSuccess(Song song) {
            Logger.i("DiscoverListFragment",new Gson().toJson(song));
            if(song.getCode() == 0){
                list.addAll(song.getData());
                adapter.notifyDataSetChanged();
            }else {
                refreshLayout.setCanLoad(false);
            }
        }

        @Override
        public void onError(String result) {
            getToast(result);
        }
    };

    private SongPresenter songPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_list,container,false);
        // Binding starts here, but service stays null until onServiceConnected runs, so
        // onPlayMusic relies on that callback having already arrived.
        connectService();
        songPresenter = new SongPresenter(mContext);
        songPresenter.onCreate();
        songPresenter.attachView(songView);
        Logger.i("DiscoverListFragment","oncreateView");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter wraps the same list instance that songView appends to, which is why
        // notifyDataSetChanged is enough to show each new page.
        adapter = new SongAdapter(mContext,list);
        adapter.setOnPlayListner(this);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setCanLoad(true);
    }

    public void setType(String type){
        this.type = type;
    }

    /**
     * Sends p as pageIndex, a fixed page size of 15 as page, and type as tag_id. For example, the
     * third load-more after a refresh sends p=4.
     */
    private void getList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.appUser.getToken());
        params.put("p", String.valueOf(pageIndex));
        params.put("page", "15");
        params.put("tag_id", type);
        songPresenter.getSong(params);
    }

    private PlayMusicService service;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            PlayMusicService.MyBinder myBinder = (PlayMusicService.MyBinder) iBinder;
            service = myBinder.getService();
            service.setGetMusicDurationListner(MusicListFragment.this);
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    @Override
    public void onClick(View v) {

    }

    @Override
    public void fetchData() {
        getList();
    }

    @Override
    public void onRefresh() {
        // Clearing and redrawing before the request empties the screen at once; the new first page
        // is appended by songView when it arrives.
        list.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        refreshLayout.setCanLoad(true);
        getList();
        // The spinner is dismissed as soon as getList returns, not when songView receives the
        // result.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad() {
        pageIndex++;
        getList();
        refreshLayout.setLoading(false);

    }

    @Override
    public void onPlayMusic(Song.DataBean data) {
        // Any track already playing is stopped, reset and released before a new player is
        // initialised, so the previous song does not keep playing over the new one.
        if(service.getMediaPlayer()!=null && service.isPlaying()){
            service.stopMusic("");
            service.reSet();
            service.reLease();
        }
        service.initIDplayer();
        String title = data.getTitle();
        String url = data.getSong_url();
        service.IDplayerplayMusic(url);
        service.startIdMusicBroadCast(title, 2);
        MusicUtil.setMusicId(-1);
        Logger.i("player","");
    }

    @Override
    public void getDuration(int len,MediaPlayer mp) {
        // Playback starts in this callback, on the player the service hands over, rather than
        // directly in onPlayMusic.
        mp.start();
    }

    public void connectService(){
        Intent intent = new Intent(getActivity(), PlayMusicService.class);
        //绑定服务
        getActivity().bindService(intent,serviceConnection,getActivity().BIND_AUTO_CREATE);
    }
}
