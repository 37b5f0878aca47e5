/*
 * Shows a paged list of chorus entries for one feed, whose id and title arrive as intent extras.
 * getBundle reads the extras, sets the screen title and starts the first getList. getList posts a
 * signed form for page pageIndex of size pageSize, and each success appends rows to the shared
 * list. onRefresh resets to page 1 and clears the rows; onLoad moves to the next page. The refresh
 * layout's load-more switch follows whether the last reply filled a page.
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
import com.nordavel.glmusic.adapter.MyChorusListAdapter;
import com.nordavel.glmusic.service.entity.JoinChorusList;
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

public class MyChorusListActivity extends BaseActivity implements RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.activity_my_chorus_refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.activity_my_chorus_listView)
    ListView listView;
    /**
     * id is sent as feed_id; title is shown in the screen title.
     */
    private String id, title;
    private HttpUtils httpUtils;
    /**
     * pageIndex is 1-based and is sent as "p"; pageSize is sent as "page".
     */
    private int pageIndex = 1;
    private int pageSize = 15;
    private List<JoinChorusList.DataBean> list = new ArrayList<>();
    private MyChorusListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_chorus);
        httpUtils = new HttpUtils();
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        getBundle();
    }

    /**
     * getExtras returns null when the intent has no extras, so this screen must be started with
     * both "title" and "id" or it throws.
     */
    public void getBundle() {
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        setTitle("合唱-" + title);
        id = bundle.getString("id");
        getList();
    }

    public void getList() {
        // The map holds exactly the values put into the body, so the signature covers the same
        // fields that are sent; sign itself is not in the map.
        Map<String, String> map = new HashMap<>();
        map.put("token", MyApplication.appUser.getToken());
        // Seconds, not milliseconds: 12345678 ms becomes "12345".
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("p", String.valueOf(pageIndex));
        map.put("page", String.valueOf(pageSize));
        map.put("feed_id", id);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("p", map.get("p"));
        params.addBodyParameter("page", map.get("page"));
        params.addBodyParameter("feed_id", map.get("feed_id"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        String url = "https://api.example/api/Feed/getChorusById";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                JoinChorusList joinChorusList = new Gson().fromJson(responseInfo.result, JoinChorusList.class);
                // A non-zero code shows the server's message and leaves the list untouched.
                if (joinChorusList.getCode() == 0) {
                    // A full page means more may exist: 15 rows enables load-more, while 9 rows
                    // disables it.
                    if (joinChorusList.getData().size() >= pageSize) {
                        refreshLayout.setCanLoad(true);
                    } else {
                        refreshLayout.setCanLoad(false);
                    }
                    // Rows are appended, so onRefresh must clear the list before asking for page 1
                    // again.
                    list.addAll(joinChorusList.getData());

                    // The adapter is created once over this same list instance; later pages only
                    // notify it.
                    if (adapter == null) {
                        adapter = new MyChorusListAdapter(MyChorusListActivity.this, list);
                        listView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    getToast(joinChorusList.getMsg());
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
        // Clearing and notifying before the request removes the old rows at once rather than after
        // the reply.
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        pageIndex = 1;
        getList();
        // The request is asynchronous, so the pull indicator is hidden right away while the
        // loading dialog from onStart shows the request's progress.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad() {
        // The page number is advanced before the request so it asks for the next page; the failure
        // handler steps it back.
        pageIndex++;
        getList();
        refreshLayout.setLoading(false);
    }

    @OnClick(R.id.back_action)
    public void OnClick() {
        finish();
    }
}
