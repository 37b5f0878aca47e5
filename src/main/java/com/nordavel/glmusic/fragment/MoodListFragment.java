/*
 * Pages mood songs from MoodSongPresenter into a ListView and plays a tapped song through a bound
 * PlayMusicService. getList builds the request from the current mood type and page; results come
 * back to moodSongView, which appends them to the list shared with the adapter. Pull-to-refresh
 * restarts at page 1, and loading more fetches the next page. The service is bound in onCreateView
 * and set in onServiceConnected, so onPlayMusic relies on that connection having completed, and it
 * is unbound in onDetach.
 */
package com.nordavel.glmusic.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.adapter.MoodSongAdapter;
import com.nordavel.glmusic.service.entity.MoodSong;
import com.nordavel.glmusic.service.presenter.MoodSongPresenter;
import com.nordavel.glmusic.service.view.MoodSongView;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.MusicUtil;
import com.nordavel.glmusic.util.PlayMusicService;
import com.nordavel.glmusic.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoodListFragment extends BasePageFragment implements PlayMusicService.GetMusicDurationListner,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,
        MoodSongAdapter.OnPlayListner {

    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.listview)
    ListView listView;
    private MoodSongAdapter adapter;
    /**
     * Sent as mood_id; setType must be called before fetchData for a type other than "1" to take
     * effect.
     */
    private String type = "1";
    /**
     * One-based page number: onRefresh resets it to 1 and onLoad increments it before each
     * request.
     */
    private int pageIndex = 1;
    private MoodSongPresenter moodSongPresenter;
    /**
     * Shared with the adapter; onSuccess appends to it and onRefresh clears it.
     */
    private List<MoodSong.DataBean> list = new ArrayList<>();
    private PlayMusicService service ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moodsong_list, container, false);
        // Binding needs getActivity(), so this runs while the fragment is attached; the connection
        // completes later, in serviceConnection.
        connectService();
        moodSongPresenter = new MoodSongPresenter(mContext);
        moodSongPresenter.onCreate();
        moodSongPresenter.attachView(moodSongView);
        Logger.i("MoodListFragment","oncreateView");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        adapter = new MoodSongAdapter(mContext, list);
        adapter.setOnPlayListner(this);
        listView.setAdapter(adapter);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * 获取列表
     */
    private void getList() {
        // For example, a second page of mood "1" sends p = "2", page = "15" and mood_id = "1",
        // along with the signed-in user's token.
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.appUser.getToken());
        params.put("p", String.valueOf(pageIndex));
        params.put("page", "15");
        params.put("mood_id", type);
        moodSongPresenter.getMoodSong(params);
    }

    MoodSongView moodSongView = new MoodSongView() {
        @Override
        public void onSuccess(MoodSong moodSong) {
            Logger.i("MoodListFragment",new Gson().toJson(moodSong));
            // Only a code of 0 appends data; any other code is dropped without a message to the
            // user.
            if (moodSong.getCode() == 0){
                list.addAll(moodSong.getData());
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(String result) {
            getToast(result);
        }
    };

    @Override
    public void onRefresh() {
        // The list is cleared before the request so the first page replaces it; the refreshing
        // indicator is turned off right after the request is issued, without waiting for
        // onSuccess.
        list.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        getList();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad() {
        // Results are appended after the existing rows, so each load adds the next page below the
        // previous ones.
        pageIndex++;
        getList();
        refreshLayout.setLoading(false);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void fetchData() {
        getList();
    }


    @Override
    public void onPlayMusic(MoodSong.DataBean data) {
        if (service.getMediaPlayer()!=null &&  service.isPlaying()) {
            //停止音乐
            service.stopMusic("");

            service.reSet();
            service.reLease();
        }
        service.initIDplayer();
        String title = data.getTitle();
        String url = data.getSong_url();
        service.IDplayerplayMusic(url);
        service.startIdMusicBroadCast(title,2);
        MusicUtil.setMusicId(-1);
        Logger.i("player","");

    }


    /**
     * On connect, stores the service and registers this fragment for duration callbacks, so
     * getDuration below is called by the service.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            PlayMusicService.MyBinder myBinder = (PlayMusicService.MyBinder) iBinder;
            service = myBinder.getService();
            service.setGetMusicDurationListner(MoodListFragment.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    public void connectService() {
        Intent intent = new Intent(getActivity(), PlayMusicService.class);
        getActivity().bindService(intent, serviceConnection , FragmentActivity.BIND_AUTO_CREATE);
    }

    @Override
    public void getDuration(int len, MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }


    @Override
    public void onDetach() {
        // Unbinds before super.onDetach(), while getActivity() is still available.
        getActivity().unbindService(serviceConnection);
        serviceConnection = null;
        super.onDetach();
    }


}
