/*
 * Shows a paged list of singers for one tag, and adds pages as the user loads more. onCreate reads
 * the tag id and title from the intent, sends the first request, and attaches an adapter over the
 * shared list. Each response appends to that list. A pull-to-refresh empties it and starts again
 * at page 1, and a load-more moves pageIndex forward. A failed request steps pageIndex back, so
 * the same page is asked for again.
 */
package com.nordavel.glmusic.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.adapter.SingerListAdapater;
import com.nordavel.glmusic.service.entity.SingerList;
import com.nordavel.glmusic.view.RefreshLayout;
import com.nordavel.glmusic.web.WebUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 歌手列表
 */
public class SingerListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @BindView(R.id.activity_singer_list_refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.activity_singer_list_listView)
    ListView listView;

    private SingerListAdapater adapater;
    private HttpUtils httpUtils;
    /**
     * Tag id taken from the intent extra "id" and sent as tag_id.
     */
    private String id;
    /**
     * pageIndex is the page number, starting at 1; pageSize is the page size of 15 entries.
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    /**
     * Holds every page loaded so far, in order; it is cleared only by onRefresh.
     */
    private List<SingerList.DataBean> lists = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singer_list);
        // Requires extras holding "type_id", which is used as the title, and "id".
        Bundle bundle = getIntent().getExtras();
        setTitle(bundle.getString("type_id"));
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        id = bundle.getString("id");
        httpUtils = new HttpUtils();
        // The adapter is made after the request starts, which works because the answer comes back
        // through the callback after onCreate returns.
        initData();
        adapater = new SingerListAdapater(this, lists);
        listView.setAdapter(adapater);
    }

    /**
     * Requests page pageIndex of the tag's singers; "p" carries the page number and "page" carries
     * the page size.
     */
    public void initData() {

        Map<String, String> map = new HashMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("p", String.valueOf(pageIndex));
        map.put("page", String.valueOf(pageSize));
        map.put("tag_id", id);

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("p", map.get("p"));
        params.addBodyParameter("page", map.get("page"));
        params.addBodyParameter("tag_id", map.get("tag_id"));
        // The signature covers all five fields in the map, so a new body field must be added to
        // the map as well.
        params.addBodyParameter("sign", WebUtil.getSignature(map));

        String url = "https://music.example/api/Singer/getSingerByTag";

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                SingerList singerList = new Gson().fromJson(responseInfo.result, SingerList.class);
                if (singerList.getCode() == 0) {
                    // Loading more is allowed only when a full page comes back: 15 enables it,
                    // 14 disables it.
                    if (singerList.getData().size() >= pageSize) {
                        refreshLayout.setCanLoad(true);
                    } else {
                        refreshLayout.setCanLoad(false);
                    }
                    // Appends rather than replaces: after pages 1 and 2 of 15 entries each, the
                    // list holds 30.
                    lists.addAll(singerList.getData());
                    adapater.notifyDataSetChanged();
                } else {
                    getToast(singerList.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoading();
                // The page that failed is asked for again by the next load.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                getToast("网络异常");
            }
        });
    }

    @Override
    public void onRefresh() {
        lists.clear();
        adapater.notifyDataSetChanged();
        pageIndex = 1;
        initData();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad() {
        // pageIndex moves forward before the request and is stepped back if it fails.
        pageIndex++;
        initData();
        // As in onRefresh, the load indicator stops before the request finishes.
        refreshLayout.setLoading(false);
    }

    @OnClick(R.id.back_action)
    public void OnClick() {
        finish();
    }
}
