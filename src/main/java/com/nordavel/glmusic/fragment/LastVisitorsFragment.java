/*
 * Shows a paged list of recent visitors, fetched by signed POST requests, with pull-to-refresh and
 * load-more. Loading is lazy: onViewCreated sets isPrepared, and lazyLoad fetches only when
 * isVisible is also true and the list is empty. Each request sends the token, a timestamp in
 * seconds, page number p, page size 15 and a sign computed over those four. Successful rows are
 * appended to lists, which the adapter shows. Refresh clears the list and restarts at page 1, and
 * load-more advances p. Clicking a row marks it read and opens UserDetailActivity for that
 * visitor's uid. onDetach clears the list and drops the adapter.
 */
package com.nordavel.glmusic.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.UserDetailActivity;
import com.nordavel.glmusic.adapter.LastVisitorAdapter;
import com.nordavel.glmusic.service.entity.LastVisitor;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.view.RefreshLayout;
import com.nordavel.glmusic.web.WebUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 最近访客pager
 */

public class LastVisitorsFragment extends BaseFragment implements RefreshLayout.OnLoadListener,
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Set to true once the views exist, and never reset in this class.
     */
    private boolean isPrepared;
    private int currentIndex;
    /**
     * 1-based page number sent as "p". The page size below is sent as "page" and is also the
     * threshold for enabling load-more.
     */
    private int p = 1;
    private int page = 15;
    private LastVisitorAdapter adapter;
    @BindView(R.id.fragment_lastvisitor_listView)
    ListView listView;
    @BindView(R.id.fragment_lastvisitor_refreshLayout)
    RefreshLayout refreshLayout;
    private List<LastVisitor.DataBean> lists = new ArrayList<>();
    private HttpUtils httpUtils;
    /**
     * Inflated once and returned again by later onCreateView calls, so a recreated view reuses the
     * same view tree.
     */
    private View contanView;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.i("log", "onCreateView");
        if (contanView == null) {
            contanView = inflater.inflate(R.layout.fragment_lastvisitors, container, false);
        }
        return contanView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.i("log", "onViewCreated");
        isPrepared = true;
        httpUtils = new HttpUtils();
        listView.setOnItemClickListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Both flags must hold. The empty-list check stops a refetch when rows are already held,
        // such as when the fragment becomes visible again.
        if (isPrepared && isVisible) {
            if (lists.size() == 0) {
                getLastVisitorHttp();
                // The adapter is built once and reused. After onDetach nulls it, the next lazyLoad
                // that fetches builds a new one.
                if (adapter == null) {
                    adapter = new LastVisitorAdapter(getActivity(), lists);
                }
            }
            Logger.i("log", "lazyLoad");
            listView.setAdapter(adapter);
        }
    }

    /**
     * 请求最近访客数据
     */
    public void getLastVisitorHttp() {
        // A TreeMap iterates its keys in sorted order (p, page, timestamp, token). The sign covers
        // only these four, and the same values go into the body.
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        // Whole seconds: for example, 12345678 ms becomes "12345".
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("p", String.valueOf(p));
        map.put("page", String.valueOf(page));
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("p", map.get("p"));
        params.addBodyParameter("page", map.get("page"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        String url = "https://music-api.example/api/Notice/visit";
        // The send is asynchronous: the callbacks below run later, and onStart shows the loading
        // indicator.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                // onDetach has dropped the list and adapter: the answer has nowhere to go.
                if (adapter == null) {
                    return;
                }
                LastVisitor lastVisitor = new Gson().fromJson(responseInfo.result, LastVisitor.class);
                // A code of 0 means success; any other code toasts the server's msg and leaves the
                // list unchanged.
                if (lastVisitor.getCode() == 0) {
                    // Load-more is enabled when a full page (15) of rows comes back; fewer turns
                    // it off.
                    if (lastVisitor.getData().size() >= page) {
                        refreshLayout.setCanLoad(true);
                    } else {
                        refreshLayout.setCanLoad(false);
                    }
                    Logger.i("log", "lastvisitorJson:" + responseInfo.result);
                    // Appends, so pages accumulate until a refresh clears them.
                    lists.addAll(lastVisitor.getData());
                    Logger.i("log", "lists.size():" + lists.size());
                    adapter.notifyDataSetChanged();
                } else {
                    getToast(lastVisitor.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoading();
                getToast("网络异常");
                // After a failure, load-more stays off until a later full page turns it back on.
                refreshLayout.setCanLoad(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.i("log", "onDestroyView");
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoad() {
        // p is advanced before the request, so the first load-more asks for page 2. The loading
        // spinner is cleared right after sending, not when the answer arrives.
        p++;
        getLastVisitorHttp();
        adapter.notifyDataSetChanged();
        refreshLayout.setLoading(false);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Clears the list and redraws it empty first, then resets p to 1 before requesting page 1.
        lists.clear();
        adapter.notifyDataSetChanged();
        p = 1;
        getLastVisitorHttp();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.i("log", "onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("log", "onCreate");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i("log", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.i("log", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.i("log", "onStop");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Emptying lists makes the next lazyLoad fetch again, since it fetches only into an empty
        // list.
        if (lists.size() != 0) {
            Logger.i("log", "onDetach:lists:" + lists.size());
            lists.clear();
        }
        adapter = null;
        Logger.i("log", "onDetach");
    }

    /**
     * 处理listView点击事件，需考虑未读信息置为已读的情况
     *
     * @param parent   被点击的listView
     * @param view     点击的子项视图
     * @param position item位置
     * @param id       id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the row read both on screen (white flag background) and in the data (is_read "1"),
        // so the read state survives when views are recycled.
        TextView readFlag = (TextView) view.findViewById(R.id.item_lastvisitor_readFlag);
        readFlag.setBackgroundResource(R.color.white);
        lists.get(position).setIs_read("1");
        adapter.notifyDataSetChanged();
        //点击后，跳转到详情界面
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        Bundle bundle = new Bundle();
        // The visitor's uid goes to the detail screen in the "uid" extra.
        bundle.putString("uid", lists.get(position).getUid());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }
}
