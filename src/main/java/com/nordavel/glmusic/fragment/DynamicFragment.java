/*
 * Shows a three-tab pager of DynamicListFragment pages (types "1", "2" and "3", opening on the
 * middle tab) above a small player bar. On view creation it builds the pages, binds
 * PlayMusicService and registers two broadcast receivers, one for each player kind. The receivers
 * write the current title, player type and a canplay flag into shared fields and update the bar.
 * The play and stop buttons read those fields to drive the bound service: type 1 uses its
 * isPlaying/startMusic calls, type 2 its IDplayer calls. onDestroy unregisters both receivers and
 * unbinds the service.
 */
package com.nordavel.glmusic.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.PlayMusicService;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现界面的页面
 *
 */

public class DynamicFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Only broadcasts whose action equals one of these three strings reach MediaState; the three
     * ID_ strings below are the only ones IdMediaState receives.
     */
    private final static String ONSTAR_MUSIC = "mediaplayer.onstart";
    private final static String ONPAUSE_MUSIC = "mediaplayer.onpause";
    private final static String ONTSOP_MUSIC = "mediaplayer.onstop";
    private final static String ID_ONSTAR_MUSIC = "idplayer.onstart";
    private final static String ID_ONPAUSE_MUSIC = "idplayer.onpause";
    private final static String ID_ONTSOP_MUSIC = "idplayer.onstop";
    private Intent bindIntent;
    /**
     * Stays null until regisetrStateBroadCast runs, and onViewCreated checks it to decide whether
     * to register.
     */
    private MediaState mediaState;
    private IdMediaState idmediaState;

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.fragment_dynamic_play)
    ImageView playMusic;
    @BindView(R.id.fragment_dynamic_stop)
    ImageView stopMusic;
    @BindView(R.id.fragment_dynamic_currentMusic)
    TextView currentMusic;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Parallel lists: index i gives tab i's title and page, and the adapter reads both lists live.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> viewList = new ArrayList<>();
    /**
     * Set to -1 until a start broadcast arrives. A value of 1 selects the service's main player
     * and 2 its ID player; with any other value the buttons do nothing.
     */
    private int playerType = -1;
    /**
     * Taken from the "canplay" extra of start and stop broadcasts; while it is false, both buttons
     * ignore clicks.
     */
    private boolean canPlay = false;
    /**
     * Title from the last start broadcast, handed back to the service when play resumes.
     */
    private String title;
    /**
     * Null until onServiceConnected runs.
     */
    private PlayMusicService service;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // The cast holds only if the binder returned for bindIntent is a
            // PlayMusicService.MyBinder; any other type throws ClassCastException.
            PlayMusicService.MyBinder binder = (PlayMusicService.MyBinder) iBinder;
            service = binder.getService();
            Logger.i("service1", "fragment中的service：" + String.valueOf(service));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_dynamic, container, false);
        return view;
    }



    /**
     * 界面视图初始化
     *
     * @param view               跟视图
     * @param savedInstanceState 界面重传时保存的数据
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        bindIntent = new Intent(getActivity(),PlayMusicService.class);
        // BIND_AUTO_CREATE starts the service if it is not running. The service field is filled
        // later in onServiceConnected, so it is still null right after this call.
        getActivity().bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Both receivers are registered with the first view only and unregistered in onDestroy,
        // so the two calls must stay paired.
        if (mediaState == null) {
            regisetrStateBroadCast();
            regisetrIdStateBroadCast();
        }
    }

    /**
     * 数据初始化
     */
    private void init() {
        // A rebuilt view runs init again: the lists start empty each time.
        titleList.clear();
        viewList.clear();
        // Titles 0..2 must line up with follow_frgm, hot_frgm and new_frgm, added below in the
        // same order.
        titleList.add("关注");
        titleList.add("热门");
        titleList.add("最新");
        DynamicListFragment follow_frgm = new DynamicListFragment();
        // Each page gets its own type string, "1" to "3" in tab order.
        follow_frgm.setType("1");
        DynamicListFragment hot_frgm = new DynamicListFragment();
        hot_frgm.setType("2");
        DynamicListFragment new_frgm = new DynamicListFragment();
        new_frgm.setType("3");
        viewList.add(follow_frgm);
        viewList.add(hot_frgm);
        viewList.add(new_frgm);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // Index 1 opens the second tab.
        viewPager.setCurrentItem(1);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    /**
     * 监听控件点击事件
     *
     * @param view 被点击的控件
     */
    @OnClick({R.id.fragment_dynamic_play, R.id.fragment_dynamic_stop})
    @Override
    public void onClick(View view) {
        // Example: after a start broadcast carrying type 1 and canplay true, a play click pauses
        // the service if isPlaying is true, and otherwise calls startMusic(title, 1).
        switch (view.getId()) {
            case R.id.fragment_dynamic_play:
                if (canPlay) {
                    if (playerType == 1) {
                        if (service.isPlaying()) {
                            service.pauseMusic();
                        } else {
                            service.startMusic(title, 1);
                        }
                    } else if (playerType == 2) {
                        // The ID-player branch does nothing while getIDplayer returns null.
                        if (service.getIDplayer() != null) {
                            if (service.IDplayerIsPlaying()) {
                                service.IDplayerPauser(2);
                            } else {
                                service.IDplaerStart(title, 2);
                            }
                        }
                    }
                    Logger.i("test", "允许播放");
                }
                break;
            case R.id.fragment_dynamic_stop:
                if (canPlay) {
                    Logger.i("test", "允许播放");
                    // Stops, resets and releases the selected player, in that order. Neither
                    // canPlay nor playerType changes here; they change only when a broadcast
                    // arrives.
                    if (playerType == 2) {
                        service.IDplayerStop("");
                        service.IDplayerReset();
                        service.IDplayRelease();
                    } else if (playerType == 1) {
                        service.stopMusic("");
                        service.reSet();
                        service.reLease();
                    }
                }
                break;
        }
    }

    /**
     * 注册正版本地播放停止广播接收者
     */
    public void regisetrStateBroadCast() {
        mediaState = new MediaState();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ONSTAR_MUSIC);
        filter.addAction(ONPAUSE_MUSIC);
        filter.addAction(ONTSOP_MUSIC);
        // Registered on the activity, so onDestroy must unregister it through the activity too.
        getActivity().registerReceiver(mediaState, filter);
    }

    /**
     * 注册ID播放器播放停止广播接收者
     */
    public void regisetrIdStateBroadCast() {
        idmediaState = new IdMediaState();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ID_ONSTAR_MUSIC);
        filter.addAction(ID_ONPAUSE_MUSIC);
        filter.addAction(ID_ONTSOP_MUSIC);
        getActivity().registerReceiver(idmediaState, filter);
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, while the fragment is still attached and getActivity()
        // still returns the activity used for registering and binding.
        getActivity().unregisterReceiver(mediaState);
        getActivity().unregisterReceiver(idmediaState);
        getActivity().unbindService(serviceConnection);
        // Once nulled after the unbind, this connection cannot be used for another bind.
        serviceConnection=null;
        super.onDestroy();
    }

    /**
     * 接收正版音乐播放广播
     */
    public class MediaState extends BroadcastReceiver {

        /**
         * Registered without a handler, so onReceive runs on the main thread and may touch the
         * views. A start action sets all three shared fields and shows the red icon. A pause
         * changes only the icon. A stop shows the broadcast's title and updates canPlay, but keeps
         * playerType and title.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i("player", "dy_frag:MediaState回调了");
            if (intent.getAction().equals(ONSTAR_MUSIC)) {
                Logger.i("player", "dy_frag:mediaplayer.onstart");
                canPlay = intent.getBooleanExtra("canplay", false);
                title = intent.getStringExtra("title");
                // If the "type" extra is missing, the value stays -1 and the buttons do nothing.
                playerType = intent.getIntExtra("type", -1);
                currentMusic.setText(title);
                playMusic.setImageResource(R.mipmap.icon_red_play);
            } else if (intent.getAction().equals(ONPAUSE_MUSIC)) {
                Logger.i("player", "dy_frag:mediaplayer.onpause");
                playMusic.setImageResource(R.mipmap.icon_play);
            } else if (intent.getAction().equals(ONTSOP_MUSIC)) {
                Logger.i("player", "dy_frag:mediaplayer.onstop");
                playMusic.setImageResource(R.mipmap.icon_play);
                currentMusic.setText(intent.getStringExtra("title"));
                canPlay = intent.getBooleanExtra("canplay", false);
            }


        }
    }

    /**
     * 接收ID播放器歌曲播放广播
     */
    public class IdMediaState extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.i("player", "dy_frag:idmediaState");
            // Mirrors MediaState for the ID_ actions and writes the same fields, so the player
            // that broadcast last decides what the buttons control.
            if (intent.getAction().equals(ID_ONSTAR_MUSIC)) {
                Logger.i("player", "dy_frag:idmediaState:idplayer.onstart");
                canPlay = intent.getBooleanExtra("canplay", false);
                title = intent.getStringExtra("title");
                playerType = intent.getIntExtra("type", -1);
                currentMusic.setText(title);
                Logger.i("IDplayer", "title:" + title);
                playMusic.setImageResource(R.mipmap.icon_red_play);
            } else if (intent.getAction().equals(ID_ONPAUSE_MUSIC)) {
                Logger.i("player", "dy_frag:idmediaState:idplayer.onpause");
                playMusic.setImageResource(R.mipmap.icon_play);
            } else if (intent.getAction().equals(ID_ONTSOP_MUSIC)) {
                Logger.i("player", "dy_frag:idmediaState:idplayer.onstop");
                playMusic.setImageResource(R.mipmap.icon_play);
                currentMusic.setText(intent.getStringExtra("title"));
                canPlay = intent.getBooleanExtra("canplay", false);
            }
        }
    }

    /******************************创建适配器并继承FragmentPagerAdapter*****************/
    class MyPagerAdapter extends FragmentPagerAdapter {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns 3 after init.
            return viewList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return viewList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }


}
