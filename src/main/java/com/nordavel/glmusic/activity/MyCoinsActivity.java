/*
 * Shows the user's coin balance above two fixed tabs, a recharge fragment and a bill fragment.
 * init builds the tabs once. onResume fetches the balance each time the screen comes to the front,
 * so the number is refreshed after returning from the shop or settings screens. Clicks either
 * finish the screen, open WebViewActivity with a url and a type_id, or open SettingActivity.
 */
package com.nordavel.glmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.fragment.CoinBillFragment;
import com.nordavel.glmusic.fragment.CoinFragment;
import com.nordavel.glmusic.util.Logger;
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

import org.json.JSONException;
import org.json.JSONObject;

public class MyCoinsActivity extends BaseFragmentActivity {

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.coins_num)
    TextView coins_num;
    @BindView(R.id.btn_coin_shop)
    TextView coins_shop;
    @BindView(R.id.btn_coin_earn)
    TextView coins_earn;
    @BindView(R.id.back_action)
    ImageView back;
    /**
     * Neither value changes in this class, so the balance request always asks for page 1 with a
     * size of 12.
     */
    private int pageIndex = 1;
    private int pageSize = 12;
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> viewList = new ArrayList<>();


    private HttpUtils httpUtils;
    /**
     * The last balance parsed from a reply; it starts at 0, and that is the value logged before
     * the first reply.
     */
    private int coinsNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coins);
        init();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume after onCreate as well as on every later return.
        getUserCoinsNum();
    }

    private void init() {
        setTitle("我的金币");
        // Titles are added in the same order as the fragments, so tab 0 is CoinFragment and tab 1
        // is CoinBillFragment.
        titleList.add("金币充值");
        titleList.add("消费明细");
        viewList.add(new CoinFragment());
        viewList.add(new CoinBillFragment());
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
    }

    public void getUserCoinsNum() {
        Logger.i("log", "getUserCoinsNum: 进来了");
        // 1.创建HttpUtils对象
        httpUtils = new HttpUtils();
        // A TreeMap keeps the keys sorted (p, page, timestamp, token) when the signature is built
        // over them; sign is added to the body only.
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("page", String.valueOf(pageSize));
        map.put("p", String.valueOf(pageIndex));

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        // The order of the body fields differs from the map, but the signature depends only on the
        // map's contents.
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        params.addBodyParameter("page", map.get("page"));
        params.addBodyParameter("p", map.get("p"));

        // 2.发送请求
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/api/Coin/record", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                Logger.i("log", "onSuccess: " + coinsNum);
                try {
                    // A reply such as {"code":0,"coins":120} shows "120". A missing or non-integer
                    // key throws JSONException, which is logged, and the shown balance stays as it
                    // was.
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        coinsNum = jsonObject.getInt("coins");
                        // Concatenating with "" makes a String, so setText takes it as text and
                        // not as a resource id.
                        coins_num.setText("" + coinsNum);
                        Logger.i("log", "coinsNum: " + coinsNum);
                    }
                } catch (JSONException e) {
                    Logger.w("log", e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoading();
                Logger.i("log", "onFailure: " + coinsNum);
                Logger.i("log", e.getMessage());
            }
        });
    }

    @OnClick({R.id.btn_coin_shop, R.id.btn_coin_earn, R.id.back_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_action:
                finish();
                break;
            case R.id.btn_coin_shop:
                // type_id is passed as an int extra.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "http://shop.example/pages/home.html#/");
                intent.putExtra("type_id", 1);
                startActivity(intent);
                break;
            case R.id.btn_coin_earn:
                Intent intent1 = new Intent(this, SettingActivity.class);
                startActivity(intent1);
                break;

        }
    }

    //创建adapter适配器
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The page count comes from viewList, which init fills with two fragments before the
         * adapter is set.
         */
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return viewList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

    }
}
