/*
 * Posts a signed request for the coin recharge list and parses the JSON reply into a
 * ReChargeCoins. A lazily built singleton of the xUtils HttpUtils sends the request. One static
 * listener, set through setHttpUtilsLisnter, hears start, success and failure. Callers should set
 * the listener and go through getReChargeCoins, which creates the instance before _ReChargeCoins
 * uses it. The parsed result lands in a static field shared by all calls.
 */
package com.nordavel.glmusic.util;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.service.entity.ReChargeCoins;
import com.nordavel.glmusic.web.WebUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;
import java.util.TreeMap;

public class MyHttpUtils extends HttpUtils {
    private static volatile MyHttpUtils httpUtils;
    public static HttpUtilsLisnter httpUtilsLisnter;
    private static ReChargeCoins reChargeCoins;

    private MyHttpUtils() {
    }

    /**
     * Signs the token and timestamp: the TreeMap hands the signer its keys in sorted order, and
     * the same two values go in the body beside the sign. The timestamp is in seconds, so 12345678
     * ms gives "12345".
     */
    public static ReChargeCoins _ReChargeCoins() {
        String reCharge_url = "https://api.example/api/Coin/coinsList";
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));

        // The callback writes the parsed reply to the static field, and the method returns
        // whatever that field holds when send returns.
        httpUtils.send(HttpRequest.HttpMethod.POST, reCharge_url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                httpUtilsLisnter.onStart();

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                httpUtilsLisnter.onSuccess();
                Gson gson = new Gson();
                reChargeCoins = gson.fromJson(responseInfo.result,
                        ReChargeCoins.class);
                Logger.i("log", "reChargeCoins:" + responseInfo.result);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                httpUtilsLisnter.onFailure();
            }
        });
        return reChargeCoins;
    }

    /**
     * Double-checked locking on the volatile field builds one instance even under concurrent first
     * calls.
     */
    public static MyHttpUtils newInstance() {
        if (httpUtils == null) {
            synchronized (MyHttpUtils.class) {
                if (httpUtils == null) {
                    httpUtils = new MyHttpUtils();
                }
            }
        }
        return httpUtils;
    }

    private void _setHttpUtilsLisnter(HttpUtilsLisnter lisnter) {
        httpUtilsLisnter = lisnter;
    }

    public static void setHttpUtilsLisnter(HttpUtilsLisnter lisnter) {
        MyHttpUtils.newInstance()._setHttpUtilsLisnter(lisnter);
    }

    public static ReChargeCoins getReChargeCoins() {
        MyHttpUtils.newInstance();
        return _ReChargeCoins();
    }

    public interface HttpUtilsLisnter {
        void onStart();

        void onSuccess();

        void onFailure();
    }
}
