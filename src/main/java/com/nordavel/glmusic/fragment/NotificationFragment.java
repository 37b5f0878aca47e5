/*
 * Lists system notices with pull-to-refresh and paged load-more, and opens DynamicDetailActivity
 * for a tapped notice after reporting it as read. Loading is lazy: lazyLoad fetches only once the
 * view exists (isPrepared), the fragment is visible (isVisible) and dataBeanList is empty. Every
 * request is a signed POST sent through xUtils HttpUtils, and its success callback appends a page
 * to dataBeanList, the list the adapter wraps. onResume reloads from page 1 when data is already
 * shown. onDetach clears the list and drops the adapter so that late responses are ignored.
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

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.DynamicDetailActivity;
import com.nordavel.glmusic.adapter.NotificationFragmentAdapter;
import com.nordavel.glmusic.service.entity.IsRead;
import com.nordavel.glmusic.service.entity.Notification;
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
 * 系统通知fragment
 */
public class NotificationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener,AdapterView.OnItemClickListener  {

    @BindView(R.id.fragment_notification_refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.fragment_notification_listView)
    ListView listView;


    private NotificationFragmentAdapter adapter;

    private HttpUtils httpUtils;
    /**
     * Keeps the inflated layout across onCreateView calls, so the same view tree, with its list
     * contents, is returned when the pager recreates the page.
     */
    private View covertView;//声明View,缓存已安装好的布局
    /**
     * Set in onViewCreated; lazyLoad returns early until it is true.
     */
    private boolean isPrepared;//标志位:是否已经加载完

    /**
     * p is the 1-based page number and page is the page size sent with each request. A reply
     * holding at least page items keeps load-more enabled.
     */
    private int p=1,page=15;
    private List<Notification.DataBean> dataBeanList=new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //设置界面已经加载完
        isPrepared=true;
        //初始化网络请求工具
        httpUtils=new HttpUtils();

        //为刷新和加载设置监听
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

        Logger.i("log","NotificationFragment:onViewCreated:list.size:"+dataBeanList.size());
        // Calling lazyLoad once the view is ready covers the case where the fragment was already
        // visible while isPrepared was still false.
        lazyLoad();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //缓存布局
        if(covertView==null){
            covertView=inflater.inflate(R.layout.fragment_notification,container,false);
        }
        Logger.i("log","NotificationFragment:onCreateView:list.size:"+dataBeanList.size());
        return covertView;
    }
    @Override
    protected void lazyLoad() {
        /**
         * 懒加载
         */
        //如果界面不可见或者还没系加载化UI，return
        super.lazyLoad();
        if(!isPrepared||!isVisible){
            return;
        }

        // Only an empty list triggers a fetch, so a page that already holds notices keeps them.
        // The adapter is created once and reused until onDetach nulls it.
        if(dataBeanList.size()==0){
            //获取数据
            Logger.i("log","NotificationFragment:lazyLoad1:list.size:"+dataBeanList.size());
            getNotificationHttp();

            if (adapter==null){
                adapter=new NotificationFragmentAdapter(getActivity(),dataBeanList);
            }
        }

        Logger.i("log","NotificationFragment:lazyLoad2:list.size:"+dataBeanList.size());
        // The adapter and click listener are attached again on every pass that gets past the
        // guard, including passes that only reuse existing data.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }


    /**
     * 获取系统通知数据
     */
    public void getNotificationHttp(){
        String url="https://music.example/api/Notice/index";
        // A TreeMap iterates its keys in sorted order (p, page, timestamp, token). Because the
        // same map feeds both the body parameters and WebUtil.getSignature, the signed values
        // always equal the values sent.
        Map<String,String> map=new TreeMap<>();
        map.put("token",MyApplication.appUser.getToken());
        // Whole seconds since the epoch, truncated; for example, 5,999 ms becomes 5.
        map.put("timestamp",String.valueOf(System.currentTimeMillis()/1000));
        map.put("p", String.valueOf(p));
        map.put("page",String.valueOf(page));
        //设置参数
        RequestParams params=new RequestParams();
        params.addBodyParameter("token",map.get("token"));
        params.addBodyParameter("timestamp",map.get("timestamp"));
        params.addBodyParameter("p",map.get("p"));
        params.addBodyParameter("page",map.get("page"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                //onDetach已清空列表和适配器，丢弃迟到的结果
                if(adapter==null){
                    return;
                }
                Gson gson=new Gson();
                Notification notification=gson.fromJson(responseInfo.result,Notification.class);
                if(notification.getCode()==0){
                    Logger.i("log","notification:"+responseInfo.result);
                    // A full page means more may follow. With page at 15, a reply of 15 items
                    // keeps load-more on, while 9 items marks the last page and turns it off.
                    if(notification.getData().size()>=page){
                        refreshLayout.setCanLoad(true);
                    }else {
                        refreshLayout.setCanLoad(false);
                    }
                    dataBeanList.addAll(notification.getData());
                    adapter.notifyDataSetChanged();
                }else {
                    getToast(notification.getMsg());
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // Failure switches load-more off, and only a later reply carrying a full page
                // turns it back on.
                dismissLoading();
                getToast("网络异常");
                refreshLayout.setCanLoad(false);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i("log","NotificationFragment:onCreate");
    }
    @Override
    public void onResume() {
        super.onResume();
        // Returning to the page reloads from page 1 only when notices are already shown; an empty
        // list is left for lazyLoad to fill.
        if(dataBeanList.size()!=0){
            dataBeanList.clear();
            p=1;
            getNotificationHttp();
        }

    }
    @Override
    public void onDetach() {
        super.onDetach();
        if(dataBeanList.size()!=0){
            dataBeanList.clear();
        }
        // The success callback checks this null adapter to discard responses that arrive after
        // detach; lazyLoad builds a new adapter the next time it fetches.
        adapter=null;
    }

    @Override
    public void onRefresh() {
        //刷新
        Logger.i("log","NotificationFragment:onRefresh1:list.size:"+dataBeanList.size());
        dataBeanList.clear();
        Logger.i("log","NotificationFragment:onRefresh2:list.size:"+dataBeanList.size());
        // Clearing first empties the screen, then page 1 is fetched. The refresh spinner is
        // stopped immediately rather than when the reply arrives.
        adapter.notifyDataSetChanged();
        p=1;
        getNotificationHttp();
        refreshLayout.setRefreshing(false);

    }

    @Override
    public void onLoad() {
        //加载
        p++;
        getNotificationHttp();
        adapter.notifyDataSetChanged();
        refreshLayout.setLoading(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        /**
         * listView的Item监听
         */

        setRead(i);
        Intent intent=new Intent(getActivity(), DynamicDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("id",dataBeanList.get(i).getFeed_id());
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * 设置为已读Http
     */
    public void setRead(int position){
        // Creates HttpUtils if it does not exist yet, so setRead does not depend on onViewCreated
        // having set it.
        if(httpUtils==null){
            httpUtils=new HttpUtils();
        }

        String url="https://music.example/api/Notice/isRead";
        Map<String,String>map=new TreeMap<>();
        map.put("token",MyApplication.appUser.getToken());
        map.put("timestamp",String.valueOf(System.currentTimeMillis()/1000));
        // Sends the notice's own id, whereas the click passes its feed id to
        // DynamicDetailActivity.
        map.put("id",dataBeanList.get(position).getId());
        //设置参数
        RequestParams params=new RequestParams();
        params.addBodyParameter("token",map.get("token"));
        params.addBodyParameter("timestamp",map.get("timestamp"));
        params.addBodyParameter("id",map.get("id"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson=new Gson();
                IsRead isRead=gson.fromJson(responseInfo.result,IsRead.class);
                // A nonzero code shows the server's message; success and network failures are both
                // silent.
                if(isRead.getCode()!=0){
                    getToast(isRead.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }
}
