/*
 * Lists the current user's collected songs page by page and appends each reply to mList, which a
 * SongAdapter built in onViewCreated displays. No request goes out when the view is created. The
 * first page comes through fetchData, which the base class calls. Refresh clears the rows and
 * restarts at page 1, and load-more asks for the next page. Each successful reply turns load-more
 * on only when it holds a full page.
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
import com.nordavel.glmusic.adapter.SongAdapter;
import com.nordavel.glmusic.service.entity.Song;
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
 * 个人中心歌曲收藏列表
 */

public class SongCollectionFragment extends BasePageFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;

    @BindView(R.id.listview)
    ListView listView;

    private SongAdapter songAdapter;

    /**
     * A 1-based page number sent as "p". onRefresh resets it to 1, onLoad raises it, and a failed
     * request lowers it again.
     */
    private int pageIndex = 1;
    /**
     * Sent as "page" and used as the full-page threshold: a reply of 12 rows turns load-more on
     * and one of 11 turns it off.
     */
    private int pageSize = 12;
    private HttpUtils httpUtils;
    private List<Song.DataBean> mList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmen_song_collection, container, false);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        httpUtils = new HttpUtils();
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);

        // The adapter reads mList directly, so addAll followed by notifyDataSetChanged is enough
        // to show new rows.
        songAdapter = new SongAdapter(mContext, mList);
        listView.setAdapter(songAdapter);

        listView.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        mList.clear();
        songAdapter.notifyDataSetChanged();
        pageIndex = 1;
        getList();
        // getList only queues the request, so the swipe indicator stops at once rather than when
        // the reply arrives.
        refreshLayout.setRefreshing(false);

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void fetchData() {
        getList();
    }


    @Override
    public void onLoad() {
        // Raised before the request, so the second page goes out with p=2.
        pageIndex++;
        getList();
        refreshLayout.setLoading(false);
    }

    private void getList() {
        //对所有参数进行排序
        Map<String, String> map = new TreeMap<>();
        // A TreeMap sorts the keys, so the signature input is ordered page, timestamp, token.
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
        map.put("page", String.valueOf(pageSize));

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", MyApplication.appUser.getToken());
        params.addBodyParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        params.addBodyParameter("page", String.valueOf(pageSize));
        params.addBodyParameter("p", String.valueOf(pageIndex));

        String url = "https://api.app.example/api/Collection/index";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                Song song = new Gson().fromJson(responseInfo.result, Song.class);
                // Code 0 means success. Any other code shows the server's msg as a toast and
                // leaves mList unchanged.
                if (song.getCode() == 0) {
                    if (song.getData().size() >= pageSize) {
                        refreshLayout.setCanLoad(true);
                    } else {
                        refreshLayout.setCanLoad(false);
                    }
                    mList.addAll(song.getData());
                    songAdapter.notifyDataSetChanged();
                } else {
                    getToast(song.getMsg());
                }
                Log.i("SongCollectionFragment", responseInfo.result);
                // The load indicator is stopped again once a reply arrives, whatever its code.
                refreshLayout.setLoading(false);

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed next page is asked for again on the next load-more.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                refreshLayout.setLoading(false);
                dismissLoading();
            }
        });
    }
}
