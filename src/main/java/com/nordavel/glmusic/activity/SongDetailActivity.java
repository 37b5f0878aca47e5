/*
 * Shows one song's poster, tag, size, sing count and title above two tabbed
 * SingerDetailListFragment pages, and opens SongDownloadActivity from the kmusic button. init
 * builds both fragments for the same id, with types "3" and "1", wires them into the ViewPager and
 * TabLayout through MyPagerAdapter, then creates the presenter, attaches songDetailView and
 * requests page 1 of type "3". A response with code 0 fills the header and keeps the SongDetail
 * for the download button. onDestroy stops the presenter.
 */
package com.nordavel.glmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.fragment.SingerDetailListFragment;
import com.nordavel.glmusic.service.entity.SongDetail;
import com.nordavel.glmusic.service.presenter.SongDetailPresenter;
import com.nordavel.glmusic.service.view.SongDetailView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SongDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.poster)
    ImageView poster;
    @BindView(R.id.singer_name)
    TextView singer_name;
    @BindView(R.id.filesize_usernum)
    TextView filesize_usernum;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.kmusic)
    TextView kmusic;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    /**
     * Paired by index: "日榜" labels the type "3" fragment and "周榜" the type "1" one. The adapter
     * reads both lists by position, so they must stay the same length.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> viewList = new ArrayList<>();
    MyPagerAdapter adapter;

    @BindView(R.id.title)
    TextView title;
    private SongDetailPresenter songDetailPresenter;
    private String id;
    private SongDetail mSongDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_detail);
        id = getIntent().getStringExtra("id");
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is created in init, which onCreate calls, so it is set by the time this
        // runs.
        songDetailPresenter.onStop();
    }

    private void init() {
        titleList.add("日榜");
        titleList.add("周榜");
        SingerDetailListFragment song = new SingerDetailListFragment();
        song.setType("3");
        song.setId(id);
        viewList.add(song);
        SingerDetailListFragment work = new SingerDetailListFragment();
        work.setType("1");
        work.setId(id);
        viewList.add(work);

        adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        // The presenter is created, started and given the view before getSongDetail, so the
        // response has a view to deliver to.
        songDetailPresenter = new SongDetailPresenter(this);
        songDetailPresenter.onCreate();
        songDetailPresenter.attachView(songDetailView);
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.appUser.getToken());
        params.put("id", id);
        params.put("p", String.valueOf(1));
        params.put("page", "1");
        params.put("type", "3");
        songDetailPresenter.getSongDetail(params);
    }

    SongDetailView songDetailView = new SongDetailView() {
        @Override
        public void onSuccess(SongDetail songDetail) {
            // Any non-zero code leaves the header empty and mSongDetail unchanged.
            if (songDetail.getCode() == 0) {
                mSongDetail = songDetail;
                Glide.with(SongDetailActivity.this).load(songDetail.getData().getDetails().getPoster()).into(poster);
                singer_name.setText(songDetail.getData().getDetails().getSong_tag());
                // With a filesize of 4.2 and a sing_num of 120, this reads "4.2m | 120唱过".
                filesize_usernum.setText(songDetail.getData().getDetails().getFilesize() + "m | " + songDetail.getData().getDetails().getSing_num() + "唱过");
                title.setText(songDetail.getData().getDetails().getTitle());
                setTitle(songDetail.getData().getDetails().getTitle());
            }
        }

        @Override
        public void onError(String msg) {
        }
    };

    @OnClick({R.id.back_action, R.id.kmusic})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_action:
                finish();
                break;
            case R.id.kmusic:
                // mSongDetail stays null until a code 0 response arrives, so a click before then
                // passes a null extra.
                Intent intent = new Intent(this, SongDownloadActivity.class);
                intent.putExtra("song_detail", mSongDetail);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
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
