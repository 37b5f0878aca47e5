/*
 * Shows two tabs for the user given by "uid", a follows list and a fans list, each a
 * RelationNumListFragment that receives type "1" or "2" and the uid as arguments. Tab titles
 * include the counts passed in the extras, and an incoming type of "2" opens on the fans tab. Both
 * fragments get the pager adapter so they can rewrite their tab titles later through setPageTitle.
 */
package com.nordavel.glmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.fragment.RelationNumListFragment;

import java.util.ArrayList;
import java.util.List;

public class RelationActivity extends BaseFragmentActivity {

    @BindView(R.id.back_action)
    ImageView backIcon;

    @BindView(R.id.title_tv)
    TextView titleMsg;

    @BindView(R.id.activity_relation_tablayout)
    TabLayout tabLayout;

    @BindView(R.id.activity_relation_viewpager)
    ViewPager viewPager;

    /**
     * Index 0 is the follows fragment and index 1 the fans fragment. The adapter reads this same
     * list.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    private RelationNumListFragment followsNumFragment = new RelationNumListFragment();
    private RelationNumListFragment fansNumFragment = new RelationNumListFragment();
    private List<String> titleList = new ArrayList<>();
    private String uid, type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation);
        titleMsg.setText("关注");
        // Everything, including the adapter, is built from the intent extras, so the activity
        // needs extras carrying uid, type, followsNum and fansNum.
        getBundle();

    }

    private void getBundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        uid = bundle.getString("uid");
        type = bundle.getString("type");

        // For example, a followsNum of "12" gives the title "关注 (12)". A missing count produces
        // "null" inside the parentheses.
        titleList.add("关注 (" + bundle.getString("followsNum") + ")");
        titleList.add("粉丝 (" + bundle.getString("fansNum") + ")");


        Bundle followsBundle = new Bundle();
        followsBundle.putString("type", "1");
        followsBundle.putString("uid", uid);

        Bundle fansBundle = new Bundle();
        fansBundle.putString("type", "2");
        fansBundle.putString("uid", uid);

        followsNumFragment.setArguments(followsBundle);
        fansNumFragment.setArguments(fansBundle);

        fragmentList.add(followsNumFragment);
        fragmentList.add(fansNumFragment);

        // The adapter holds these same list instances, so changing titleList through setPageTitle
        // changes what the tabs show.
        RelationAdapter adapter = new RelationAdapter(getSupportFragmentManager(), fragmentList, titleList);
        followsNumFragment.setAdapter(adapter);
        fansNumFragment.setAdapter(adapter);
        viewPager.setAdapter(adapter);

        if (type.equals("2")) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }

        // Called after the adapter and current item are set, so the tabs are built from the
        // adapter's titles and start on the chosen page.
        tabLayout.setupWithViewPager(viewPager);
    }


    @OnClick({R.id.back_action})
    public void OnClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Serves fragments and titles by index from the lists it is given. Both lists must have the
     * same length, since getCount uses only the fragment list.
     */
    public class RelationAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;
        private List<String> titleList;

        public RelationAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titles) {
            super(fm);
            this.fragmentList = fragmentList;
            titleList = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
        /**
         * Positions outside the title list are ignored. A valid change calls notifyDataSetChanged
         * so the linked tabs redraw their titles.
         */
        public void setPageTitle(int position, String title) {
            if (position>=0 && position<titleList.size()) {
                titleList.set(position, title);
                this.notifyDataSetChanged();
            }
        }
    }
}
