/*
 * Lists collected works page by page through CollectionPresenter, with pull-to-refresh and
 * load-more. onCreateView creates the presenter and attaches collectionView as its callback, and
 * onViewCreated wraps list in the adapter. fetchData, onRefresh and onLoad set pageIndex as needed
 * and call getList. Each successful reply is appended to list and the adapter is notified.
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
import com.nordavel.glmusic.adapter.CollectionAdapter;
import com.nordavel.glmusic.service.entity.Collection;
import com.nordavel.glmusic.service.presenter.CollectionPresenter;
import com.nordavel.glmusic.service.view.CollectionView;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkCollectionFragment extends BasePageFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {

    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.listview)
    ListView listView;
    private CollectionPresenter collectionPresenter;
    private CollectionAdapter adapter;
    private int pageIndex=1;
    private List<Collection.DataBean> list=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_work, container, false);
        collectionPresenter=new CollectionPresenter(mContext);
        collectionPresenter.onCreate();
        // collectionView is a field initialiser, so it already exists when it is attached here.
        collectionPresenter.attachView(collectionView);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        // Adapter over list; since replies are appended to that list, notifyDataSetChanged is
        // enough to show them.
        adapter=new CollectionAdapter(mContext,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        list.clear();
        adapter.notifyDataSetChanged();
        // Back to page 1 after clearing, so the next reply becomes the first page.
        pageIndex=1;
        getList();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad() {
        // Raised before getList reads it, so the request asks for the following page.
        pageIndex++;
        getList();
        refreshLayout.setLoading(false);
    }

    CollectionView collectionView=new CollectionView() {
        @Override
        public void onSuccess(Collection collection) {
            Logger.i("ActivityListFragment",new Gson().toJson(collection));
            // Only code 0 adds entries; other codes and onError leave the list unchanged.
            if(collection.getCode()==0){
                list.addAll(collection.getData());
                adapter.notifyDataSetChanged();

            }
        }

        @Override
        public void onError(String result) {

        }
    };

    private void getList(){
        Map<String,String> params=new HashMap<>();
        params.put("token",MyApplication.appUser.getToken());
        params.put("p", String.valueOf(pageIndex));
        // Page size is fixed at 15 and sent as text, alongside the token and page number.
        params.put("page","15");
        collectionPresenter.getWorkList(params);
    }

    @OnClick({})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void fetchData() {
        // Loads whatever page pageIndex holds, which is 1 until a refresh or load-more changes it.
        getList();
    }
}
