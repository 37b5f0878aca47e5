/*
 * Shows the comment count and comment list for one feed item, and loads the comments page by page
 * with a signed POST request. upDataUI is the entry point: it needs the views bound and a bundle
 * holding comments_num, plus feed_id when that count isn't "0". For a nonzero count it hides the
 * tip, starts the first request and attaches an adapter over lists. Each successful reply appends
 * to lists. onLoad moves to the next page and requests it with the feed_id stored by upDataUI.
 */
package com.nordavel.glmusic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.adapter.DynamicCommentAdapter;
import com.nordavel.glmusic.service.entity.Comment;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.ToastUtil;
import com.nordavel.glmusic.view.LoadMoreListView;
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

public class DynamicDetailCommentFragment extends BaseFragment implements RefreshLayout.OnLoadListener{
    @BindView(R.id.fragment_dynamic_detail_comCount)
    TextView comCount;
    @BindView(R.id.fragment_dynamic_detail_tip)
    TextView tip;
    @BindView(R.id.fragment_dynamic_detail_writeComment)
    TextView writeComm;
    @BindView(R.id.listview)
    LoadMoreListView listView;

    private DynamicCommentAdapter adapter;

    private HttpUtils httpUtils;
    /**
     * Comment list endpoint; every request is a POST to it.
     */
    private String url = "https://music.example/api/Comment/index";
    private int pageIndex = 1;
    /**
     * Comments per page, sent as "page"; pageIndex is sent as "p".
     */
    private int pageSize = 5;

    private String feed_id;
    /**
     * Comments from every page loaded so far, shared with the adapter by reference.
     */
    private List<Comment.DataBean> lists = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dynamic_detail_comment,container,false);

        Logger.i("log","DynamicDetailCommentFragment:onCreateView");

        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.i("log","DynamicDetailCommentFragment:onViewCreated");


    }

    public void upDataUI(Bundle bundle)
    {
        Logger.i("log","DynamicDetailCommentFragment:upDataUI");

        // getString returns null when the key is absent, and the equals call below then throws
        // NullPointerException.
        String  commentsNum = bundle.getString("comments_num");
        comCount.setText("评论 "+ commentsNum);
        // Only the exact string "0" counts as no comments; the tip gets its text, and no request
        // or adapter is made.
        if(commentsNum.equals("0"))
        {
            Logger.i("log","DynamicDetailCommentFragment:upDataUI:if");
            tip.setText("该作品还未被评论，赶快去评论吧！");
        }else
        {
            Logger.i("log","DynamicDetailCommentFragment:upDataUI:else");
            tip.setVisibility(View.GONE);
            feed_id = bundle.getString("feed_id");
            // The request is issued before the adapter exists; onSuccess calls
            // notifyDataSetChanged on the adapter built just below.
            getCommentData( );

            adapter = new DynamicCommentAdapter(getActivity(),lists);
            listView.setAdapter(adapter);


        }
    }

    private void getCommentData() {
        // A new HttpUtils is built for each request.
        httpUtils = new HttpUtils();
        // Sorted map: the signature is computed over all request parameters
        Map<String,String> map = new TreeMap<>();

        map.put("token", MyApplication.appUser.getToken());
        // Unix time in whole seconds; for example 12345 ms becomes "12". The same string goes into
        // both the signed map and the body.
        map.put("timestamp", String.valueOf(System.currentTimeMillis()/1000));
        map.put("p", String.valueOf(pageIndex));
        map.put("page",String.valueOf(pageSize));
        map.put("feed_id", feed_id);

        // The body carries the same five values as the map, plus the sign computed from that map.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("p", map.get("p"));
        params.addBodyParameter("page", map.get("page"));
        params.addBodyParameter("feed_id", map.get("feed_id"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));

        Logger.i("log","page:"+pageIndex);

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>(){
            @Override
            public void onStart() {
                super.onStart();
                // showLoading and dismissLoading come from the base fragment; dismissLoading runs
                // on both success and failure.
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                Logger.i("log","DynamicDetailCommentFragment:onSuccess");
                // The reply is parsed as Comment; a code other than 0 leaves lists unchanged.
                Comment comment = new Gson().fromJson(responseInfo.result,Comment.class);
                if(comment.getCode()==0) {

                    Logger.i("log","DynamicDetailCommentFragment:comment.getData().size():"+comment.getData().size());
                    // The count is compared with pageSize only for the log lines; both branches go
                    // on to append the page.
                    if(comment.getData().size()>pageSize)
                    {
                        Logger.i("log","DynamicDetailCommentFragment:comment.getData().size()>pageIndex:");
                    }else{
                        Logger.i("log","DynamicDetailCommentFragment:comment.getData().size()<pageIndex:");

                    }


                    // Pages are appended in the order their replies arrive, after the rows already
                    // shown.
                    lists.addAll(comment.getData());
                    adapter.notifyDataSetChanged();


                    Logger.i("log","DynamicDetailCommentFragment:lists.size():"+lists.size());

                }else {
                    comment.getMsg();

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoading();
                // Shows the HTTP exception's message as a short toast.
                ToastUtil.shortToast(getActivity(),e.getMessage());
            }
        });
    }

    public void onloadMore() {

    }


    @Override
    public void onLoad() {

        Logger.i("log","onloadMore:");
        // Example: after the first page, one load sends p=2 with page=5.
        pageIndex ++;
        getCommentData();

    }


}
