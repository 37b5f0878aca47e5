/*
 * Shows a paged list of songs that is fetched through KSongPresenter. init wires up the presenter,
 * the refresh and load listeners and the adapter, then asks for page 1. Pull-to-refresh empties
 * the list and starts again from page 1. Load-more moves to the next page. Results arrive in
 * kSongView, which appends them to the list the adapter holds. The presenter is stopped when the
 * activity is destroyed.
 */
package com.nordavel.glmusic.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.adapter.KSongAdapter;
import com.nordavel.glmusic.service.entity.KSong;
import com.nordavel.glmusic.service.presenter.KSongPresenter;
import com.nordavel.glmusic.service.view.KSongView;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.swipeback.app.SwipeBackActivity;
import com.nordavel.glmusic.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSongActivity extends SwipeBackActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    /**
     * Built in init around the same list instance as the field below, so rows change only by
     * mutating that list and calling notifyDataSetChanged.
     */
    private KSongAdapter adapter;
    /**
     * The 1-based page number sent as "p". onLoad raises it, onRefresh resets it to 1, and onError
     * lowers it again.
     */
    private int pageIndex = 1;
    private List<KSong.DataBean> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ksong);
        setTitle("已点歌曲");
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        kSongPresenter.onStop();
    }

    private void init() {
        // The presenter is created and kSongView is attached before getList runs at the end of
        // init, so the first page's result has a callback to reach.
        kSongPresenter = new KSongPresenter(this);
        kSongPresenter.onCreate();
        kSongPresenter.attachView(kSongView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        adapter = new KSongAdapter(this,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        getList();
    }

    @OnClick(R.id.back_action)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_action:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Results are appended, never replaced, so the old rows must be cleared first. Without
        // this, page 1 would appear twice after a refresh.
        list.clear();
        adapter.notifyDataSetChanged();
        pageIndex=1;
        getList();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad() {
        // Raised before the request so it asks for the next page. For example, after page 1 has
        // loaded, a load sends p=2.
        pageIndex++;
        getList();
        refreshLayout.setLoading(false);
    }
    private void getList(){
        Map<String,String> params = new HashMap<>();
        // The token comes from MyApplication.appUser, which LoginActivity sets on a successful
        // login, so a logged-in user is required. The "page" value is fixed at "15".
        params.put("token", MyApplication.appUser.getToken());
        params.put("p",String.valueOf(pageIndex));
        params.put("page","15");
        kSongPresenter.getKSong(params);
    }

    private KSongPresenter kSongPresenter;
    KSongView kSongView = new KSongView() {
        @Override
        public void onSuccess(KSong kSong) {
            Logger.i(getLocalClassName(),new Gson().toJson(kSong));
            // Only code 0 adds rows. Any other code leaves the list untouched and does not roll
            // back pageIndex.
            if(kSong.getCode()==0){
                list.addAll(kSong.getData());
                adapter.notifyDataSetChanged();
            }
        }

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
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }
}
