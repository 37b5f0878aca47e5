/*
 * Shows the singer home screen, with up to ten "hot" singers in two rows of avatar slots and four
 * list views of singer tags. onCreate builds index-ordered lists of the bound slot views and then
 * calls initData. initData sends a signed POST, and on a zero result code setHotView fills the
 * avatar slots and setListView gives each tag its own list view. The parsed response is kept in
 * singerTag. A pull-to-refresh clears that response's lists, asks again, and the new response
 * repaints every slot.
 */
package com.nordavel.glmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.adapter.SingerIndexAdapter;
import com.nordavel.glmusic.service.entity.SingerTag;
import com.nordavel.glmusic.view.MyListView;
import com.nordavel.glmusic.view.MyScrollView;
import com.nordavel.glmusic.view.RefreshLayout;
import com.nordavel.glmusic.web.WebUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 歌手首页
 */

public class SingerIndexActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.activity_singer_index_scrollview)
    MyScrollView scrollView;
    @BindView(R.id.mainland_singer_listView)
    MyListView mainLandListView;
    @BindView(R.id.hongkong_singer_listView)
    MyListView hongkongListView;
    @BindView(R.id.rihan_singer_listView)
    MyListView rihanListView;
    @BindView(R.id.oumei_singer_listView)
    MyListView oumeiListView;
    @BindView(R.id.activity_singer_index_refreshLayout)
    RefreshLayout refreshLayout;
    //所有头像
    @BindView(R.id.singer_avatar1)
    CircleImageView avatar1;
    @BindView(R.id.singer_avatar2)
    CircleImageView avatar2;
    @BindView(R.id.singer_avatar3)
    CircleImageView avatar3;
    @BindView(R.id.singer_avatar4)
    CircleImageView avatar4;
    @BindView(R.id.singer_avatar5)
    CircleImageView avatar5;
    @BindView(R.id.singer_avatar6)
    CircleImageView avatar6;
    @BindView(R.id.singer_avatar7)
    CircleImageView avatar7;
    @BindView(R.id.singer_avatar8)
    CircleImageView avatar8;
    @BindView(R.id.singer_avatar9)
    CircleImageView avatar9;
    @BindView(R.id.singer_avatar10)
    CircleImageView avatar10;
    //所有名字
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
    @BindView(R.id.hot_singer_ll1)
    LinearLayout hot_singer_ll1;
    @BindView(R.id.hot_singer_ll2)
    LinearLayout hot_singer_ll2;

    /**
     * Slot lists: index i of circleImageViewList and of textViewList is the avatar and name of the
     * (i+1)th hot singer, and index i of listViewList shows tag i.
     */
    private List<CircleImageView> circleImageViewList = new ArrayList<>();
    private List<TextView> textViewList = new ArrayList<>();
    private List<MyListView> listViewList = new ArrayList<>();

    /**
     * Holds only the adapter made last by setListView, which is the one onRefresh notifies.
     */
    private SingerIndexAdapter adapter;
    private HttpUtils httpUtils;
    /**
     * Null until the first response with any body is parsed; onRefresh checks for that.
     */
    private SingerTag singerTag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singer_index);
        setTitle("歌星");
        // Copies the bound field references into the slot lists, so it has to run after those
        // fields are filled, or the lists would hold nulls.
        initViewArray();
        httpUtils = new HttpUtils();
        // Registered before the first request, so a pull during the first load already reaches
        // onRefresh.
        refreshLayout.setOnRefreshListener(this);
        initData();
    }

    /**
     * Posts token, timestamp and sign to the tags endpoint, and on success fills both the hot
     * singer slots and the tag lists.
     */
    public void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", MyApplication.appUser.getToken());
        // The timestamp is in whole seconds, not milliseconds.
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        // The signature is worked out from the map of the two other fields, so any field added to
        // the body must also go into the map before this call.
        params.addBodyParameter("sign", WebUtil.getSignature(map));

        String url = "https://music.example/api/Singer/tags";

        // send returns at once, and the screen changes only inside these callbacks.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                // A screen closed before the answer arrives loads nothing into it.
                if (isDestroyed()) {
                    return;
                }
                singerTag = new Gson().fromJson(responseInfo.result, SingerTag.class);
                // Only code 0 counts as success; any other code shows the server's message and
                // leaves the views as they were.
                if (singerTag.getCode() == 0) {
                    setHotView(singerTag);
                    setListView(singerTag);
                } else {
                    getToast(singerTag.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoading();
                getToast("网络异常");
            }
        });
    }

    /**
     * Gives list view i an adapter over tag i, in the order mainland, Hong Kong, rihan, oumei set
     * by initViewArray. When there are no tags, the list views keep whatever they showed before.
     */
    public void setListView(SingerTag singerTag) {
        int len = singerTag.getData().getTags().size();
        if (len != 0) {
            for (int i = 0; i < len; i++) {
                adapter = new SingerIndexAdapter(this, singerTag.getData().getTags().get(i));
                // A fresh adapter replaces the old one, so a second load does not add onto rows
                // already shown.
                listViewList.get(i).setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills the first len avatar slots in response order. A click on a slot opens
     * SingerDetailActivity with that singer's id, and an empty list hides both rows.
     */
    public void setHotView(final SingerTag singerTag) {

        int len = singerTag.getData().getHeat_singers().size();
        if (len != 0) {
            // Slots come in two rows of five: 1 to 5 singers use only the first row, 6 to 10 use
            // both. With 7, slots 6 and 7 fill and 8 to 10 are left empty.
            if (len <= 5) {
                hot_singer_ll1.setVisibility(View.VISIBLE);
                hot_singer_ll2.setVisibility(View.GONE);
            } else {
                hot_singer_ll1.setVisibility(View.VISIBLE);
                hot_singer_ll2.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < len; i++) {
                // Each image is stored on disk in full, but the in-memory cache is skipped, so a
                // reload reads from disk or the network again.
                Glide.with(SingerIndexActivity.this)
                        .load(singerTag.getData().getHeat_singers().get(i).getAvatar())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(circleImageViewList.get(i));
                textViewList.get(i).setText(singerTag.getData().getHeat_singers().get(i).getName());

                // The id is read when the listener is set, since onRefresh clears the list of
                // this response.
                final String id = singerTag.getData().getHeat_singers().get(i).getId();
                // A new listener replaces the one a slot had from an earlier load.
                circleImageViewList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SingerIndexActivity.this, SingerDetailActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }
                });

            }
            // Slots past the last singer go back to their empty start, dropping an earlier load's.
            for (int i = len; i < circleImageViewList.size(); i++) {
                circleImageViewList.get(i).setImageResource(R.mipmap.avatar_default);
                textViewList.get(i).setText("");
                circleImageViewList.get(i).setOnClickListener(null);
            }
        } else {
            // Both rows are hidden, but the slot contents are left as they were.
            hot_singer_ll1.setVisibility(View.GONE);
            hot_singer_ll2.setVisibility(View.GONE);
        }

    }

    //初始化存储各个View的集合
    public void initViewArray() {
        // The order here sets what index means: avatarN and singer_nameN both sit at index N-1, so
        // hot singer 1 goes to avatar1 and singer_name1.
        circleImageViewList.add(avatar1);
        circleImageViewList.add(avatar2);
        circleImageViewList.add(avatar3);
        circleImageViewList.add(avatar4);
        circleImageViewList.add(avatar5);
        circleImageViewList.add(avatar6);
        circleImageViewList.add(avatar7);
        circleImageViewList.add(avatar8);
        circleImageViewList.add(avatar9);
        circleImageViewList.add(avatar10);

        textViewList.add(singer_name1);
        textViewList.add(singer_name2);
        textViewList.add(singer_name3);
        textViewList.add(singer_name4);
        textViewList.add(singer_name5);
        textViewList.add(singer_name6);
        textViewList.add(singer_name7);
        textViewList.add(singer_name8);
        textViewList.add(singer_name9);
        textViewList.add(singer_name10);

        // Tag i from the response goes to list view i, so this order must match the order of the
        // server's tags.
        listViewList.add(mainLandListView);
        listViewList.add(hongkongListView);
        listViewList.add(rihanListView);
        listViewList.add(oumeiListView);
    }

    /**
     * The back button just closes this screen.
     */
    @OnClick(R.id.back_action)
    public void OnClick() {

        finish();
    }

    /**
     * Clears the current data, asks the server again, and stops the pull spinner right away rather
     * than when the answer arrives.
     */
    @Override
    public void onRefresh() {
        // nothing may have been loaded yet if the first request failed
        if (singerTag != null) {
            // The lists are cleared in place inside the kept response, and setHotView and
            // setListView then repaint from the next response.
            singerTag.getData().getHeat_singers().clear();
            singerTag.getData().getTags().clear();
        }
        // Null if setListView has never made an adapter, which is the case when no tags have
        // loaded yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        initData();
        // The request is still in flight here, so the loading dialog shown by onStart marks
        // progress instead.
        refreshLayout.setRefreshing(false);
    }
}
