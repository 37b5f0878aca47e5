/*
 * Shows a paged list of works loaded through WorkPresenter, with pull-to-refresh and load-more.
 * onCreateView creates the presenter and attaches the workView callback. onViewCreated wires the
 * listeners and adapter, then requests page 1. Each request sends the token, the page number and a
 * page size of "15". Results with code 0 are appended to list and redrawn. Refresh clears the list
 * and restarts at page 1, and load-more advances the page.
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
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.adapter.LocalWorkAdapter;
import com.nordavel.glmusic.service.entity.Work;
import com.nordavel.glmusic.service.presenter.WorkPresenter;
import com.nordavel.glmusic.service.view.WorkView;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作品列表界面
 *
 */

public class LocalWorkFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {

    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    private LocalWorkAdapter adapter;
    private WorkPresenter workPresenter;
    private int pageIndex = 1;
    private List<Work.DataBean> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work, container, false);
        // The presenter is created, started and attached before the view is returned, so it exists
        // when onViewCreated calls getList.
        workPresenter = new WorkPresenter(mContext);
        workPresenter.onCreate();
        workPresenter.attachView(workView);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        adapter = new LocalWorkAdapter(mContext, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        getList();
    }

    /**
     * Field initializers run at construction, before onCreateView, so this callback is ready for
     * attachView.
     */
    WorkView workView = new WorkView() {
        @Override
        public void onSuccess(Work work) {
            Logger.i("LocalWorkFragment", new Gson().toJson(work));
            // A non-zero code leaves the list unchanged, and onError does nothing.
            if (work.getCode() == 0) {
                list.addAll(work.getData());
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(String result) {

        }
    };

    @Override
    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onRefresh() {
        list.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        getList();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad() {
        // The page is advanced before the request, and the loading indicator is cleared at once
        // rather than when the result arrives.
        pageIndex++;
        getList();
        refreshLayout.setLoading(false);
    }

    private void getList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.appUser.getToken());
        params.put("p", String.valueOf(pageIndex));
        params.put("page", "15");
        workPresenter.getWorkList(params);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
