/*
 * Builds the music home tab: a banner carousel filled from BannerPresenter, three
 * MusicListFragment pages in a ViewPager with tabs, and buttons that open other screens. init sets
 * up the pages and tabs, then requests banners; bannerView.onSuccess fills mList and the image
 * URLs, and a banner tap looks up mList at the same position to choose where to go. mList and
 * mImageUrl therefore stay in the same order. The presenter is attached in onCreateView, before
 * init requests banners from onViewCreated.
 */
package com.nordavel.glmusic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.CatalogActivity;
import com.nordavel.glmusic.activity.ChorusActivity;
import com.nordavel.glmusic.activity.DynamicDetailActivity;
import com.nordavel.glmusic.activity.KSongActivity;
import com.nordavel.glmusic.activity.MoodActivity;
import com.nordavel.glmusic.activity.SearchMusicActivity;
import com.nordavel.glmusic.activity.SingerIndexActivity;
import com.nordavel.glmusic.activity.SongDetailActivity;
import com.nordavel.glmusic.activity.UserDetailActivity;
import com.nordavel.glmusic.activity.WebViewActivity;
import com.nordavel.glmusic.service.entity.Banner;
import com.nordavel.glmusic.service.presenter.BannerPresenter;
import com.nordavel.glmusic.service.view.BannerView;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.view.GlideImageLoader;
import com.nordavel.glmusic.view.ImageCycleView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicFragment extends BaseFragment implements View.OnClickListener, OnBannerListener {

    @BindView(R.id.song_ad_view)
    com.youth.banner.Banner mAdView;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.song_view_pager)
    ViewPager viewPager;
    private BannerPresenter bannerPresenter;

    private List<String> titleList = new ArrayList<>();
    private List<Fragment> viewList = new ArrayList<>();
    /**
     * Rebuilt from each successful banner response, in the same order as mList, and passed to the
     * banner view.
     */
    private ArrayList<String> mImageUrl = null;
    /**
     * Banner entries indexed by banner position; OnBannerClick and the image-click listener read
     * from it.
     */
    List<Banner.DataBean> mList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music, container, false);

        bannerPresenter = new BannerPresenter(mContext);
        bannerPresenter.onCreate();
        // The view is attached before init calls getList, so the response has a BannerView to
        // reach.
        bannerPresenter.attachView(bannerView);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {
        // titleList and viewList are read by the same pager position, so both must keep the same
        // order and length. For example, tab 0 gets title "推荐" and the recommend list. A rebuilt
        // view runs init again, so both start empty.
        titleList.clear();
        viewList.clear();
        titleList.add("推荐");
        titleList.add("点唱榜");
        titleList.add("新歌");


        // setType values "1", "2" and "3" match tab positions 0, 1 and 2, in title order.
        MusicListFragment recommend_frgm = new MusicListFragment();
        recommend_frgm.setType("1");
        MusicListFragment rank_frgm = new MusicListFragment();
        rank_frgm.setType("2");
        MusicListFragment new_frgm = new MusicListFragment();
        new_frgm.setType("3");

        viewList.add(recommend_frgm);
        viewList.add(rank_frgm);
        viewList.add(new_frgm);

        // Pages are nested fragments, so they are managed by this fragment's child manager.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates the tabs and takes their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        getList();
    }


    BannerView bannerView = new BannerView() {
        @Override
        public void onSuccess(Banner banner) {
            Logger.i("MusicFragment", new Gson().toJson(banner));
            // Only a code of 0 updates the banner; on success mList is replaced, not appended to,
            // and the click listener is set again each time.
            if (banner.getCode() == 0) {
                mList.clear();
                mList.addAll(banner.getData());
                mImageUrl = new ArrayList<>();
                for (Banner.DataBean dataBean : banner.getData()) {
                    mImageUrl.add(dataBean.getImage());
                }
                Logger.i("MusicFragment", new Gson().toJson(mImageUrl));
                mAdView.setImages(mImageUrl)
                        .setImageLoader(new GlideImageLoader())
                        .start();

                mAdView.setOnBannerListener(MusicFragment.this);
            }
        }

        @Override
        public void onError(String result) {

        }
    };

    /**
     * 获取列表
     */
    private void getList() {
        // Requests the banners for position_id "1", with the signed-in user's token.
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.appUser.getToken());
        params.put("position_id", "1");
        bannerPresenter.getBanner(params);
    }

    /**
     * 轮播图监听器
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(int position, View imageView) {
            Logger.i("banner", "music");
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", mList.get(position).getWeb_url());
            startActivity(intent);
        }
    };

    @Override
    @OnClick({R.id.fragment_music_tv, R.id.ksong_tv, R.id.singer, R.id.catalog, R.id.mood, R.id.fragment_music_chorus})
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 搜索
             */
            case R.id.fragment_music_tv:
                Intent intent = new Intent(getActivity(), SearchMusicActivity.class);
                startActivity(intent);
                break;
            /**
             * k歌榜
             */
            case R.id.ksong_tv:
                Intent ksong = new Intent(getActivity(), KSongActivity.class);
                startActivity(ksong);
                break;
            /**
             * 歌手
             */
            case R.id.singer:
                Intent singer = new Intent(getActivity(), SingerIndexActivity.class);
                startActivity(singer);
                break;
            /**
             * 目录
             */
            case R.id.catalog:
                Intent catalog = new Intent(getActivity(), CatalogActivity.class);
                startActivity(catalog);
                break;
            /**
             * 情绪点歌
             */
            case R.id.mood:
                Intent mood = new Intent(getActivity(), MoodActivity.class);
                startActivity(mood);
                break;
            /**
             * 合唱
             */
            case R.id.fragment_music_chorus:
                Intent chorus = new Intent(getActivity(), ChorusActivity.class);
                startActivity(chorus);
                break;
            default:
                break;
        }
    }

    /**
     * Reads viewList and titleList on each call, so after init it reports three pages, each titled
     * from the same index.
     */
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

    @Override
    public void OnBannerClick(int position) {
        String bannerType = mList.get(position).getType();
        Logger.i("case", bannerType);
        switch (Integer.valueOf(bannerType)) {
            case 1:
                Logger.i("case", "case 1");
                Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", mList.get(position).getOid());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 2:
                Logger.i("case", "case 2");
                Intent userIntent = new Intent(getActivity(), UserDetailActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("uid", mList.get(position).getOid());
                userIntent.putExtras(bundle1);
                startActivity(userIntent);
                break;
            case 3:
                Logger.i("case", "case 3");
                Intent songIntent = new Intent(getActivity(), SongDetailActivity.class);
                songIntent.putExtra("id", mList.get(position).getOid());
                startActivity(songIntent);
                break;
            case 4:
                Logger.i("case", "case 4");
                Logger.i("case", "url:" + mList.get(position).getWeb_url());
                Intent webView = new Intent(getActivity(), WebViewActivity.class);
                webView.putExtra("url", mList.get(position).getWeb_url());
                startActivity(webView);
                break;
        }
    }
}
