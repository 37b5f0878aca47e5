/*
 * Shows a paged list of coin records fetched from the server, with pull-to-refresh and load-more.
 * The refresh and load callbacks adjust pageIndex and call getList, which posts the token, a
 * Unix-seconds timestamp, the page size and the page number plus a sign value from
 * WebUtil.getSignature. A successful response is appended to mList, the same list the adapter
 * displays, and only a full page turns load-more back on. fetchData also calls getList, so it
 * relies on onViewCreated having created httpUtils and the adapter first.
 */
package com.nordavel.glmusic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.adapter.CoinBillAdapter;
import com.nordavel.glmusic.service.entity.CoinBillBean;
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

public class CoinBillFragment extends BasePageFragment
        implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {

    /**
     * One-based page number; onRefresh sets it back to 1 and onLoad increments it before each
     * request.
     */
    private int pageIndex = 1;//默认查询第一页
    private int pageSize = 12;//默认每页十二条
    /**
     * The adapter is built over this same list object, so changes made here appear after
     * notifyDataSetChanged.
     */
    private List<CoinBillBean.DataBean> mList = new ArrayList<>();
    private CoinBillAdapter mAdapter;
    private HttpUtils httpUtils;

    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.listview)
    ListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coin_bill,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getList sends through this instance, so it must exist before any refresh, load or
        // fetchData call.
        httpUtils = new HttpUtils();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        mAdapter = new CoinBillAdapter(mContext,mList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void fetchData() {
        getList();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onRefresh() {
        // Clearing before the request matters because onSuccess appends; without it a refresh
        // would show page 1 twice.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        pageIndex = 1;//默认查询第一页
        getList();
        // Runs right after the asynchronous request is queued, not when the response arrives.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onLoad() {
        pageIndex++;
        getList();
        // As in onRefresh, this ends the loading state before the response; onSuccess also calls
        // setLoading(false).
        refreshLayout.setLoading(false);
    }

    private void getList(){
        // TreeMap keeps the keys sorted (p, page, timestamp, token), so the map handed to
        // getSignature has a fixed order.
        Map<String,String> map=new TreeMap<String, String>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()/1000));
        // The key "page" carries the page size (12) and "p" carries the page number.
        map.put("page", String.valueOf(pageSize));
        map.put("p",String.valueOf(pageIndex));

        RequestParams params=new RequestParams();
        params.addBodyParameter("token",map.get("token"));
        params.addBodyParameter("timestamp",map.get("timestamp"));
        // The sign is computed over the map, so the body must send exactly the same four values.
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        params.addBodyParameter("page",map.get("page"));
        params.addBodyParameter("p",map.get("p"));
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app-server.example/api/Coin/record", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                CoinBillBean bean = new Gson().fromJson(responseInfo.result,CoinBillBean.class);
                // Code 0 marks success; any other code shows the server message and leaves the
                // list untouched.
                if(bean.getCode()==0)
                {
                    // With pageSize 12, a page of 12 rows enables load-more and a page of 7
                    // disables it, since a short page is taken as the last one.
                    if(bean.getData().size()>=pageSize)
                    {
                        refreshLayout.setCanLoad(true);
                    }else {
                        refreshLayout.setCanLoad(false);
                    }
                    mList.addAll(bean.getData());
                    mAdapter.notifyDataSetChanged();
                }else
                {
                    getToast(bean.getMsg());
                }
                Log.i("CoinBillFragment",responseInfo.result);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                refreshLayout.setLoading(false);
                dismissLoading();
            }
        });
    }
}
