/*
 * Lists the user's works page by page through WorkPresenter and updates a pager tab title with the
 * count. The "type" argument read in onCreateView gates everything: only "1" loads, refreshes,
 * pages or opens a detail screen. workView receives replies, appends them to list, which the
 * adapter wraps, and writes the total into tab 0 of the pager adapter given through setAdapter. A
 * failed request lowers pageIndex so the same page is asked for again.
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
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.DynamicDetailActivity;
import com.nordavel.glmusic.activity.UserWorkActivity;
import com.nordavel.glmusic.adapter.WorkAdapter;
import com.nordavel.glmusic.service.entity.Work;
import com.nordavel.glmusic.service.presenter.WorkPresenter;
import com.nordavel.glmusic.service.view.WorkView;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.view.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkFragment extends BasePageFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener,WorkAdapter.OnLinearLayoutOnClick{

    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.listview)
    ListView listView;
    /**
     * Read from the "type" argument; any value other than "1" leaves the list empty and ignores
     * refresh, load-more and taps.
     */
    private String type;
    private WorkPresenter workPresenter;
    private WorkAdapter adapter;
    private int pageIndex=1;
    private List<Work.DataBean> list=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_work, container, false);
        workPresenter=new WorkPresenter(mContext);
        workPresenter.onCreate();
        workPresenter.attachView(workView);
        Bundle bundle=getArguments();
        // Needs arguments carrying "type", since type.equals is called later without a null check.
        type=bundle.getString("type");
        Logger.i("type",type);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        adapter=new WorkAdapter(mContext,list);
        // Registers this fragment for taps inside list rows, handled by onOnClickListner.
        adapter.setOnLinearLayoutOnClick(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    @Override
    public void onRefresh() {
        if(type.equals("1")) {
            list.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            getList();
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoad() {
        if(type.equals("1")) {
            pageIndex++;
            getList();
            refreshLayout.setLoading(false);
        }
    }
    /**
     * Pager adapter whose tab 0 title shows the entry count; setAdapter must be called before the
     * first successful reply, which uses it.
     */
    private UserWorkActivity.MyPagerAdapter myPagerAdapter;
    public void setAdapter(UserWorkActivity.MyPagerAdapter myPagerAdapter) {
        this.myPagerAdapter=myPagerAdapter;
    }

    WorkView workView=new WorkView() {
        @Override
        public void onSuccess(Work work) {
            Logger.i("ActivityListFragment",new Gson().toJson(work));
            if(work.getCode()==0){
                list.addAll(work.getData());
                adapter.notifyDataSetChanged();
                // Title shows the total entries so far; after two full pages of 15 it reads
                // "动态作品(30)".
                myPagerAdapter.setPageTitle(0,"动态作品("+list.size()+")");
                Logger.i("size:","lists.size:"+list.size());
            }
        }

        @Override
        public void onError(String result) {
            // A failed next page is asked for again on the next pull-up.
            if(pageIndex>1) {
                pageIndex--;
            }
            getToast(result);
        }
    };

    private void getList(){
        // Plain HashMap with token, page number and size; the presenter receives no timestamp or
        // signature from here.
        Map<String,String> params=new HashMap<>();
        params.put("token",MyApplication.appUser.getToken());
        params.put("p", String.valueOf(pageIndex));
        params.put("page","15");
        workPresenter.getWorkList(params);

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
        // The first load happens only for type "1", starting from whatever pageIndex holds.
        if(type.equals("1")) {
            getList();
        }
    }

    @Override
    public void onOnClickListner(Work.DataBean data) {
        if(type.equals("1")) {
            Intent intent=new Intent(getActivity(), DynamicDetailActivity.class);
            Bundle bundle=new Bundle();
            bundle.putString("id",data.getId());
            intent.putExtras(bundle);
            getActivity().startActivity(intent);

        }
    }
}
