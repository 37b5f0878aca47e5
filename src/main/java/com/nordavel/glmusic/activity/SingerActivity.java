/*
 * Shows a screen of up to ten "hot" singers and four rows of up to three tag entries, all filled
 * from one response fetched through SingerPresenter, and opens SingerDetailActivity for whichever
 * entry is tapped. onCreate sets the layout and calls init, which gathers the individual view
 * fields into index-ordered arrays, creates and attaches the presenter, and sends the request. The
 * presenter answers through the singerView callback; on code 0 the response is stored in mSinger
 * and setData makes the matching views visible and writes each entry's id into its view tag.
 * onClick later reads that tag back, so an entry can only open a detail screen with an id once
 * setData has filled it.
 */
package com.nordavel.glmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.entity.Singer;
import com.nordavel.glmusic.service.presenter.SingerPresenter;
import com.nordavel.glmusic.service.view.SingerView;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.swipeback.app.SwipeBackActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingerActivity extends SwipeBackActivity implements
        View.OnClickListener {

    /**
     * Created in init and stopped in onDestroy, so its lifetime matches the activity's.
     */
    private SingerPresenter singerPresenter;
    /**
     * Holds the last response whose code was 0; a response with any other code leaves it
     * unchanged.
     */
    Singer mSinger;
    /**
     * Parallel with avatar_arr and name_arr: index i in all three belongs to the i-th hot singer,
     * so the three arrays must keep the same order and length (ten).
     */
    private LinearLayout[] hot_singer_arr;
    /**
     * Four groups of three tag views; group i is filled from the i-th inner list of the response's
     * tags, so the order of the add calls in init fixes which row each list lands in.
     */
    private List<TextView[]> tags_arr;
    private TextView[] tags_arr1, tags_arr2, tags_arr3, tags_arr4;
    private CircleImageView[] avatar_arr;
    private TextView[] name_arr;
    /**
     * Row containers for the hot singers, shown by setData according to how many singers came
     * back.
     */
    @BindView(R.id.hot_singer_ll1)
    LinearLayout hot_singer_ll1;
    @BindView(R.id.hot_singer_ll2)
    LinearLayout hot_singer_ll2;
    @BindView(R.id.singer_ll1)
    LinearLayout singer_ll1;
    @BindView(R.id.singer_ll2)
    LinearLayout singer_ll2;
    @BindView(R.id.singer_ll3)
    LinearLayout singer_ll3;
    @BindView(R.id.singer_ll4)
    LinearLayout singer_ll4;
    @BindView(R.id.singer_ll5)
    LinearLayout singer_ll5;
    @BindView(R.id.singer_ll6)
    LinearLayout singer_ll6;
    @BindView(R.id.singer_ll7)
    LinearLayout singer_ll7;
    @BindView(R.id.singer_ll8)
    LinearLayout singer_ll8;
    @BindView(R.id.singer_ll9)
    LinearLayout singer_ll9;
    @BindView(R.id.singer_ll10)
    LinearLayout singer_ll10;
    @BindView(R.id.layout_tags1)
    TextView layout_tags1;
    @BindView(R.id.layout_tags2)
    TextView layout_tags2;
    @BindView(R.id.layout_tags3)
    TextView layout_tags3;
    @BindView(R.id.layout_tags4)
    TextView layout_tags4;
    @BindView(R.id.layout_tags5)
    TextView layout_tags5;
    @BindView(R.id.layout_tags6)
    TextView layout_tags6;
    @BindView(R.id.layout_tags7)
    TextView layout_tags7;
    @BindView(R.id.layout_tags8)
    TextView layout_tags8;
    @BindView(R.id.layout_tags9)
    TextView layout_tags9;
    @BindView(R.id.layout_tags10)
    TextView layout_tags10;
    @BindView(R.id.layout_tags11)
    TextView layout_tags11;
    @BindView(R.id.layout_tags12)
    TextView layout_tags12;
    @BindView(R.id.singer_avatar1)
    CircleImageView singer_avatar1;
    @BindView(R.id.singer_avatar2)
    CircleImageView singer_avatar2;
    @BindView(R.id.singer_avatar3)
    CircleImageView singer_avatar3;
    @BindView(R.id.singer_avatar4)
    CircleImageView singer_avatar4;
    @BindView(R.id.singer_avatar5)
    CircleImageView singer_avatar5;
    @BindView(R.id.singer_avatar6)
    CircleImageView singer_avatar6;
    @BindView(R.id.singer_avatar7)
    CircleImageView singer_avatar7;
    @BindView(R.id.singer_avatar8)
    CircleImageView singer_avatar8;
    @BindView(R.id.singer_avatar9)
    CircleImageView singer_avatar9;
    @BindView(R.id.singer_avatar10)
    CircleImageView singer_avatar10;
    @BindView(R.id.singer_name1)
    TextView singer_name1;
    @BindView(R.id.singer_name2)
    TextView singer_name2;
    @BindView(R.id.singer_name3)
    TextView singer_name3;
    @BindView(R.id.singer_name4)
    TextView singer_name4;
    @BindView(R.id.singer_name5)
    TextView singer_name5;
    @BindView(R.id.singer_name6)
    TextView singer_name6;
    @BindView(R.id.singer_name7)
    TextView singer_name7;
    @BindView(R.id.singer_name8)
    TextView singer_name8;
    @BindView(R.id.singer_name9)
    TextView singer_name9;
    @BindView(R.id.singer_name10)
    TextView singer_name10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before init because init copies the view fields into arrays; the
        // arrays keep whatever the fields hold at that moment, so a field still null then would
        // stay null in the array.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singer);
        setTitle("歌星");
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter created in init.
        singerPresenter.onStop();
    }

    private void init() {
        // Array position follows the numeric suffix, so singer_ll1 is slot 0 and singer_ll10 is
        // slot 9.
        hot_singer_arr = new LinearLayout[]{singer_ll1, singer_ll2, singer_ll3, singer_ll4, singer_ll5,
                singer_ll6, singer_ll7, singer_ll8, singer_ll9, singer_ll10};
        tags_arr = new ArrayList<>();
        // layout_tags1–3 form row 0, 4–6 row 1, 7–9 row 2 and 10–12 row 3.
        tags_arr1 = new TextView[]{layout_tags1, layout_tags2, layout_tags3};
        tags_arr2 = new TextView[]{layout_tags4, layout_tags5, layout_tags6};
        tags_arr3 = new TextView[]{layout_tags7, layout_tags8, layout_tags9};
        tags_arr4 = new TextView[]{layout_tags10, layout_tags11, layout_tags12};
        avatar_arr = new CircleImageView[]{singer_avatar1, singer_avatar2, singer_avatar3, singer_avatar4, singer_avatar5
                , singer_avatar6, singer_avatar7, singer_avatar8, singer_avatar9, singer_avatar10};
        name_arr = new TextView[]{singer_name1, singer_name2, singer_name3, singer_name4, singer_name5,
                singer_name6, singer_name7, singer_name8, singer_name9, singer_name10};
        tags_arr.add(tags_arr1);
        tags_arr.add(tags_arr2);
        tags_arr.add(tags_arr3);
        tags_arr.add(tags_arr4);
        // The presenter is created, started and given the view callback before getSinger, so the
        // response has a view to report to. singerView is non-null here because instance field
        // initializers run during construction, before onCreate.
        singerPresenter = new SingerPresenter(this);
        singerPresenter.onCreate();
        singerPresenter.attachView(singerView);
        getSinger();
    }

    /**
     * Each tag and singer case reads the tapped view's own tag and passes its string form as the
     * "id" extra to SingerDetailActivity; back_action only finishes the activity. The tag is set
     * only in setData, so these cases rely on the response having filled that slot.
     */
    @OnClick({2131689780, 2131690010, 2131690013, 2131690016, 2131690019, 2131690022, 2131690026, 2131690029,
            2131690032, 2131690035, 2131690038, 2131690041, 2131690042})
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_action:
                finish();
                break;
            case R.id.layout_tags1:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                // getTag returns the id object stored by setData, and toString turns it into the
                // string extra whatever its type.
                intent.putExtra("id", layout_tags1.getTag().toString());
                startActivity(intent);
                break;
            case R.id.layout_tags2:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", layout_tags2.getTag().toString());
                startActivity(intent);
                break;
            case R.id.layout_tags3:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", layout_tags3.getTag().toString());
                startActivity(intent);
                break;
            case R.id.layout_tags4:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", layout_tags4.getTag().toString());
                startActivity(intent);
                break;
            case R.id.layout_tags5:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", layout_tags5.getTag().toString());
                startActivity(intent);
                break;
            case R.id.layout_tags6:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", layout_tags6.getTag().toString());
                startActivity(intent);
                break;
            case R.id.layout_tags7:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", layout_tags7.getTag().toString());
                startActivity(intent);
                break;
            case R.id.layout_tags8:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", layout_tags8.getTag().toString());
                startActivity(intent);
                break;
            case R.id.layout_tags9:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", layout_tags9.getTag().toString());
                startActivity(intent);
                break;
            case R.id.layout_tags10:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", layout_tags10.getTag().toString());
                startActivity(intent);
                break;
            case R.id.layout_tags11:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", layout_tags11.getTag().toString());
                startActivity(intent);
                break;
            case R.id.layout_tags12:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", layout_tags12.getTag().toString());
                startActivity(intent);
                break;
            // The singer rows carry the hot singer's id in the same way the tag views do.
            case R.id.singer_ll1:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", singer_ll1.getTag().toString());
                startActivity(intent);
                break;
            case R.id.singer_ll2:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", singer_ll2.getTag().toString());
                startActivity(intent);
                break;
            case R.id.singer_ll3:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", singer_ll3.getTag().toString());
                startActivity(intent);
                break;
            case R.id.singer_ll4:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", singer_ll4.getTag().toString());
                startActivity(intent);
                break;
            case R.id.singer_ll5:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", singer_ll5.getTag().toString());
                startActivity(intent);
                break;
            case R.id.singer_ll6:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", singer_ll6.getTag().toString());
                startActivity(intent);
                break;
            case R.id.singer_ll7:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", singer_ll7.getTag().toString());
                startActivity(intent);
                break;
            case R.id.singer_ll8:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", singer_ll8.getTag().toString());
                startActivity(intent);
                break;
            case R.id.singer_ll9:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", singer_ll9.getTag().toString());
                startActivity(intent);
                break;
            case R.id.singer_ll10:
                intent = new Intent(SingerActivity.this, SingerDetailActivity.class);
                intent.putExtra("id", singer_ll10.getTag().toString());
                startActivity(intent);
                break;
            // Any other click target does nothing.
            default:
                break;
        }
    }

    /**
     * Builds the request parameters, currently only the logged-in user's token, and hands them to
     * the presenter; the result arrives later in singerView.onSuccess or onError.
     */
    private void getSinger() {
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.appUser.getToken());
        singerPresenter.getSinger(params);
    }

    /**
     * Callback passed to the presenter; created when the activity object is constructed, so it
     * exists before init attaches it.
     */
    SingerView singerView = new SingerView() {
        @Override
        public void onSuccess(Singer singer) {
            // Logs the whole response as JSON under this activity's class name.
            Logger.i(getLocalClassName(), new Gson().toJson(singer));
            // Only a code of 0 updates mSinger and the views; any other code leaves the screen as
            // the layout defined it.
            if (singer.getCode() == 0) {
                mSinger = singer;
                setData();
            }
        }

        @Override
        public void onError(String result) {
        }
    };

    /**
     * Fills the hot singer slots and the tag rows from mSinger, which onSuccess has just set.
     */
    private void setData() {
        List<Singer.DataBean.HeatSingersBean> heatSingersBeanList = mSinger.getData().getHeat_singers();
        // Rows are shown by count: with 3 singers only hot_singer_ll1 becomes visible; with 7 both
        // hot_singer_ll1 and hot_singer_ll2 do.
        if (heatSingersBeanList.size() > 0) {
            hot_singer_ll1.setVisibility(View.VISIBLE);
        }
        if (heatSingersBeanList.size() > 5) {
            hot_singer_ll2.setVisibility(View.VISIBLE);
        }
        // Slot i of the three parallel arrays is used for the i-th singer, so the list is expected
        // to hold at most ten entries, the length of those arrays.
        for (int i = 0; i < heatSingersBeanList.size(); i++) {
            Singer.DataBean.HeatSingersBean data = heatSingersBeanList.get(i);
            hot_singer_arr[i].setVisibility(View.VISIBLE);
            // The singer's id is kept in the row's tag for onClick to read back.
            hot_singer_arr[i].setTag(data.getId());
            // Glide loads the avatar URL asynchronously and sets the image on the CircleImageView
            // when it arrives.
            Glide.with(SingerActivity.this).load(data.getAvatar()).into(avatar_arr[i]);
            name_arr[i].setText(data.getName());
        }
        // Nested lists: the outer index picks one of the four tag rows and the inner index one of
        // its three views. For example, tags [[a, b], [c]] makes layout_tags1 and layout_tags2
        // show a and b and layout_tags4 show c, leaving the rest hidden.
        List<List<Singer.DataBean.TagsBean>> tagsBeanList = mSinger.getData().getTags();
        for (int i = 0; i < tagsBeanList.size(); i++) {
            for (int j = 0; j < tagsBeanList.get(i).size(); j++) {
                // Each filled tag view is made visible, given the entry's id as its tag for
                // onClick, and labelled with the entry's name.
                tags_arr.get(i)[j].setVisibility(View.VISIBLE);
                tags_arr.get(i)[j].setTag(tagsBeanList.get(i).get(j).getId());
                tags_arr.get(i)[j].setText(tagsBeanList.get(i).get(j).getName());
            }
        }
    }
}
