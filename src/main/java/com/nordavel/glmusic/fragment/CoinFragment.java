/*
 * Offers up to six coin recharge packages and starts a WeChat payment for the chosen one. On view
 * creation _ReChargeCoins fetches the package list, and setUI copies each package's coins and
 * price into the six tiles. A tap on a tile highlights it through setSelectView and stores its
 * coin count in selectedCoins. The next button then calls payCoins, which requests payment
 * parameters from the server and passes them to the WeChat SDK as a PayReq. Both requests send the
 * token, a Unix-seconds timestamp and a sign value built from a sorted map.
 */
package com.nordavel.glmusic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.entity.ReChargeCoins;
import com.nordavel.glmusic.service.entity.WXPayBean;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.web.WebUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CoinFragment extends BasePageFragment implements View.OnClickListener {

    @BindView(R.id.coin_1)
    LinearLayout ll_coin_1;
    @BindView(R.id.coin_2)
    LinearLayout ll_coin_2;
    @BindView(R.id.coin_3)
    LinearLayout ll_coin_3;
    @BindView(R.id.coin_4)
    LinearLayout ll_coin_4;
    @BindView(R.id.coin_5)
    LinearLayout ll_coin_5;
    @BindView(R.id.coin_6)
    LinearLayout ll_coin_6;
    @BindView(R.id.btn_next)
    Button btn_next;

    @BindView(R.id.fragment_coin_coinsOne)
    TextView coinsOne;
    @BindView(R.id.fragment_coin_coinsTwo)
    TextView coinsTwo;
    @BindView(R.id.fragment_coin_coinsThree)
    TextView coinsThree;
    @BindView(R.id.fragment_coin_coinsFour)
    TextView coinsFour;
    @BindView(R.id.fragment_coin_coinsFive)
    TextView coinsFive;
    @BindView(R.id.fragment_coin_coinsSix)
    TextView coinsSix;

    @BindView(R.id.fragment_coin_priceOne)
    TextView priceOne;
    @BindView(R.id.fragment_coin_priceTwo)
    TextView priceTwo;
    @BindView(R.id.fragment_coin_priceThree)
    TextView priceThree;
    @BindView(R.id.fragment_coin_priceFour)
    TextView priceFour;
    @BindView(R.id.fragment_coin_priceFive)
    TextView priceFive;
    @BindView(R.id.fragment_coin_priceSix)
    TextView priceSix;

    //记录所选中的
    LinearLayout currentCoinLayout;
    /**
     * Created lazily by whichever of payCoins or _ReChargeCoins runs first, then shared by both.
     */
    private HttpUtils httpUtils;
    /**
     * Last parsed package-list response; setUI reads it and must run only after onSuccess assigns
     * it.
     */
    private ReChargeCoins reChargeCoins;
    /**
     * Stays null until a response with code 0 arrives; onClick ignores tile taps while it is null
     * or too short.
     */
    private List<ReChargeCoins.DataBean> dataBeen;

    /**
     * Scratch lists filled at the start of setUI and emptied at its end, so repeated calls never
     * grow them past six.
     */
    private List<TextView> coinViews = new ArrayList<>();
    private List<TextView> priceViews = new ArrayList<>();

    /**
     * Zero means nothing is chosen, so the next button refuses; a package whose coin count is 0
     * would be refused too.
     */
    private int selectedCoins =0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coin,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The package list is requested here rather than in fetchData, which is left empty.
        _ReChargeCoins();
    }

    @Override
    public void fetchData() {

    }

    //选择充值金额或支付
    @Override
    @OnClick({R.id.coin_1, R.id.coin_2, R.id.coin_3, R.id.coin_4, R.id.coin_5, R.id.coin_6, R.id.btn_next})
    public void onClick(View view) {
        // An option with no entry in the coin list (not yet arrived, or shorter) takes no tap.
        int index = Arrays.asList(ll_coin_1, ll_coin_2, ll_coin_3, ll_coin_4, ll_coin_5, ll_coin_6).indexOf(view);
        // Example: tapping coin_5 gives index 4, and with three packages 4 >= 3 returns early;
        // btn_next is not in the list, so its index is -1 and it passes.
        if (index >= 0 && (dataBeen == null || index >= dataBeen.size()))
            return;
        switch (view.getId())
        {
            case R.id.coin_1:
                setSelectView(ll_coin_1);
                // Tile coin_N always maps to dataBeen entry N-1, matching the order setUI fills
                // the text views in.
                selectedCoins = dataBeen.get(0).getCoins();
                Logger.i("log","currentPrice:"+selectedCoins);
                break;
            case R.id.coin_2:
                setSelectView(ll_coin_2);
                selectedCoins = dataBeen.get(1).getCoins();
                Logger.i("log","currentPrice:"+selectedCoins);
                break;
            case R.id.coin_3:
                setSelectView(ll_coin_3);
                selectedCoins = dataBeen.get(2).getCoins();
                Logger.i("log","currentPrice:"+selectedCoins);
                break;
            case R.id.coin_4:
                setSelectView(ll_coin_4);
                selectedCoins = dataBeen.get(3).getCoins();
                Logger.i("log","currentPrice:"+selectedCoins);
                break;
            case R.id.coin_5:
                setSelectView(ll_coin_5);
                selectedCoins = dataBeen.get(4).getCoins();
                Logger.i("log","currentPrice:"+selectedCoins);
                break;
            case R.id.coin_6:
                setSelectView(ll_coin_6);
                selectedCoins = dataBeen.get(5).getCoins();
                Logger.i("log","currentPrice:"+selectedCoins);
                break;
            case R.id.btn_next://支付金币
                // Payment starts only after a tile has set a nonzero coin count; otherwise a
                // prompt toast is shown.
                if(selectedCoins==0)
                    getToast("请选择充值");
                else
                    payCoins();
                break;
        }
    }

    //动态设置UI
    public void setUI()
    {
        coinViews.add(coinsOne);
        coinViews.add(coinsTwo);
        coinViews.add(coinsThree);
        coinViews.add(coinsFour);
        coinViews.add(coinsFive);
        coinViews.add(coinsSix);
        priceViews.add(priceOne);
        priceViews.add(priceTwo);
        priceViews.add(priceThree);
        priceViews.add(priceFour);
        priceViews.add(priceFive);
        priceViews.add(priceSix);
        Logger.i("log","priceViews:"+priceViews.size());
        // Only code 0 assigns dataBeen, so after an error code every tile tap is ignored.
        if(reChargeCoins.getCode()==0)
        {
            dataBeen = reChargeCoins.getData();
            Logger.i("log","databeen:"+dataBeen.size());
            // Entry i fills the i-th coin and price view; the lists hold six views, so the
            // response must carry at most six entries.
            for (int i=0;i<dataBeen.size();i++)
            {
                coinViews.get(i).setText(String.valueOf(dataBeen.get(i).getCoins()));
                priceViews.get(i).setText(String.valueOf(dataBeen.get(i).getPrice()));
            }
            coinViews.clear();
            priceViews.clear();
        }else {
            getToast(reChargeCoins.getMsg());
        }
    }

    //添加选择的View
    public void setSelectView(View selectView)
    {
        // Both branches highlight the new tile; the else branch also resets the previous one, so
        // tapping the same tile again leaves it highlighted.
        if(currentCoinLayout==null)
        {
            selectView.setBackgroundResource(R.drawable.btn_coin_recharge_active);
            // The cast holds because onClick passes only the six LinearLayout tiles.
            currentCoinLayout = (LinearLayout)selectView;
        }else{
            removeSelectView(currentCoinLayout);
            selectView.setBackgroundResource(R.drawable.btn_coin_recharge_active);
            currentCoinLayout = (LinearLayout)selectView;
        }
    }

    //取消选中
    public void removeSelectView(View view)
    {
        // Resets a tile to the unselected background.
        view.setBackgroundResource(R.drawable.btn_coin_recharge);
    }

    //充值
    public void payCoins()
    {
        if(httpUtils==null)
            httpUtils = new HttpUtils();
        String payUrl = "https://app-server.example/api/pay/coins";
        // Sorted keys (coins, timestamp, token) give getSignature a fixed order, and coins is in
        // the map so the sign covers the amount.
        Map<String, String> map = new TreeMap<String, String>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("coins", String.valueOf(selectedCoins));
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("token", map.get("token"));
        rp.addBodyParameter("timestamp", map.get("timestamp"));
        rp.addBodyParameter("coins",map.get("coins"));
        rp.addBodyParameter("sign", WebUtil.getSignature(map));
        httpUtils.send(HttpRequest.HttpMethod.POST, payUrl, rp, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                WXPayBean wxPayBean = new Gson().fromJson(responseInfo.result,WXPayBean.class);
                // On code 0 the response data fields are copied one to one into a PayReq; any
                // other code shows the server message.
                if(wxPayBean.getCode()==0)
                {

                    // The SDK object is created for the hosting activity and registered before
                    // sendReq, which must come after registration.
                    IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
                    Logger.i("test","activity:"+getActivity());
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    Logger.i("test",responseInfo.result);
                    PayReq req = new PayReq();
                    req.appId = wxPayBean.getData().getAppid();
                    req.partnerId=wxPayBean.getData().getPartnerid();
                    req.prepayId = wxPayBean.getData().getPrepayid();
                    req.packageValue = wxPayBean.getData().getPackageX();
                    req.nonceStr =wxPayBean.getData().getNoncestr();
                    // The timestamp arrives as a number and is turned into the String field PayReq
                    // expects.
                    req.timeStamp = String.valueOf(wxPayBean.getData().getTimestamp());
                    req.sign = wxPayBean.getData().getSign();
                    api.sendReq(req);
                }else {
                    getToast(wxPayBean.getMsg());
                }
            }

            // Network failures are ignored here, so the user gets no message and selectedCoins
            // stays set for another try.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    //获取充值列表
    public void _ReChargeCoins() {
        // Shares the lazily created instance with payCoins.
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        String url = "https://app-server.example/api/Coin/coinsList";
        Map<String, String> map = new TreeMap<String, String>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        RequestParams rp = new RequestParams();
        rp.addBodyParameter("token", map.get("token"));
        rp.addBodyParameter("timestamp", map.get("timestamp"));
        rp.addBodyParameter("sign", WebUtil.getSignature(map));
        httpUtils.send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // setUI runs only after reChargeCoins is assigned, which is why the package list
                // must load before tiles can be used.
                reChargeCoins = new Gson().fromJson(responseInfo.result, ReChargeCoins.class);
                Logger.i("log", "reChargeCoins:" + responseInfo.result);
                setUI();
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

}
