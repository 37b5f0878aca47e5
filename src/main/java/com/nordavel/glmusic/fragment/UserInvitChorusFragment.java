/*
 * Shows a paged list of chorus feed entries fetched by a signed POST with type "release", with
 * pull-to-refresh and load-more. onViewCreated creates the HTTP client, marks the fragment
 * prepared and runs lazyLoad, which requests only when the fragment is visible and dataBeen is
 * empty. getData sends the current page p and the size page. Its callback appends the reply to
 * dataBeen, the list the adapter wraps, and enables load-more only when a full page came back.
 * onRefresh restarts from page 1, onLoad asks for the next page, and onDetach empties dataBeen and
 * drops the adapter so a later lazyLoad starts over.
 */
package com.nordavel.glmusic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.adapter.UserInvitChorusAdapter;
import com.nordavel.glmusic.service.entity.UserReleaseChorus;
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
 * 应邀合唱
 */

public class UserInvitChorusFragment extends BaseFragment implements RefreshLayout.OnLoadListener,SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.fragment_invitchrous_refreshLayout)
    RefreshLayout  refreshLayout;
    @BindView(R.id.fragment_invitchrous_listView)
    ListView listView;
    private HttpUtils httpUtils;
    private UserInvitChorusAdapter adapter;
    /**
     * Set once onViewCreated has run and the bound views exist; lazyLoad returns early until then.
     */
    private boolean isPrepared; //延缓视图加载declare a boolean variable  成员变量
    /**
     * Page number sent as "p". It starts at 1, onRefresh resets it to 1, and each onLoad raises it
     * by one; a failed request of a later page lowers it again.
     */
    private int p = 1;
    /**
     * Records per page, sent as "page"; a reply with at least this many entries (15) is taken to
     * mean more pages may follow.
     */
    private int page=15;
    /**
     * Entries received so far; the adapter is built over this list, and replies are appended to it
     * and cleared in place rather than replacing it.
     */
    private List<UserReleaseChorus.DataBean> dataBeen=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_invitchrous,container,false);
        Logger.i("LOG","CREATEVIEW");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.i("LOG","onViewCreated");
        httpUtils=new HttpUtils();
        isPrepared=true;
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        // The first load runs here because lazyLoad needs both isPrepared and the listeners set
        // just above.
        lazyLoad();

    }
    @Override
    protected void lazyLoad() {
        Logger.i("LOG","lazyLoad");
        super.lazyLoad();
        if (!isPrepared||!isVisible){
            Logger.i("LOG","lazyLoad1");
            return;
        }
        // A non-empty list means a page is already shown, so coming back to this fragment does not
        // request again; a new view, which has no adapter yet, gets the adapter over that list.
        if(dataBeen.size()!=0) {
            if(this.listView.getAdapter()==null)
                this.listView.setAdapter(adapter);
            return;
        }
        Logger.i("LOG","dataBeen:"+dataBeen.size());
        // getData only starts the request; entries arrive later in the callback, so the adapter
        // set below first shows an empty list.
        getData();
        if(this.adapter==null) {
            Logger.i("LOG","adapter:null");
            // Built once per attach; onDetach sets adapter to null, so a reattached fragment gets
            // a fresh adapter over the same list.
            this.adapter = new UserInvitChorusAdapter(getActivity(), dataBeen);
        }
       this.listView.setAdapter(adapter);

    }


    public void getData(){
        /**
         *  "token" => "string",   登录状态token
         * "timestamp" => "time", 当前时间
         * "p" => "int",          请求第几页
         * "page" => "int",       每页多少条记录
         * "type" => "string",     动态类型
         * "sign" => "string",      签名
         */
        Map<String,String> map=new TreeMap<>();
        map.put("token",MyApplication.appUser.getToken());
        // Seconds, not milliseconds: integer division drops the remainder, so 12345 ms becomes
        // "12".
        map.put("timestamp",String.valueOf(System.currentTimeMillis()/1000));
        map.put("p", String.valueOf(p));
        map.put("page", String.valueOf(page));
        map.put("type","release");
        RequestParams params=new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp",map.get("timestamp"));
        params.addBodyParameter("p", map.get("p"));
        params.addBodyParameter("page",map.get("page"));
        params.addBodyParameter("type",map.get("type"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));

        String url="https://music-api.example/api/Feed/join";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                // After onDetach dropped the adapter, the reply is not shown, so the next lazyLoad
                // still starts from an empty list.
                if(adapter==null)
                    return;
                UserReleaseChorus dateBean=new Gson().fromJson(responseInfo.result, UserReleaseChorus.class);
                if(dateBean.getCode()==0){
                    // With page 15, a reply of 15 entries keeps load-more on, while a reply of 9
                    // turns it off because no further page is expected.
                    if(dateBean.getData().size()>=page){
                        refreshLayout.setCanLoad(true);
                    }
                    else
                        refreshLayout.setCanLoad(false);
                    dataBeen.addAll(dateBean.getData());
                    adapter.notifyDataSetChanged();
                }else{
                    // A non-zero code shows the server's message and leaves the list as it was.
                    getToast(dateBean.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed next page is asked for again on the next load-more.
                if(p>1)
                    p--;
                dismissLoading();
                getToast("网络异常");
            }
        });

    }

    @Override
    public void onRefresh() {
        // The list is emptied first so the page-1 reply replaces the old entries instead of
        // following them.
        dataBeen.clear();
        adapter.notifyDataSetChanged();
        p=1;
        getData();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad() {
        // p is raised before getData reads it, so the request carries the next page number.
        p+=1;
        getData();
        adapter.notifyDataSetChanged();
        refreshLayout.setLoading(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Emptying the list and nulling the adapter makes the next lazyLoad request again and
        // build a new adapter, and makes a reply still in flight be ignored.
        if(dataBeen.size()!=0) {
            Logger.i("log","onDetach:lists:"+dataBeen.size());
            dataBeen.clear();
        }
        adapter = null;
        Logger.i("log","onDetach");
    }


}
