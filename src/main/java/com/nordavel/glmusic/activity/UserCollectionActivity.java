/*
 * Shows the signed-in user's collection as a paged list: getList asks CollectionPresenter for page
 * pageIndex with the user token, and collectionView appends each successful page to list, which
 * CollectionAdapter displays. Pull-to-refresh clears the list and restarts at page 1; the
 * load-more callback advances pageIndex and fetches the next page. The presenter is created and
 * given its view in onCreate before the first getList call, and stopped in onDestroy.
 */
package com.nordavel.glmusic.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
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

public class UserCollectionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {

    @BindView(R.id.activity_user_collection_refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.activity_user_collection_listView)
    ListView listView;
    @BindView(R.id.back_action)
    ImageView back_action;
    private CollectionAdapter adapter;

    private CollectionPresenter collectionPresenter;

    /**
     * One-based page number sent as "p": onLoad raises it, onRefresh resets it, and onError lowers
     * it after a later page fails.
     */
    private int pageIndex = 1;

    private List<Collection.DataBean> list = new ArrayList<>();


    /**
     * Pages are appended, never replaced, so rows build up until onRefresh clears them. A non-zero
     * code adds nothing and shows no message.
     */
    CollectionView collectionView = new CollectionView() {
        @Override
        public void onSuccess(Collection collection) {

            Logger.i("ActivityListFragment", new Gson().toJson(collection));

            if (collection.getCode() == 0) {
                list.addAll(collection.getData());
                adapter.notifyDataSetChanged();
            }
        }

        // Example: onLoad moves pageIndex from 1 to 2, page 2 fails, so it drops back to 1 and the
        // next onLoad asks for 2 again. A failed first page stays at 1 because of the guard.
        @Override
        public void onError(String result) {
            // The page that failed is asked for again by the next load.
            if (pageIndex > 1) {
                pageIndex--;
            }
            getToast(result);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_collection);

        setTitle("我的收藏");

        collectionPresenter = new CollectionPresenter(this);
        collectionPresenter.onCreate();
        collectionPresenter.attachView(collectionView);

        adapter = new CollectionAdapter(this, list);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);

        getList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        collectionPresenter.onStop();
    }

    private void getList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.appUser.getToken());
        params.put("p", String.valueOf(pageIndex));
        // "page" is sent as the fixed text "15" with every request, while "p" carries the changing
        // page number.
        params.put("page", "15");

        collectionPresenter.getWorkList(params);
    }


    @OnClick(R.id.back_action)
    public void OnClick(View view) {

        switch (view.getId()) {
            case R.id.back_action:

                finish();

                break;
        }

    }

    @Override
    public void onRefresh() {

        // The list is emptied and the adapter notified right away, so old rows disappear before
        // page 1 arrives.
        list.clear();
        adapter.notifyDataSetChanged();



        pageIndex = 1;
        getList();

        // The refresh indicator is switched off right after the request is issued, not when its
        // response arrives; onLoad does the same for loading.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad() {
        pageIndex++;
        getList();
        refreshLayout.setLoading(false);
    }

}
