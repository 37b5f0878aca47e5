/*
 * Shows one singer's profile: header images, name and counts, with three tabbed lists of that
 * singer's items. onCreate reads the singer id from the launching intent, then init builds three
 * list fragments that share that id and differ by a type code. It wires them into a ViewPager with
 * matching tab titles. Next it starts a presenter, attaches the callback object and requests the
 * singer detail. The header is filled when the presenter reports success, and the presenter is
 * stopped in onDestroy.
 */
package com.nordavel.glmusic.activity;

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
import com.nordavel.glmusic.service.entity.SingerDetail;
import com.nordavel.glmusic.service.presenter.SingerDetailPresenter;
import com.nordavel.glmusic.service.view.SingerDetailView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingerDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Comes from the "id" intent extra; getStringExtra yields null when the extra is absent, and
     * that null would flow into the fragments and the request parameters.
     */
    private String id;
    private SingerDetailPresenter singerDetailPresenter;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.singer_name)
    TextView singer_name;
    @BindView(R.id.song_count)
    TextView song_count;
    @BindView(R.id.work_count)
    TextView work_count;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Parallel lists: the title at index i labels the fragment at index i, so both must be
     * appended in the same order and stay the same length.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> viewList = new ArrayList<>();
    MyPagerAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singer_detail);
        // Read before init because every fragment and the request use it.
        id=getIntent().getStringExtra("id");
        init();
    }

    private void init() {
        titleList.add("伴奏");
        titleList.add("作品");
        titleList.add("合唱");
        SingerDetailListFragment accompanyFragment = new SingerDetailListFragment();
        // Tab order is type "3", then "1", then "2"; the titles above are listed in that same
        // order.
        accompanyFragment.setType("3");
        accompanyFragment.setId(id);
        viewList.add(accompanyFragment);
        SingerDetailListFragment worksFragment = new SingerDetailListFragment();
        worksFragment.setType("1");
        worksFragment.setId(id);
        viewList.add(worksFragment);
        SingerDetailListFragment chorusFragment = new SingerDetailListFragment();
        chorusFragment.setType("2");
        chorusFragment.setId(id);
        viewList.add(chorusFragment);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Tabs take their labels from the adapter's getPageTitle, so the adapter must be set on
        // the pager first.
        tabLayout.setupWithViewPager(viewPager);
        // The presenter is started, given the callback and only then asked for data, so a response
        // always finds an attached view.
        singerDetailPresenter = new SingerDetailPresenter(this);
        singerDetailPresenter.onCreate();
        singerDetailPresenter.attachView(singerDetailView);
        // Page parameters are sent as strings; both "p" and "page" carry "1".
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", MyApplication.appUser.getToken());
        params.put("id", id);
        params.put("p",String.valueOf(1));
        params.put("page","1");
        params.put("type", "1");
        singerDetailPresenter.getSingerDetail(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter when the activity is destroyed.
        singerDetailPresenter.onStop();
    }

    @Override
    @OnClick({R.id.back_action})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_action:
                finish();
                break;
        }
    }

    /**
     * FragmentPagerAdapter keeps the fragment instances from viewList; it serves both pages and
     * titles by position straight from the two parallel lists.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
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
    /**
     * Assigned as a field initializer, so it already exists when init attaches it during onCreate.
     */
    SingerDetailView singerDetailView = new SingerDetailView() {
        @Override
        public void onSuccess(final SingerDetail singerDetail) {
            // Only code 0 updates the header; a response with any other code leaves the views as
            // laid out.
            if (singerDetail.getCode()==0){
                Glide.with(SingerDetailActivity.this).load(singerDetail.getData().getSinger_cover()).into(cover);
                Glide.with(SingerDetailActivity.this).load(singerDetail.getData().getSinger_avatar()).into(avatar);
                singer_name.setText(singerDetail.getData().getSinger_name());
                // Each count is shown after its label prefix, so a song count of 12 displays the
                // label followed by 12.
                song_count.setText("伴奏："+singerDetail.getData().getSong_count());
                work_count.setText("作品："+singerDetail.getData().getWork_count());
            }
        }

        @Override
        public void onError(String result) {


        }
    };
}
