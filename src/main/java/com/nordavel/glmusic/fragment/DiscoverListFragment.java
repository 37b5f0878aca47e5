/*
 * A paged list for one discover tab. Each request sends the token, page number p, a page size of
 * 15 and this fragment's type. Each successful reply is appended to list, which the adapter shows.
 * Pull-to-refresh empties the list and restarts at page 1, while loading more advances pageIndex
 * by one. setType must be called before the first request, otherwise the default "1" is sent.
 */
package com.nordavel.glmusic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.adapter.DiscoverAdapter;
import com.nordavel.glmusic.service.entity.Discover;
import com.nordavel.glmusic.service.presenter.DiscoverPresenter;
import com.nordavel.glmusic.service.view.DiscoverView;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *    发现页面 list fragment
 */

public class DiscoverListFragment extends BasePageFragment implements View.OnClickListener,
                                                                      SwipeRefreshLayout.OnRefreshListener,
                                                                      RefreshLayout.OnLoadListener,
                                                                      AdapterView.OnItemClickListener {


    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.discover_listview)
    ListView listView;
    private DiscoverAdapter adapter;

    private String type = "1";
    private DiscoverPresenter discoverPresenter;

    /**
     * Page number sent as "p"; starts at 1, and only onRefresh resets it.
     */
    private int pageIndex = 1;
    /**
     * Shared with DiscoverAdapter by reference, so rows added here appear after
     * notifyDataSetChanged.
     */
    private List<Discover.DataBean> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_list,container,false);
        // discoverView is attached here, so replies to getList calls arrive in its onSuccess or
        // onError.
        discoverPresenter = new DiscoverPresenter(mContext);
        discoverPresenter.onCreate();
        discoverPresenter.attachView(discoverView);
        Logger.i("DiscoverListFragment","oncreateView");
        return  view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);

        adapter = new DiscoverAdapter(mContext,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        list.clear();
        // The adapter is told at once, so the old rows disappear before the first page arrives.
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        getList();
        // The refresh indicator is hidden right after the request is issued, not when the reply
        // comes back.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad() {
        // Example: starting from page 1, two loads send p=2 and then p=3, and each reply is
        // appended after the rows already shown.
        pageIndex ++;
        getList();
        refreshLayout.setLoading(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }



    public void setType(String type)
    {
        this.type = type;
    }

    private void getList() {
        Map<String,String> params = new HashMap<>();
        params.put("token", MyApplication.appUser.getToken());
        params.put("p",String.valueOf(pageIndex));
        params.put("page","15");
        params.put("type",type);
        discoverPresenter.getDiscoverList(params);

    }

    @Override
    public void fetchData() {
        getList();
    }

    DiscoverView discoverView = new DiscoverView() {
        @Override
        public void onSuccess(Discover discover) {
            Logger.i("DiscoverListFragment",new Gson().toJson(discover));
            // Rows from a reply with a nonzero code are dropped; onError shows its message as a
            // toast instead.
            if(discover.getCode()==0)
            {
                list.addAll(discover.getData());
                adapter.notifyDataSetChanged();

            }
        }

        @Override
        public void onError(String result) {
            getToast(result);
        }
    };
}
