/*
 * Shows one user's works or chorus entries page by page, chosen by the "type" argument. With "1",
 * replies are parsed as SingerWorks into workLists; with "2", as SingerChorus into chorusLists;
 * with any other value no adapter is set and replies are ignored. uid and type are read in
 * onCreateView. lazyLoad, run once the page is prepared and visible, fetches the first page and
 * attaches the matching adapter. Refresh clears the active list and restarts at page 1, load-more
 * asks for the next page, and onDestroyView drops the adapters but keeps the lists. A row tap arms
 * a click handler that opens DynamicDetailActivity with that row's id.
 */
package com.nordavel.glmusic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.DynamicDetailActivity;
import com.nordavel.glmusic.adapter.SingerChorusAdapter;
import com.nordavel.glmusic.adapter.SingerWorksAdapter;
import com.nordavel.glmusic.service.entity.SingerChorus;
import com.nordavel.glmusic.service.entity.SingerWorks;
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
 * 用户详细信息的详细作品列表
 */


public class UserDetailListWorkFragment extends BasePageFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
    @BindView(R.id.user_detail_fragment_listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    /**
     * A 1-based page number sent as "p". onRefresh resets it to 1, onLoad raises it, and a failed
     * request lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Sent as "page" and used as the full-page threshold that turns load-more on; a reply of 12
     * rows keeps paging open.
     */
    private int pageSize = 12;
    private String uid;
    private String type;
    /**
     * Only the adapter that matches type is built; the other one stays null.
     */
    private SingerWorksAdapter worksAdapter;
    private SingerChorusAdapter chorusAdapter;
    private HttpUtils httpUtils;

    /**
     * Both lists exist, but only the one that matches type is ever filled.
     */
    private List<SingerWorks.DataBean> workLists = new ArrayList<>();
    private List<SingerChorus.DataBean> chorusLists = new ArrayList<>();

    /**
     * Set in onCreateView. lazyLoad requires it, together with isVisible, before it fetches
     * anything.
     */
    private boolean isPrepared;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_detail_listworks, container, false);
        // This must run before lazyLoad, which branches on type, and before getList, which sends
        // uid and type.
        getBundle();
        isPrepared = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before lazyLoad, since lazyLoad may send the first request at once.
        httpUtils = new HttpUtils();
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if ((isPrepared) && (isVisible == true)) {
            // The list is fetched only while both lists are empty, so a revisit keeps the loaded
            // rows. A new view, which has no adapter yet, gets one over the lists kept.
            if (workLists.size() == 0 && chorusLists.size() == 0) {
                getList();
            }
            if (listView.getAdapter() == null) {
                // The "type" argument must be present, because equals is called on it here.
                if (type.equals("1")) {
                    if (worksAdapter == null) {
                        worksAdapter = new SingerWorksAdapter(mContext, workLists);
                    }
                    listView.setAdapter(worksAdapter);
                } else if(type.equals("2")){
                    if (chorusAdapter == null) {
                        chorusAdapter = new SingerChorusAdapter(mContext, chorusLists);
                    }
                    listView.setAdapter(chorusAdapter);
                }
            }
        }
    }

    public void getBundle() {
        uid = getArguments().getString("uid");
        type = getArguments().getString("type");
    }

    /*
   * 发送获取作品列表请求*/
    public void getList() {

        // A TreeMap iterates keys in sorted order, so the signature covers p, page, timestamp,
        // token, type, uid in that order.
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));

        map.put("p", String.valueOf(pageIndex));
        map.put("page", String.valueOf(pageSize));
        map.put("uid", uid);
        map.put("type", type);


        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));

        params.addBodyParameter("p", map.get("p"));
        params.addBodyParameter("page", map.get("page"));
        params.addBodyParameter("uid", map.get("uid"));
        params.addBodyParameter("type", map.get("type"));

        // sign is added last. It is computed over the six map entries, which hold the same values
        // as the body parameters above.
        params.addBodyParameter("sign", WebUtil.getSignature(map));

        String url = "https://api.app.example/api/User/workList";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                Logger.i("log","responseInfo.result:"+responseInfo.result);
                // The reply is parsed with the same type choice that picked the adapter, so rows
                // always land in the list that adapter shows.
                if (type.equals("1")) {
                    SingerWorks bean = new Gson().fromJson(responseInfo.result, SingerWorks.class);
                    if (bean.getCode() == 0) {
                        Logger.i("log", "getCode: " + bean.getCode());
                        // Load-more is enabled for a full page of pageSize items, e.g. 12 when
                        // pageSize is 12.
                        if (bean.getData().size() >= pageSize) {
                            refreshLayout.setCanLoad(true);
                        } else {
                            refreshLayout.setCanLoad(false);
                        }
                        workLists.addAll(bean.getData());
                        // Without a view there is no adapter; lazyLoad builds one over workLists
                        // for the next view.
                        if (worksAdapter != null) {
                            worksAdapter.notifyDataSetChanged();
                        }
                    } else {
                        getToast(bean.getMsg());
                    }
                } else if(type.equals("2")){
                    SingerChorus bean = new Gson().fromJson(responseInfo.result, SingerChorus.class);
                    if (bean.getCode() == 0) {
                        Logger.i("log", "getCode: " + bean.getCode());
                        if (bean.getData().size() >= pageSize) {
                            refreshLayout.setCanLoad(true);
                        } else {
                            refreshLayout.setCanLoad(false);
                        }
                        chorusLists.addAll(bean.getData());
                        if (chorusAdapter != null) {
                            chorusAdapter.notifyDataSetChanged();
                        }
                    } else {
                        getToast(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed next page is asked for again on the next load-more.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                dismissLoading();
                getToast(e.getMessage());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapters are dropped with the view, but the loaded lists are kept; lazyLoad builds
        // new adapters over them for the next view.
        worksAdapter = null;
        chorusAdapter = null;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onRefresh() {
        if(type.equals("1")){
            workLists.clear();
            worksAdapter.notifyDataSetChanged();
        }else if(type.equals("2")){
            chorusLists.clear();
            chorusAdapter.notifyDataSetChanged();
        }
        // Back to the first page, so the request fetches page 1 into the cleared list.
        pageIndex = 1;
        getList();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
        // The item tap does not open anything itself. It installs a click listener on the row's
        // detail area, and a later tap on that area opens the detail page.
        LinearLayout toDetail = (LinearLayout) adapterView.getChildAt(i).findViewById(R.id.item_user_works_toDetail);
        toDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i("log", "我点击了第" + i + "个视图");
                Bundle bundle = new Bundle();
                // The row is read from workLists at the tapped position, so the opened detail
                // belongs to a works entry.
                SingerWorks.DataBean dataBean = workLists.get(i);
                bundle.putString("id", dataBean.getId());
                Logger.i("log", "id" + dataBean.getId());
                // The selected entry's id is passed to DynamicDetailActivity as the "id" extra.
                Intent intent = new Intent(getActivity(), DynamicDetailActivity.class);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });


    }

    @Override
    public void onLoad() {
        // Raised before the request so that getList sends the next page; if that request fails,
        // onFailure lowers it again.
        pageIndex++;
        getList();
        // getList is asynchronous, so the load indicator stops as soon as the request is queued.
        refreshLayout.setLoading(false);
    }
}
