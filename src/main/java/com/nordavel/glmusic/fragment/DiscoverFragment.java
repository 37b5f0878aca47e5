/*
 * Shows the discover screen: a rotating ad banner on top, three tabbed list pages below, and text
 * links that open other activities. onCreateView builds the banner presenter and attaches
 * bannerView to it, so it must run before init, which asks that presenter for banner data once the
 * tabs are set up. A successful reply fills mList and the banner images together. OnBannerClick
 * later indexes mList by the banner's position, so both lists must keep the server's order. The
 * pager's pages and titles come from viewList and titleList, which MyPagerAdapter reads by index.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.DynamicDetailActivity;
import com.nordavel.glmusic.activity.OfficialMvActivity;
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

/**
 * 探索  fragment
 */

public class DiscoverFragment extends BaseFragment implements View.OnClickListener, OnBannerListener {


    /**
     * Tab titles, read by MyPagerAdapter.getPageTitle; the title at index i must belong to the
     * page at index i of viewList.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> viewList = new ArrayList<>();
    /**
     * Image URLs for the banner, rebuilt from scratch on each successful banner reply; null until
     * the first one.
     */
    private ArrayList<String> mImageUrl = null;
    /**
     * Banner entries in the order the server returned them; the banner's click position indexes
     * into this list.
     */
    List<Banner.DataBean> mList = new ArrayList<>();
    @BindView(R.id.song_ad_view)
    com.youth.banner.Banner mAdView;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.discover_view_pager)
    ViewPager viewPager;
    @BindView(R.id.fragment_discover_glxt)
    TextView glxt;
    @BindView(R.id.fragment_discover_coinsmall)
    TextView mall;

    private BannerPresenter bannerPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_discover,container,false);

        // The presenter gets bannerView before init runs, so the getBanner call there has
        // somewhere to deliver its result.
        bannerPresenter = new BannerPresenter(mContext);
        bannerPresenter.onCreate();
        bannerPresenter.attachView(bannerView);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    private void init() {

        // A rebuilt view runs init again: the lists start empty each time.
        titleList.clear();
        viewList.clear();
        titleList.add("精选作品");
        titleList.add("排行榜");
        titleList.add("新作首发");
        // Each page is the same list fragment with a different type string, which it later sends
        // as the "type" request parameter.
        DiscoverListFragment gem_frgm = new DiscoverListFragment();
        gem_frgm.setType("1");
        DiscoverListFragment rank_frgm = new DiscoverListFragment();
        rank_frgm.setType("2");
        DiscoverListFragment new_frgm = new DiscoverListFragment();
        new_frgm.setType("3");

        viewList.add(gem_frgm);
        viewList.add(rank_frgm);
        viewList.add(new_frgm);
        // The child fragment manager is used because the pages are nested inside this fragment.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);

        Map<String,String> params = new HashMap<>();
        // A null MyApplication.appUser would throw NullPointerException here, so the user must be
        // set before this screen opens.
        params.put("token", MyApplication.appUser.getToken());
        params.put("position_id","1");
        bannerPresenter.getBanner(params);

    }

    @Override
    @OnClick({R.id.official_mv_tv,R.id.fragment_discover_glxt,R.id.fragment_discover_coinsmall})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.official_mv_tv:
                Intent intent = new Intent(mContext, OfficialMvActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_discover_glxt:{
                Intent toGl = new Intent(getActivity(), WebViewActivity.class);
                toGl.putExtra("url", "http://shop.example/pages/home.html#/xt");

                toGl.putExtra("type_id", 1);
                startActivity(toGl);
            }
            break;
            case R.id.fragment_discover_coinsmall:{
                Intent toMall = new Intent(getActivity(), WebViewActivity.class);
                toMall.putExtra("url", "http://shop.example/pages/home.html#/");
                toMall.putExtra("type_id", 1);
                startActivity(toMall);
            }
            break;
            default:
                break;
        }
    }


    //ViewPage适配器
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
            // Returns the instance init created; FragmentPagerAdapter only calls getItem when it
            // holds no fragment for that position yet.
            return viewList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }

    BannerView bannerView = new BannerView() {
        @Override
        public void onSuccess(Banner banner) {
            Logger.i("DiscoverFragment",new Gson().toJson(banner) );

            // Only a code of 0 updates the banner; any other code leaves the current images and
            // mList as they were.
            if(banner.getCode()==0)
            {
                mList.clear();
                mList.addAll(banner.getData());
                mImageUrl = new ArrayList<>();
                // One image URL per entry, in order, so banner position n shows the image of mList
                // entry n.
                for(Banner.DataBean data:banner.getData())
                {
                    mImageUrl.add(data.getImage());
                }
                mAdView.setImages(mImageUrl)
                        .setImageLoader(new GlideImageLoader())
                        .start();
                // Clicks on any banner image are routed to OnBannerClick below.
                mAdView.setOnBannerListener(DiscoverFragment.this);

            }
        }

        @Override
        public void onError(String result) {

        }
    };


    @Override
    public void OnBannerClick(int position) {

        // The type string picks the target: 1 opens DynamicDetailActivity with the oid as "id", 2
        // UserDetailActivity with it as "uid", 3 SongDetailActivity with it as "id", 4
        // WebViewActivity with web_url. Any other number does nothing, and a null or non-numeric
        // type throws NumberFormatException in Integer.valueOf.
        String bannerType = mList.get(position).getType();

        switch (Integer.valueOf(bannerType)){
            case 1:
                Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",mList.get(position).getOid());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case 2:
                Intent userIntent = new Intent(getActivity(), UserDetailActivity.class);
                Bundle bundle1 =  new Bundle();
                bundle1.putString("uid",mList.get(position).getOid());
                userIntent.putExtras(bundle1);
                startActivity(userIntent);
                break;
            case 3:
                Intent songIntent = new Intent(getActivity(), SongDetailActivity.class);
                songIntent.putExtra("id",mList.get(position).getOid());
                startActivity(songIntent);
                break;
            case 4:
                Intent webView = new Intent(getActivity(), WebViewActivity.class);
                webView.putExtra("url",mList.get(position).getWeb_url());
                startActivity(webView);
                break;
            default:
                break;
        }
    }

    //广告栏点击事件
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {
            Logger.i("banner","discover");
            // Opens the entry's web_url whatever its type, indexing mList by the clicked position.
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", mList.get(position).getWeb_url());
            startActivity(intent);
        }


    };


}
