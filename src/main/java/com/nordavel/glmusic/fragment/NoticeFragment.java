/*
 * Hosts three tabs, NotificationFragment, MessageFragment and LastVisitorsFragment, in a ViewPager
 * linked to a TabLayout. onCreate builds the title and fragment lists once. onViewCreated then
 * wires them into MyPagerAdapter, so the tabs take their labels from getPageTitle and their pages
 * from the prebuilt fragments.
 */
package com.nordavel.glmusic.fragment;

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

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.fragment_notice_tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.fragment_notice_viewPager)
    ViewPager viewPager;


    private List<Fragment> viewList;
    private List<String> titleList;
    private MyPagerAdapter adapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_notice,null,false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewPager();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two lists are filled in parallel: the title at index i labels the fragment at index
        // i, so a new tab must be added to both at the same position. Building them in onCreate
        // keeps the same fragment instances across view recreation.
        titleList = new ArrayList<>();
        viewList = new ArrayList<>();
        titleList.add("通知");
        titleList.add("私信");
        titleList.add("最近来访");
        viewList.add(new NotificationFragment());
        viewList.add(new MessageFragment());
        viewList.add(new LastVisitorsFragment());
    }

    /**
     * 设置viewPager
     */
    public void setupViewPager(){
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        adapter = new MyPagerAdapter(getChildFragmentManager(),viewList,titleList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Keeps one page on each side of the current one alive. With three tabs, moving to the
        // last tab lets the first tab's view be torn down.
        viewPager.setOffscreenPageLimit(1);
    }

    @OnClick({})
    @Override
    public void onClick(View view) {
       view.getId();
    }


    /**
     * Hands out the prebuilt fragments by position instead of creating them in getItem. getCount
     * follows the fragment list, so the title list must be at least as long.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList;
        private List<String> stringList;

        public MyPagerAdapter(FragmentManager fm,List<Fragment> list,List<String> stringList) {
            super(fm);
            fragmentList = list;
            this.stringList = stringList;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            Logger.i("log","position:"+position);
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return stringList.get(position);
        }
    }

}
