/*
 * Loads the mood categories from the network and turns each one into a tab backed by its own list
 * fragment. onCreate calls init, which builds the presenter, attaches moodView and only then sends
 * the token-bearing request. On a code of 0, the success callback fills titleList and viewList
 * side by side, then creates the adapter and links the TabLayout to the pager. onDestroy stops the
 * presenter.
 */
package com.nordavel.glmusic.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.fragment.MoodListFragment;
import com.nordavel.glmusic.service.entity.Mood;
import com.nordavel.glmusic.service.presenter.MoodPresenter;
import com.nordavel.glmusic.service.view.MoodView;
import com.nordavel.glmusic.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoodActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * titleList and viewList are parallel: entry i of each belongs to the same category, and the
     * adapter reads both by the same position, so they must always grow together.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> viewList = new ArrayList<>();
    MyPagerAdapter adapter;
    //网络
    private MoodPresenter moodPresenter;
    /**
     * Holds the last response whose code was 0.
     */
    Mood mMood;
    /**
     * Receives the presenter's results; it is attached in init before the request goes out, so a
     * reply always has this target.
     */
    MoodView moodView = new MoodView() {

        @Override
        public void onSuccess(Mood mood) {
            Logger.i(getLocalClassName(), new Gson().toJson(mood));
            // Only code 0 builds tabs; any other code leaves the pager with no adapter. Example:
            // data holding categories with ids 3 and 7 yields two titles and two fragments, typed
            // "3" and "7".
            if (mood.getCode() == 0) {
                mMood = mood;
                for (Mood.DataBean dataBean : mood.getData()) {
                    titleList.add(dataBean.getName());
                    MoodListFragment moodListFragment = new MoodListFragment();
                    moodListFragment.setType(String.valueOf(dataBean.getId()));
                    viewList.add(moodListFragment);
                }
                // The adapter is made only after both lists are filled, so getCount sees the final
                // size; setupWithViewPager then creates one tab per page from getPageTitle.
                adapter = new MyPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(adapter);
                tabLayout.setupWithViewPager(viewPager);
            }
        }

        @Override
        public void onError(String result) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mood);
        setTitle("心情");
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // moodPresenter is always set by init during onCreate, so it is non-null here.
        moodPresenter.onStop();
    }

    private void init() {
        //网络
        moodPresenter = new MoodPresenter(this);
        moodPresenter.onCreate();
        moodPresenter.attachView(moodView);
        getMood();
    }

    /**
     * Both the ButterKnife binding and the listener interface route here; ids other than
     * back_action are ignored.
     */
    @Override
    @OnClick(R.id.back_action)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_action:
                finish();
                break;
        }
    }

    private void getMood() {
        Map<String, String> params = new HashMap<>();
        // The request carries only the current user's token, so MyApplication.appUser must already
        // be set when this activity starts.
        params.put("token", MyApplication.appUser.getToken());
        moodPresenter.getMood(params);
    }

    /**
     * Serves the fragment instances already stored in viewList rather than creating new ones, and
     * takes each tab title from titleList at the same position.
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
}
