/*
 * Shows the user's choruses as two swipeable tabs: one fragment for choruses the user started and
 * one for choruses they joined. init fills titleList and viewList in matching order,
 * MyPagerAdapter reads both by position, and setupWithViewPager takes the tab labels from
 * getPageTitle.
 */
package com.nordavel.glmusic.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.fragment.UserInvitChorusFragment;
import com.nordavel.glmusic.fragment.UserJoinChrousFragment;

import java.util.ArrayList;
import java.util.List;

public class UserChrousActivity extends BaseFragmentActivity {
    /**
     * Parallel to viewList: index i holds the tab label for the fragment at index i there.
     */
    private List<String> titleList = new ArrayList<>();

    private List<Fragment> viewList = new ArrayList<>();

    private Fragment invitChrousFragment = new UserInvitChorusFragment();

    private Fragment joinChrousFragment = new UserJoinChrousFragment();

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_chrous);
        setTitle("我的合唱");
        init();
    }

    /**
     * Both lists are filled before the adapter is attached, so the tabs built by
     * setupWithViewPager find a title for each page.
     */
    public void init() {

        titleList.add("发起的合唱");
        titleList.add("参与的合唱");

        viewList.add(invitChrousFragment);
        viewList.add(joinChrousFragment);

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * Backed by the activity's two lists. getCount uses viewList's size, so titleList must be at
     * least as long, or getPageTitle throws IndexOutOfBoundsException.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return viewList.get(position);
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }


    @OnClick(R.id.back_action)
    public void OnClick() {
        finish();
    }
}
