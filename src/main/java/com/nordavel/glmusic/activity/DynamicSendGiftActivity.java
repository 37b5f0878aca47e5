/*
 * Shows the gift ranking for one feed item, named by the "feed_id" intent extra, and lets the user
 * send it gifts or coin rewards. onCreate reads the id and calls getData, which posts a signed,
 * paged request, fills the header through setUI and appends rows to the shared list.
 * Pull-to-refresh resets the page to 1, and load-more moves it forward. The gift button runs
 * getGiftInfo, which opens a popup whose findView callback wires the gift pages, quantity and send
 * controls; the reward button runs getReWardInfoHttp, whose popup calls addView to build a coin
 * carousel. A successful send closes its popup and calls onRefresh so the ranking reloads. Every
 * request puts its parameters in a TreeMap, signs them with WebUtil.getSignature and posts the
 * same values with the signature.
 */
package com.nordavel.glmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.adapter.GiftsAdapter;
import com.nordavel.glmusic.adapter.ReWardPopupAdapter;
import com.nordavel.glmusic.adapter.ViewPageAdapter;
import com.nordavel.glmusic.service.entity.GiftIndex;
import com.nordavel.glmusic.service.entity.GiftList;
import com.nordavel.glmusic.service.entity.ReWardItem;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.ToastUtil;
import com.nordavel.glmusic.view.PopupWindowReWard;
import com.nordavel.glmusic.view.PopupWindowSendGift;
import com.nordavel.glmusic.view.RefreshLayout;
import com.nordavel.glmusic.web.WebUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lxj.xpopup.XPopup;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * results:请求礼物列表接口，
 * 得到JSON数据，进行解析；显示listView页面
 *
 *
 * results2:点击popupWindow：
 * 请求礼物接口，
 * 得到JSON数据，进行解析，显示礼物列表，总金币数；
 * 礼物单击选中，数量加减，点击"送礼物"进行网络请求，进行解析
 *
 * 点击黄色奖励按钮：得到info；
 * 进行网络操作：流程等同于点击“送礼物”
 */

public class DynamicSendGiftActivity extends BaseActivity implements PopupWindowReWard.OnAddViewListner,
        RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener, PopupWindowSendGift.OnBottomFindView,
        ViewPageAdapter.OnLineatLayoutListner, DiscreteScrollView.OnItemChangedListener<ReWardPopupAdapter.ViewHold> {
    /**
     * Replaced by a new adapter over the shared lists after every successful ranking page.
     */
    private GiftsAdapter adapter;
    /**
     * Created in getData when the screen opens and reused by the gift and reward requests;
     * getReWardInfoHttp creates it only if it is still null.
     */
    private HttpUtils httpUtils;
    private DiscreteScrollView scrollView;
    @BindView(R.id.activity_send_gift_gifts)
    ImageView gifts;
    @BindView(R.id.activity_send_gift_reward)
    ImageView reward;
    @BindView(R.id.activity_send_gift_listview)
    ListView listView;
    @BindView(R.id.activity_send_gift_totalgiftsNum)
    TextView totalGifts;
    @BindView(R.id.activity_send_gift_totalCoinsNum)
    TextView totalCoins;
    @BindView(R.id.activity_send_gift_myRank)
    TextView myRank;
    @BindView(R.id.activity_send_gift_myName)
    TextView myName;
    @BindView(R.id.activity_send_gift_songName)
    TextView songName;
    @BindView(R.id.activity_send_gift_songerName)
    TextView songerName;
    @BindView(R.id.activity_send_gift_myContriCoinsNum)
    TextView myContriCoins;
    @BindView(R.id.activity_send_gift_regfreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.activity_send_gift_songCover)
    ImageView songAvatar;
    @BindView(R.id.activity_send_gift_myAvatar)
    ImageView myAvatar;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_action)
    ImageView backIco;
    private PopupWindowSendGift popupWindowSendGift;
    private PopupWindowReWard popupWindowReWard;
    /**
     * Last gift catalogue response; findView reads the coin balance from it, so it must be set
     * before the send-gift popup builds its controls.
     */
    public GiftIndex giftIndex;
    /**
     * Gifts of the last catalogue response; linearLayoutListner indexes it by the position the
     * pager reports.
     */
    public List<GiftIndex.DataBean.GiftBean> giftBeanList;
    /**
     * Number of gift pager pages, one per block of 8 gifts, set in getGiftInfo and read by
     * findView.
     */
    public int giftCount;
    public int giftPage = 8;
    /**
     * Ranking page number, starting at 1; onLoad increments it and onRefresh resets it.
     */
    private int p = 1;
    /**
     * Rows asked for per ranking page, also used by getData to decide whether more pages may
     * exist.
     */
    private int page = 10;
    private String url = "https://api.service.example/api/Gift/giftList";
    public String giftIndexUrl = "https://api.service.example/api/Gift/index";
    /**
     * Ranking rows from every page loaded so far; only onRefresh clears it.
     */
    private List<GiftList.DataBean.ListBean> lists = new ArrayList<>();
    /**
     * Starts at 1 and is changed only by the add and less buttons wired in findView.
     */
    public int giftNum = 1; //popupWindow的送礼物数量
    /**
     * Sent with a gift until a tap on a gift replaces it through linearLayoutListner.
     */
    private String giftId = "1"; //送礼物的id
    /**
     * Filled by getReWardInfoHttp before the reward popup is shown; addView reads it.
     */
    private ReWardItem reWardItem;
    /**
     * Sent with every ranking, gift and reward request so they all apply to the same feed item.
     */
    private String feed_id;//动态的ID

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_gift);
        title_tv.setText("礼物榜");
        Logger.i("log", "Oncreate");
        // Both listeners point back to this activity, which runs onRefresh for a pull and onLoad
        // for a scroll to the end.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        // The launching intent must carry this string extra.
        feed_id = getIntent().getExtras().getString("feed_id");

        Logger.i("log", "OnCreate:" + feed_id);
        getData(); //联网获取数据 ，进行解析数据
    }


    /**
     * Fetches the gift catalogue and, on a zero code, shows the send-gift popup, whose findView
     * callback then reads giftIndex, giftCount and giftBeanList.
     */
    public void getGiftInfo() {
        // The gifts are always asked for from their first page; the field p pages the ranking.
        int p = 1;
        Logger.i("log", "getGiftInfo()");
        // A TreeMap keeps the parameters in key order, and that is the order getSignature receives
        // them in.
        Map<String, String> map = new TreeMap<>();

        map.put("token", MyApplication.appUser.getToken());//登陆后返回的token
        // Timestamp in whole seconds, not milliseconds.
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));//当前的时间戳
        map.put("p", String.valueOf(p));
        map.put("page", String.valueOf(giftPage));
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("p", map.get("p"));
        params.addBodyParameter("page", map.get("page"));
        // The signature covers only the map entries; the sign field itself is not part of the map.
        params.addBodyParameter("sign", WebUtil.getSignature(map));

        httpUtils.send(HttpRequest.HttpMethod.POST, giftIndexUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logger.i("log", "onSuccess()");
                Logger.i("log", "responseInfo.result:" + responseInfo.result);
                giftIndex = new Gson().fromJson(responseInfo.result, GiftIndex.class);
                if (giftIndex.getCode() == 0) {
                    Logger.i("log", "dataBean.getCode() == 0");

                    // The count becomes a page count of 8 gifts each; for example, 5 gifts give 1
                    // page, 10 give 2 and 20 give 3.
                    int len = giftIndex.getData().getCount();
                    Logger.i("log", "len =" + giftIndex.getData().getCount());
                    if (len < 8) {
                        giftCount = 1;
                    } else if (len > 7 && len < 16) {
                        giftCount = 2;
                    } else if (len > 15 && len < 24) {
                        giftCount = 3;
                    }
                    giftBeanList = giftIndex.getData().getGift();

                    // The popup is built once and reused; the callback is set again on every open.
                    if (popupWindowSendGift == null) {
                        popupWindowSendGift = new PopupWindowSendGift(DynamicSendGiftActivity.this);
                    }
                    popupWindowSendGift.setOnBottomFindView(DynamicSendGiftActivity.this); //回调接口
                    XPopup.get(DynamicSendGiftActivity.this)
                            .asCustom(popupWindowSendGift)
                            .show();

                } else {
                    Logger.i("log", "dataBean.getMsg()" + giftIndex.getMsg());
                    // A non-zero code shows the server message, and no popup opens.
                    getToast(giftIndex.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                getToast(error.getMessage());
                Logger.i("log", "HttpException" + error.getMessage());
                Logger.i("log", "String" + msg);
            }
        });


    }


    /**
     * Loads ranking page p for the feed item, fills the header and appends the rows; each call
     * replaces httpUtils with a new instance.
     */
    public void getData() {
        Logger.i("log", "getData");
        httpUtils = new HttpUtils();
        Map<String, String> map = new TreeMap<>();

        map.put("token", MyApplication.appUser.getToken());//登陆后返回的token
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));//当前的时间戳
        map.put("p", String.valueOf(p));
        map.put("page", String.valueOf(page));
        map.put("feed_id", feed_id);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("p", map.get("p"));
        params.addBodyParameter("page", map.get("page"));
        params.addBodyParameter("feed_id", map.get("feed_id"));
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
                Logger.i("log", "responseInfo: " + responseInfo.result);
                GiftList beanData = new Gson().fromJson(responseInfo.result, GiftList.class);
                if (beanData.getCode() == 0) {
                    setUI(beanData);
                    // A full page suggests more rows remain. With page 10, a reply of 10 rows
                    // enables load-more, and a reply of 4 turns it off.
                    if (beanData.getData().getList().size() >= page) {
                        refreshLayout.setCanLoad(true);
                    } else {
                        refreshLayout.setCanLoad(false);
                    }
                    // New rows are appended to lists, so the adapter built next shows every page
                    // loaded so far.
                    lists.addAll(beanData.getData().getList());
                    adapter = new GiftsAdapter(getApplicationContext(), lists);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-zero code leaves the list unchanged and only shows the server message.
                    ToastUtil.shortToast(DynamicSendGiftActivity.this, beanData.getMsg());
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLoading();
            }
        });
    }


    /**
     * Copies the header fields of a ranking reply into the views; both images are cached on disk
     * only, and init_img is shown if a load fails.
     */
    public void setUI(GiftList beanData) {
        Logger.i("log", "setUI");
        Glide.with(this).load(beanData.getData().getCover()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.mipmap.init_img).into(songAvatar);
        songName.setText(beanData.getData().getTitle());
        songerName.setText(beanData.getData().getFeed_username());
        totalGifts.setText(String.valueOf(beanData.getData().getGift_sum()));
        totalCoins.setText(String.valueOf(beanData.getData().getCoin_sum()));
        Glide.with(this).load(beanData.getData().getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.mipmap.init_img).into(myAvatar);
        myName.setText(beanData.getData().getName());

        // A ranking of 0 shows a dash instead of a position.
        if (beanData.getData().getRanking() == 0) {
            myRank.setText("排名 -");
        } else
            myRank.setText("排名 " + beanData.getData().getRanking() + "名");

        myContriCoins.setText("贡献 " + beanData.getData().getCoins() + "金币");
    }

    /**
     * Back closes the screen; the reward and gift buttons each start a request that opens its
     * popup only after the reply arrives.
     */
    @OnClick({R.id.back_action, R.id.activity_send_gift_reward, R.id.activity_send_gift_gifts})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.back_action:
                finish();
                break;
            case R.id.activity_send_gift_reward:
                Logger.i("log", "activity_send_gift_reward");
                getReWardInfoHttp();
                break;
            case R.id.activity_send_gift_gifts:
                Logger.i("log", "activity_send_gift_gifts");
                getGiftInfo();
                break;
            default:
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Clearing the rows and invalidating the adapter before asking for page 1 keeps old rows
        // from mixing with the reloaded ones.
        lists.clear();
        if (adapter != null) {
            adapter.notifyDataSetInvalidated();
        }
        p = 1;
        getData();
        // The refresh spinner stops as soon as the request starts; the loading dialog from getData
        // covers the wait.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad() {
        // Moves to the next page; the new rows are appended to lists by getData.
        p++;
        getData();
        // Blocks further load-more until getData's reply enables it again for a full page.
        refreshLayout.setCanLoad(false);
    }

    /**
     * Callback from PopupWindowSendGift; it looks up the send-gift controls by id and wires them
     * to giftNum, giftId and sendGiftHttp.
     */
    @Override
    public void findView() {
        TextView coinsBanlance = (TextView) findViewById(R.id.popupwindow_send_gift_coinsBalance);
        TextView reCharge = (TextView) findViewById(R.id.popupwindow_send_gift_recharge);
        ViewPager viewPager = (ViewPager) findViewById(R.id.popupwindow_viewPager);
        ImageView less = (ImageView) findViewById(R.id.popupwindow_send_gift_less);
        ImageView add = (ImageView) findViewById(R.id.popupwindow_send_gift_add);
        TextView numValues = (TextView) findViewById(R.id.popupwindow_send_gift_numValues);
        TextView sendGift = (TextView) findViewById(R.id.popupwindow_send_gift_send);
        // Needs giftIndex from a successful getGiftInfo.
        coinsBanlance.setText(giftIndex.getData().getCoins());

        //设置viewpager:
        List<View> adapterView = new ArrayList<>();
        // Inflates one page view per giftCount; the adapter gets all pages together with the whole
        // gift list.
        for (int i = 0; i < giftCount; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.viewpager_send_gift, null, false);
            adapterView.add(view);
        }
        Logger.i("log", "adapterView" + adapterView.size());
        ViewPageAdapter viewPageAdapter = new ViewPageAdapter(adapterView, giftBeanList, this);
        Logger.i("log", "giftBeanList" + giftBeanList.size());
        viewPager.setAdapter(viewPageAdapter);
        // Taps on a gift come back through linearLayoutListner, which updates giftId.
        viewPageAdapter.setOnLinearLayoutListner(this);

        LinearLayout topDismiss = (LinearLayout) findViewById(R.id.popupwindow_send_gift_dismiss);
        // Recharge opens MyCoinsActivity and closes the popup.
        reCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DynamicSendGiftActivity.this, MyCoinsActivity.class);
                startActivity(intent);
                popupWindowSendGift.dismiss();


            }
        });
        // Lowers the quantity but never below 1. From 3 it goes to 2 and stays enabled; from 2 it
        // goes to 1, and the button is disabled with its dimmed icon.
        less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (giftNum != 1) {
                    --giftNum;
                    numValues.setText(String.valueOf(giftNum));
                    if (giftNum == 1) {
                        less.setClickable(false);
                        less.setImageResource(R.mipmap.ico_send_gift_less);
                    }

                } else {
                    less.setClickable(false);
                    less.setImageResource(R.mipmap.ico_send_gift_less);
                }
            }
        });

        // After an increment giftNum is at least 2, so the minus button is always enabled again.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ++giftNum;
                numValues.setText(String.valueOf(giftNum));
                if (giftNum != 1) {
                    less.setImageResource(R.mipmap.ico_send_gift_lessed);
                    less.setClickable(true);
                }
            }
        });

        // Sends the current quantity and the last selected gift id, which is "1" if no gift was
        // tapped.
        sendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("log", "giftNum:" + giftNum);
                sendGiftHttp(String.valueOf(giftNum), giftId);
            }
        });


        topDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowSendGift.dismiss();
            }
        });


    }

    /**
     * Posts one gift send. Code 0 shows the message, closes the popup and reloads the ranking;
     * code 1 only shows the message; any other code shows it and opens MyCoinsActivity.
     */
    public void sendGiftHttp(String count, String giftId) {
        String url = "https://api.service.example/api/Gift/gift";
        Map<String, String> map = new TreeMap<>();

        map.put("token", MyApplication.appUser.getToken());//登陆后返回的token
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));//当前的时间戳
        map.put("feed_id", feed_id);
        map.put("count", count);
        map.put("gift_id", giftId);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("feed_id", map.get("feed_id"));
        params.addBodyParameter("count", map.get("count"));
        params.addBodyParameter("gift_id", map.get("gift_id"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));

        // Reuses the httpUtils made by getData.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("code") == 0) {
                        getToast(jsonObject.getString("msg"));
                        popupWindowSendGift.dismiss();
                        onRefresh();
                    } else if (jsonObject.getInt("code") == 1) {
                        getToast(jsonObject.getString("msg"));
                    } else {
                        getToast(jsonObject.getString("msg"));

                        /**跳转至充值界面*/
                        Intent intent = new Intent(DynamicSendGiftActivity.this, MyCoinsActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed, so the popup stays open with
                    // no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissLoading();
            }
        });
    }

    @Override
    public void linearLayoutListner(int position) {
        // The position must index giftBeanList in the same order the pager adapter shows the
        // gifts.
        giftId = giftBeanList.get(position).getId();
        Logger.i("log", "giftid:" + giftId);
    }

    /**
     * 打赏奖励按钮的Info
     */
    @Override
    public void addView() {
        // Callback from PopupWindowReWard; it fills the reward carousel from reWardItem and wires
        // send and recharge.
        Logger.i("log", "addView");

        scrollView = (DiscreteScrollView) findViewById(R.id.popupwindow_reward_discreteScrollView);
        scrollView.addOnItemChangedListener(this);
        scrollView.setItemTransformer(new ScaleTransformer.Builder().setMaxScale(1.05f).setMinScale(0.8f).setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.CENTER).build()); //中间项缩放比例为1.05，两侧逐渐缩小至0.8
        TextView sendReWard = (TextView) findViewById(R.id.popupwindow_reward_sendTv);
        TextView myCoins = (TextView) findViewById(R.id.popupwindow_reward_myCoins);
        TextView reCharge = (TextView) findViewById(R.id.popupwindow_reward_recharge);

        // Without reWardItem, or with a non-zero code, the send button gets no listener, and only
        // recharge is wired.
        if (reWardItem != null) {
            if (reWardItem.getCode() == 0) {
                Logger.i("log", "reWardItem!=null");

                myCoins.setText(reWardItem.getCount());
                List<ReWardItem.DataBean> items = reWardItem.getData();
                scrollView.setAdapter(new ReWardPopupAdapter(items));
                scrollView.setOffscreenItems(1);
                // Starts on the middle option; with 5 options it scrolls to index 2.
                scrollView.scrollToPosition(items.size() / 2);
                sendReWard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.i("log", " scrollView.getCurrentItem():" + scrollView.getCurrentItem());
                        // Sends the coin amount of whichever option is centred when the button is
                        // pressed.
                        sendReWardHttp(String.valueOf(reWardItem.getData().get(scrollView.getCurrentItem()).getCoins()));
                    }
                });
            } else {
                getToast(reWardItem.getMsg());
            }
        } else {
            Logger.i("log", "reWardItem==null");
        }

        reCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DynamicSendGiftActivity.this, MyCoinsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the reward options and always opens the reward popup after a reply; addView handles
     * a non-zero code there.
     */
    public void getReWardInfoHttp() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }

        // Only the token and timestamp are signed and sent.
        Map<String, String> map = new TreeMap<>();

        map.put("token", MyApplication.appUser.getToken());//登陆后返回的token
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));//当前的时间戳

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        String url = "https://api.service.example/api/Coin/rewordConfig";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The parsed reply is stored before the popup shows, because addView reads it
                // during the show.
                reWardItem = new Gson().fromJson(responseInfo.result, ReWardItem.class);
                Logger.i("log", "reWardItem:" + responseInfo.result);
                if (popupWindowReWard == null) {
                    Logger.i("log", "popupWindowReWard == null");
                    popupWindowReWard = new PopupWindowReWard(DynamicSendGiftActivity.this);
                }
                popupWindowReWard.setOnAddViewListner(DynamicSendGiftActivity.this);
                XPopup.get(DynamicSendGiftActivity.this)
                        .asCustom(popupWindowReWard)
                        .show();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                getToast("网络异常");
            }
        });
    }

    /**
     * Posts a coin reward. Code 0 shows the message, closes the popup and reloads the ranking;
     * code 1 shows the message; code 2 opens MyCoinsActivity and closes the popup; any other code
     * does nothing.
     */
    public void sendReWardHttp(String coins) {
        String url = "https://api.service.example/api/Gift/coin";
        Map<String, String> map = new TreeMap<>();

        map.put("token", MyApplication.appUser.getToken());//登陆后返回的token
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));//当前的时间戳
        map.put("feed_id", feed_id);
        map.put("coins", coins);

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("feed_id", map.get("feed_id"));
        // The coins value is already in the map, so the signature covers it even though it is
        // added to the body after sign.
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        params.addBodyParameter("coins", map.get("coins"));
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("code") == 0) {
                        getToast(jsonObject.getString("msg"));
                        popupWindowReWard.dismiss();
                        onRefresh();
                    } else if (jsonObject.getInt("code") == 1) {
                        getToast(jsonObject.getString("msg"));
                    } else if (jsonObject.getInt("code") == 2) {
                        /**跳转充值页面*/
                        Intent intent = new Intent(DynamicSendGiftActivity.this, MyCoinsActivity.class);
                        startActivity(intent);
                        popupWindowReWard.dismiss();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                getToast("网络异常");
            }
        });
    }

    /**
     * 打赏列表滚动时当前选中项变化的回调
     */
    @Override
    public void onCurrentItemChanged(@Nullable ReWardPopupAdapter.ViewHold viewHolder, int position) {
        // Only logs; the send button reads the centred item from getCurrentItem instead.
        Logger.i("test", "onCurrentItemChanged:" + position);
    }
}
