/*
 * Shows the user's works in two tabs, each a WorkFragment told its kind through a "type" argument
 * of "1" or "2". init fills parallel title and fragment lists, wraps them in MyPagerAdapter and
 * links the tabs to the pager. The first fragment receives the adapter so that it can later rename
 * its own tab through setPageTitle.
 */
package com.nordavel.glmusic.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.fragment.WorkFragment;
import com.nordavel.glmusic.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class UserWorkActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Parallel to viewList: the title at index i labels the fragment at index i. The adapter works
     * on these same lists.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> viewList = new ArrayList<>();
    private WorkFragment netWorkFragment = new WorkFragment();
    private WorkFragment localWorkFragment = new WorkFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_work);
        setTitle("我的作品");
        init();
    }

    private void init() {
        //title
        titleList.add("动态作品");
        titleList.add("本地作品");
        Bundle bundle = new Bundle();
        // The first tab's fragment gets type "1", the second gets "2".
        bundle.putString("type","1");
        netWorkFragment.setArguments(bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putString("type","2");
        localWorkFragment.setArguments(bundle2);

        viewList.add(netWorkFragment);
        viewList.add(localWorkFragment);

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), titleList, viewList);
        // Handed over before the pager is set. instantiateItem hands it again to whatever fragment
        // takes position 0.
        netWorkFragment.setAdapter(adapter);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @OnClick({R.id.back_action})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_action:
                finish();
                break;
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        private List<String> titleLists;
        private List<Fragment> viewLists;

        public MyPagerAdapter(FragmentManager fm, List<String> titleList, List<Fragment> viewList) {
            super(fm);
            // Keeps the passed lists themselves, so setPageTitle also changes the activity's
            // titleList.
            titleLists = titleList;
            viewLists = viewList;
        }

        @Override
        public int getCount() {
            return viewLists.size();
        }

        @Override
        public Fragment getItem(int position) {
            return viewLists.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleLists.get(position);
        }

        /**
         * After a recreation the fragment manager shows the first fragment it kept, not
         * netWorkFragment, so that one gets the adapter here.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                ((WorkFragment) item).setAdapter(this);
            }
            return item;
        }


        /**
         * Replaces one tab title and notifies the adapter. The TabLayout, linked through
         * setupWithViewPager, then rebuilds its labels. Positions out of range are ignored; for
         * example, position 2 with two tabs does nothing.
         */
        public void setPageTitle(int position, String title) {
            Logger.i("setTitlte", "进来了");
            if (position >= 0 && position < titleLists.size()) {
                Logger.i("setTitlte", "position:" + position);
                Logger.i("setTitlte", "title" + title);
                titleLists.set(position, title);
                notifyDataSetChanged();
            }
        }
    }
}
