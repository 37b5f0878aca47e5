/*
 * Shows a paged list of follow or fan relations for the uid and type taken from the fragment
 * arguments. Rows are fetched from the server and appended to lists, which a RelationAdapter
 * displays. lazyLoad sends the first request once the view exists and the page is visible. Refresh
 * clears the rows and restarts at page 1, and load-more asks for the next page; both go through
 * getList. Each successful reply also rewrites the page titles of the host activity's adapter, if
 * one was passed in through setAdapter. A tap on a row's follow icon sends a toggle request and
 * sets the icon from the reply's is_relation flag.
 */
package com.nordavel.glmusic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.RelationActivity;
import com.nordavel.glmusic.adapter.RelationAdapter;
import com.nordavel.glmusic.service.entity.Relation;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注和粉丝列表的Fragment，
 *
 */

public class RelationNumListFragment extends BasePageFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener, RelationAdapter.OnViewClickListner {

    @BindView(R.id.fragment_relation_refresh_layout)
    RefreshLayout refreshLayout;

    @BindView(R.id.fragment_relation_listview)
    ListView listView;

    /**
     * uid and type are read by getBundle and sent unchanged in every list request.
     */
    private String uid;
    private String type;
    /**
     * Set in onCreateView. lazyLoad needs it, together with isVisible from the base class, before
     * it fetches anything.
     */
    private boolean isPrepared;

    private HttpUtils httpUtils; // 创建HttpUtils对象
    /**
     * The inflated layout is cached, so onCreateView inflates only when this is null. onDetach
     * clears it.
     */
    private View covertView;

    /**
     * The adapter reads this list directly. Replies are appended to it and refresh clears it.
     */
    private List<Relation.DataBean> lists = new ArrayList<>();
    /**
     * A 1-based page number sent as "p". onRefresh resets it to 1 and onLoad raises it before each
     * request.
     */
    private int pageIndex = 1;
    /**
     * Sent as "page". Load-more is enabled when one response holds a full page of pageSize items,
     * e.g. 15 when pageSize is 15.
     */
    private int pageSize = 15;
    private String url = "https://api.app.example/api/Urelation/getListByUid";
    private RelationAdapter adapter;
    /**
     * The host activity's pager adapter, whose page titles show the counts. While setAdapter has
     * not been called it stays null and the titles are left alone.
     */
    private RelationActivity.RelationAdapter relationAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (covertView == null) {
            covertView = inflater.inflate(R.layout.fragment_fansnum, container, false);
        }
        Logger.i("log", "onCreateView");
        // The arguments must carry "uid" and "type" before the view is created; this log line and
        // getBundle both read them.
        Logger.i("log", "onCreateView:"+getArguments().getString("uid"));
        // This must run before lazyLoad, because the first request may go out from lazyLoad and it
        // sends uid and type.
        getBundle();
        isPrepared = true;
        return covertView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // httpUtils is created before lazyLoad runs, since lazyLoad may call getList, and the
        // follow toggle also uses it.
        httpUtils = new HttpUtils();
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Called only after the listeners and httpUtils are ready, because it may send the first
        // request at once.
        lazyLoad();
        listView.setOnItemClickListener(this);
    }

    public void setAdapter(RelationActivity.RelationAdapter relationAdapter) {
        this.relationAdapter = relationAdapter;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Fetching needs both the inflated view and a visible page.
        if ((isPrepared) && (isVisible == true)) {
            // When rows are already loaded, a return to the page neither fetches again nor resets
            // the adapter.
            if (lists.size() == 0) {
                // getList is asynchronous. The adapter below is attached before the response
                // arrives, and onSuccess shows the response only while it is non-null.
                getList();
                if (adapter == null) {
                    adapter = new RelationAdapter(mContext, lists);
                }
                // Routes taps on a row's follow icon to onIsrelationListner.
                adapter.setOnViewClickListner(this);
                listView.setAdapter(adapter);
            }
        }
    }

    /*
    * 获取页面传递过来的参数*/
    public void getBundle() {
        Bundle bundle = getArguments();
        uid = bundle.getString("uid");
        type = bundle.getString("type");
    }


    /*
    * 发送获取关注或粉丝列表的请求*/
    public void getList() {

        // A TreeMap iterates its keys in sorted order, so the signature is built over p, page,
        // timestamp, token, type, uid in that order.
        Map<String, String> map = new TreeMap<>();

        map.put("token", MyApplication.appUser.getToken());
        // Unix time in seconds; for example, 1700000000123 ms becomes "1700000000".
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
        map.put("p", String.valueOf(pageIndex));
        map.put("page", String.valueOf(pageSize));
        map.put("type", type);
        map.put("uid", uid);

        // Each body value is read back from the map, so the values sent match the values signed.
        // sign itself is not part of the map.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("p", map.get("p"));
        params.addBodyParameter("page", map.get("page"));
        params.addBodyParameter("type", map.get("type"));
        params.addBodyParameter("uid", map.get("uid"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                Logger.i("log", "OnStart");
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logger.i("log", "onSuccess");
                dismissLoading();
                // After onDetach dropped the adapter, the reply is not shown.
                if (adapter == null) {
                    return;
                }
                Relation bean = new Gson().fromJson(responseInfo.result, Relation.class);
                // Code 0 means success. Any other code shows the server's msg as a toast and
                // leaves the list unchanged.
                if (bean.getCode() == 0) {
                    Logger.i("log","bean:"+responseInfo.result);

                    // Both counts come from the first item only, so an empty page leaves the
                    // titles as they are. Example titles: "关注 (12)" and "粉丝 (30)".
                    if (relationAdapter != null && bean.getData().size() > 0) {
                        String[] title = {"关注 (" + bean.getData().get(0).getFollows_num() + ")", "粉丝 (" + bean.getData().get(0).getFans_num()+")"};
                        // Title i goes to page i: page 0 gets the follow count and page 1 gets the
                        // fan count.
                        for (int i = 0; i < relationAdapter.getCount(); i++) {
                            Logger.i("log","relationAdapter.getCount():"+relationAdapter.getCount());
                            relationAdapter.setPageTitle(i, title[i]);
                            Logger.i("log", "title[i]:" + title[i]);
                        }
                    }

                    Logger.i("log", "getCode():" + bean.getCode());
                    // For example, a reply of 9 rows with pageSize 15 turns load-more off, so that
                    // page counts as the last one.
                    if (bean.getData().size() >= pageSize) {
                        Logger.i("log", "bean.getData().size():" + bean.getData().size());
                        refreshLayout.setCanLoad(true);
                    } else {
                        refreshLayout.setCanLoad(false);
                    }
                    // Each page is appended after the earlier ones, so the rows keep the server's
                    // order across pages.
                    lists.addAll(bean.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    getToast(bean.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Logger.i("log", "onFailure");
                // Load-more stays off until a later reply that holds a full page turns it back on,
                // for example after a refresh.
                refreshLayout.setCanLoad(false);
                dismissLoading();
                getToast(e.getMessage());
            }
        });
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onRefresh() {
        // The old rows are cleared and the adapter notified before the request, so they disappear
        // while page 1 reloads.
        lists.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        getList();
        // getList only queues the request, so the swipe indicator stops before the reply arrives.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onLoad() {
        // Raised before the request so that getList sends the next page; after the first page it
        // sends p=2.
        pageIndex++;
        getList();
        refreshLayout.setLoading(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With the cached view cleared, the next onCreateView inflates a new layout.
        covertView = null;
        adapter = null;
    }

    @Override
    public void onIsrelationListner(final Relation.DataBean dataBean, View view) {
        Logger.i("log", "onIsrelationListner:" + dataBean.getUsername());

        // The icon comes from the tapped row's own view and is captured for the callback, so only
        // that row changes.
        final ImageView imageView = (ImageView) view.findViewById(R.id.item_relation_isfollowImg);

        // Only three entries are signed here: timestamp, to_uid and token, in that sorted order.
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
        map.put("to_uid", dataBean.getUid());

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("to_uid", map.get("to_uid"));
        String relationUrl = "https://api.app.example/api/Urelation/click";

        httpUtils.send(HttpRequest.HttpMethod.POST, relationUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("code") == 0) {
                        // The icon follows the state the server returns: 1 shows the liked icon
                        // and any other value shows the plain one.
                        if (jsonObject.getInt("is_relation") == 1) {
                            imageView.setImageResource(R.mipmap.icon_liked);
                        } else {
                            imageView.setImageResource(R.mipmap.icon_like);
                        }
                    } else {
                        getToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing key is only logged, and the icon stays as it
                    // was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getToast("网络异常");
            }
        });
    }

}
