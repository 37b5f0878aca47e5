/*
 * Shows four category lists (theme, variety, style and language) filled from one signed POST
 * request to the server. onCreate sets the refresh listener, creates the HttpUtils client and
 * calls getData. When the reply has code 0, setAllList sends each group of the reply into its own
 * list and ListView according to its type_id. onRefresh clears the four lists, notifies any
 * adapters that exist and calls getData again. The four list fields are shared state: setAllList
 * only appends to them, and onRefresh is the only place that empties them.
 */
package com.nordavel.glmusic.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.adapter.CatalogStyleAdapter;
import com.nordavel.glmusic.adapter.CatalogThemeAdapter;
import com.nordavel.glmusic.service.entity.Catalog;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.view.MyListView;
import com.nordavel.glmusic.view.RefreshLayout;
import com.nordavel.glmusic.web.WebUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类 主页面 Activity
 */

public class CatalogActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.activty_catalog_theme_listView)
    MyListView themeListView;
    @BindView(R.id.activty_catalog_Variety_listView)
    MyListView varietyListView;
    @BindView(R.id.activty_catalog_Style_listView)
    MyListView styleListView;
    @BindView(R.id.activty_catalog_Language_listView)
    MyListView languageListView;
    @BindView(R.id.activity_catalog_refreshLayout)
    RefreshLayout refreshLayout;
    private CatalogThemeAdapter themeAdapter;
    private CatalogThemeAdapter varieAdapter;
    private CatalogStyleAdapter styleAdapter;
    private CatalogStyleAdapter languageAdapter;

    /**
     * setAllList appends to these lists and never replaces them, so each new load relies on
     * onRefresh clearing them first or the entries would appear twice.
     */
    private List<Catalog.DataBean.CatalogBean> themeList = new ArrayList<>();
    private List<Catalog.DataBean.CatalogBean> varietyList = new ArrayList<>();
    private List<Catalog.DataBean.CatalogBean> languageList = new ArrayList<>();
    private List<Catalog.DataBean.CatalogBean> styleList = new ArrayList<>();

    private HttpUtils httpUtils;

    /**
     * Compared with each reply group's getType_id() to pick the target list, and passed to the
     * adapter for that list.
     */
    private static final int THEME_CODE = 1;
    private static final int LANGUAGE_CODE = 2;
    private static final int VARIETY_CODE = 3;
    private static final int STYLE_CODE = 4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        setTitle("分类");
        refreshLayout.setOnRefreshListener(this);
        Logger.i("catalog", "onCreate");

        // Must be created before getData runs, because getData sends its request through this
        // client.
        httpUtils = new HttpUtils();
        getData();
    }


    /**
     * 获取分类数据
     */
    public void getData(){
        Logger.i("catalog", "getData");
        Map<String, String> map = new HashMap<>();
        map.put("token", MyApplication.appUser.getToken());
        // Seconds, not milliseconds, since the epoch: for example 1700000000123 ms divided by 1000
        // gives 1700000000.
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

        RequestParams params = new RequestParams();
        // Body values are read back from the same map that is signed below, so the sent token and
        // timestamp always match the signed ones.
        params.addBodyParameter("token",map.get("token"));
        params.addBodyParameter("timestamp",map.get("timestamp"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        String url = "https://music.example/api/Catalog/index";
        // The loading dialog opened in onStart is dismissed on both the success path and the
        // failure path.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                Logger.i("catalog", "onStart");
                showLoading();          // 显示 加载中旋转框
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                Catalog catalog = new Gson().fromJson(responseInfo.result, Catalog.class);
                // Code 0 means success. Any other code shows the server's message as a toast and
                // leaves the lists as they were.
                if (catalog.getCode() == 0){
                    Logger.i("catalog", "onSuccess");
                    Logger.i("catalog", "responseInfo:"+responseInfo.result);

                    setAllList(catalog);        // 分类列表 数据
                } else {
                    getToast(catalog.getMsg());      // 显示服务器返回的错误信息
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoading();
                getToast("网络异常");
            }
        });
    }

    /**
     *分类列表 数据
     */
    public void setAllList(Catalog catalog){
        Logger.i("catalog","setAllList");
        // Makes one pass over the reply groups, and a type_id with no matching case is skipped. If
        // two groups share a type_id, both are appended to one list and the second adapter
        // replaces the first.
        for (int i=0;i<catalog.getData().size();i++){
            Logger.i("catalog","setAllList:"+i);
            switch (catalog.getData().get(i).getType_id()){
                case THEME_CODE:        // 主题分类
                    themeList.addAll(catalog.getData().get(i).getCatalog());
                    // A new adapter is built on each load, wrapping the same list object.
                    themeAdapter = new CatalogThemeAdapter(this,themeList,THEME_CODE);
                    themeListView.setAdapter(themeAdapter);
                    // The footer is added only while the count is zero, so repeated loads do not
                    // stack more footers.
                    if (themeListView.getFooterViewsCount() == 0) {
                        themeListView.addFooterView(getFootView(themeListView));
                    }
                    Logger.i("themeList:",""+themeList.size());
                    themeAdapter.notifyDataSetChanged();
                    break;
                case VARIETY_CODE:       // 曲风分类
                    varietyList.addAll(catalog.getData().get(i).getCatalog());
                    varieAdapter = new CatalogThemeAdapter(this,varietyList,VARIETY_CODE);
                    varietyListView.setAdapter(varieAdapter);
                    if (varietyListView.getFooterViewsCount() == 0) {
                        varietyListView.addFooterView(getFootView(varietyListView));
                    }
                    varieAdapter.notifyDataSetChanged();
                    break;
                case STYLE_CODE:        // 风格分类
                    styleList.addAll(catalog.getData().get(i).getCatalog());
                    styleAdapter = new CatalogStyleAdapter(this,styleList,STYLE_CODE);
                    styleListView.setAdapter(styleAdapter);
                    if (styleListView.getFooterViewsCount() == 0) {
                        styleListView.addFooterView(getFootView(styleListView));
                    }
                    styleAdapter.notifyDataSetChanged();
                    break;
                case LANGUAGE_CODE:     // 语言标签分类
                    languageList.addAll(catalog.getData().get(i).getCatalog());
                    languageAdapter = new CatalogStyleAdapter(this,languageList,LANGUAGE_CODE);
                    languageListView.setAdapter(languageAdapter);
                    if (languageListView.getFooterViewsCount() == 0) {
                        languageListView.addFooterView(getFootView(languageListView));
                    }
                    languageAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 为 ListView 添加底部的填充 View
     */
    public View getFootView(MyListView listView){
        // The list is passed as parent so the layout parameters resolve. attachToRoot is false
        // because addFooterView attaches the view itself.
        return LayoutInflater.from(this).inflate(R.layout.footview,listView,false);
    }

    @OnClick(R.id.back_action)
    public void OnClick() {

        // The back button closes this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onRefresh() {
        // 清空数据
        themeList.clear();
        // The lists are cleared and the adapters notified before the new request, so the views
        // show empty while the reply is pending.
        varietyList.clear();
        styleList.clear();
        languageList.clear();
        // 适配器在数据首次加载成功前为空
        if (themeAdapter != null) themeAdapter.notifyDataSetChanged();
        if (varieAdapter != null) varieAdapter.notifyDataSetChanged();
        if (styleAdapter != null) styleAdapter.notifyDataSetChanged();
        if (languageAdapter != null) languageAdapter.notifyDataSetChanged();
        // 获取数据 刷新
        getData();
        // The swipe indicator is stopped right after the request is sent, and the loading dialog
        // from getData shows the progress instead.
        refreshLayout.setRefreshing(false);
    }
}
