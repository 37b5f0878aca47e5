/*
 * Shows a paged list of chorus feed entries and handles each row's actions: opening a user or
 * detail screen, liking, sending a gift and joining a chorus. Every server call builds a map
 * holding the token and a timestamp in seconds, copies it into POST body parameters, adds a sign
 * computed from that map, and handles the JSON reply in a callback. Pull-to-refresh resets p to 1
 * and clears lists, while load-more increments p and appends. Sending a gift is a chain: the row's
 * gift action stores feed_id and the row position, getGiftInfo fetches the gift catalogue and
 * shows the popup, findView wires the popup's controls, and the send button posts giftNum and
 * giftId.
 */
package com.nordavel.glmusic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.adapter.ChorusAdapter;
import com.nordavel.glmusic.adapter.ViewPageAdapter;
import com.nordavel.glmusic.service.entity.Chorus;
import com.nordavel.glmusic.service.entity.DynamicDetail;
import com.nordavel.glmusic.service.entity.GiftIndex;
import com.nordavel.glmusic.service.entity.SongDetail;
import com.nordavel.glmusic.util.Logger;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listeners of the refresh layout, the row adapter, the gift popup and the gift
 * pager, so all their callbacks land in this activity.
 */
public class ChorusActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, ChorusAdapter.OnChorusListner, PopupWindowSendGift.OnBottomFindView , ViewPageAdapter.OnLineatLayoutListner {

    @BindView(R.id.activity_chorus_refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.activity_chorus_listView)
    ListView listView;
    /**
     * p is the 1-based page index sent to the chorus list call; page is the page size and also the
     * threshold for deciding whether another page may exist.
     */
    private int p = 1;
    private int page = 15;
    /**
     * Rows are appended here by getData and cleared by onRefresh, and updateItemLadus writes like
     * state into its entries.
     */
    private List<Chorus.DataBean> lists = new ArrayList<>();
    private HttpUtils httpUtils;
    private ChorusAdapter adapter;
    private PopupWindowSendGift popupWindowSendGift;
    private GiftIndex giftIndex;
    /**
     * feed_id and currentItemPosition record the row whose gift button was pressed; sendGiftHttp
     * and updateItemTotalCoins read them later, after the popup round trip.
     */
    private String feed_id;
    private int currentItemPosition;
    /**
     * giftCount is the number of pager pages of gifts and giftBeanList is the gifts themselves;
     * both are set in getGiftInfo before the popup is shown and are read in findView.
     */
    public int giftCount;
    public List<GiftIndex.DataBean.GiftBean> giftBeanList;
    /**
     * Quantity of gifts to send; the less and add buttons keep it at 1 or more.
     */
    private int giftNum = 1;
    private String giftId = "1";//若用户没有选择礼物则默认为1

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chorus);

        init();
    }

    public void init() {

        setTitle("合唱");

        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);

        httpUtils = new HttpUtils();

        // This only starts the request; its reply is handled in a callback that uses adapter,
        // which is assigned just below.
        getData();

        adapter = new ChorusAdapter(ChorusActivity.this,lists);
        adapter.setOnChorusListner(this);
        listView.setAdapter(adapter);

    }

    /**
     * Requests page p of size page and appends the reply to lists; it never clears, so a caller
     * starting over must reset lists and p first.
     */
    public void getData() {

        Map<String, String> map = new HashMap<>();
        map.put("token", MyApplication.appUser.getToken());
        // The timestamp is in whole seconds, so 12345 ms becomes 12.
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("p", String.valueOf(p));
        map.put("page", String.valueOf(page));

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("p", map.get("p"));
        params.addBodyParameter("page", map.get("page"));
        // The sign is computed from the same map whose values were sent, so the signed values
        // match the body.
        params.addBodyParameter("sign", WebUtil.getSignature(map));

        String url = "https://service.example/api/Feed/chorusList";

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                Chorus chorus = new Gson().fromJson(responseInfo.result, Chorus.class);
                if (chorus.getCode() == 0) {
                    // A full page means more may follow: with page 15, a reply of 15 rows keeps
                    // load-more on, while a reply of 9 rows turns it off.
                    if (chorus.getData().size() >= page) {
                        refreshLayout.setCanLoad(true);
                    } else {
                        refreshLayout.setCanLoad(false);
                    }
                    lists.addAll(chorus.getData());
                    adapter.notifyDataSetChanged();

                } else {
                    // A nonzero code shows the server message and leaves lists unchanged.
                    getToast(chorus.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoading();
                getToast("网络异常");
            }
        });
    }


    @OnClick(R.id.back_action)
    public void OnClick() {
        finish();
    }

    @Override
    public void onRefresh() {

        // Clearing and notifying before the request empties the list at once; the reply then
        // refills it from page 1.
        lists.clear();
        p = 1;
        adapter.notifyDataSetChanged();
        getData();
        // The refresh spinner stops right away rather than in the callback; the loading dialog
        // shown by getData covers the wait.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad() {
        // Moves to the next page; getData appends, so earlier pages stay in the list.
        p++;
        getData();
        refreshLayout.setLoading(false);
    }

    @Override
    public void onToUserListner(Chorus.DataBean data) {

        Intent intent = new Intent(this,UserDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid",data.getUid());
        intent.putExtras(bundle);
        startActivity(intent);

    }

    @Override
    public void onLikeListner(final int position, Chorus.DataBean dataBean) {

        Map<String,String> map = new HashMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("feed_id",dataBean.getId());

        RequestParams params = new RequestParams();
        params.addBodyParameter("token",map.get("token"));
        params.addBodyParameter("timestamp",map.get("timestamp"));
        params.addBodyParameter("feed_id",map.get("feed_id"));
        params.addBodyParameter("sign",WebUtil.getSignature(map));

        String url ="https://service.example/api/Laud/click";

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("code") == 0) {
                        updateItemLadus(position,jsonObject.getInt("is_like"),jsonObject.getInt("count"));
                    } else {
                        getToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoading();
            }
        });

    }

    /**
     * 在用户点赞完毕后进行跟新数据
     *
     */
    public void updateItemLadus(int position,int is_like,int count) {
        /*
        *   使用firstVisiblePosition与 lastVisiblePosition  就能够得到该好友条目的下标值
        */

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        Logger.i("firstVisiblePosition",firstVisiblePosition+"");
        Logger.i("lastVisiblePosition",lastVisiblePosition+"");
        Logger.i("firstVisiblePosition",firstVisiblePosition+"");
        Logger.i("position",position+"");

        /*
         * 2：判断点击位置是否在中(界面显示位置最上面到最下面)
         */
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            /*
             * 3:实现界面的局部跟新
             */
            View view = listView.getChildAt(position - firstVisiblePosition);

            // getChildAt indexes only the visible children, hence position minus
            // firstVisiblePosition: with first visible 10 and position 12, the row is child 2.
            TextView like = (TextView) view.findViewById(R.id.item_feed_islike);
            TextView counts = (TextView) view.findViewById(R.id.lauds_num);

            // An is_like of 0 shows the unliked icon and stores 0; any other value shows the liked
            // icon and stores 1. The row views and the lists entry are both updated only inside
            // this visible branch.
            if (is_like==0){
                like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,R.mipmap.icon_dynamic_item_laduis),null,null,null);
                lists.get(position).setIs_lauds(0);
            }else {
                like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,R.mipmap.icon_dynamic_item_laduised),null,null,null);
                lists.get(position).setIs_lauds(1);
            }
            counts.setText(""+count);
            // The bean holds the count as a string, so it is converted before storing.
            lists.get(position).setLauds_num(String.valueOf(count));
        }
    }



    @Override
    public void onSendGifrListner(int position, final Chorus.DataBean data) {
        //传入feed_id，含义是接收礼物的用户的feed_id
        feed_id = data.getId();
        // The position is kept so that the coin total can be written back to this row after a
        // later successful send.
        currentItemPosition = position;
        getGiftInfo();
    }

    public void getGiftInfo(){
        // These local p and page shadow the fields, so the gift catalogue is always fetched as
        // page 1 of 8 and the list paging is left untouched.
        int p =1;
        int page = 8;
        String url = "https://service.example/api/Gift/index";
        Logger.i("log","getGiftInfo()");
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("p",String.valueOf(p));
        map.put("page",String.valueOf(page));

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("p",map.get("p"));
        params.addBodyParameter("page",map.get("page"));

        params.addBodyParameter("sign", WebUtil.getSignature(map));

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Logger.i("log","onSuccess()");
                Logger.i("log","responseInfo.result:"+responseInfo.result);
                giftIndex = new Gson().fromJson(responseInfo.result, GiftIndex.class);
                if (giftIndex.getCode() == 0){

                    Logger.i("log","dataBean.getCode() == 0");
                    // Splits the gift count into pages of 8: 5 gives 1 page, 12 gives 2 and 20
                    // gives 3. A count of 24 or more matches no branch and leaves giftCount at its
                    // earlier value.
                    int len = giftIndex.getData().getCount();
                    Logger.i("log","len ="+giftIndex.getData().getCount());
                    if (len < 8){
                        giftCount = 1;
                    }else if (len > 7 && len <16){
                        giftCount = 2;
                    }else if(len >15 && len <24){
                        giftCount = 3;
                    }
                    giftBeanList = giftIndex.getData().getGift();

                    // The popup is created once and reused, while the listener is set again on
                    // every show.
                    if (popupWindowSendGift == null){
                        popupWindowSendGift = new PopupWindowSendGift(ChorusActivity.this);
                    }
                    popupWindowSendGift.setOnBottomFindView(ChorusActivity.this);

                    // findView, registered as the popup's OnBottomFindView callback, reads
                    // giftIndex, giftCount and giftBeanList, so they are all assigned before this
                    // show call.
                    XPopup.get(ChorusActivity.this)
                            .asCustom(popupWindowSendGift)
                            .show();
                }else {
                    Logger.i("log","dataBean.getMsg()"+giftIndex.getMsg());
                    getToast(giftIndex.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                getToast(e.getMessage());
                Logger.i("log","HttpException"+e.getMessage());
                Logger.i("log","String"+s);
            }
        });
    }

    @Override
    public void onToChorusListner(Chorus.DataBean dataBean) {

        // Fetches the feed's details and passes them on to the chorus download screen.
        getDatas(dataBean.getId());
    }

    @Override
    public void onToDetailListner(Chorus.DataBean data,int i) {
        Intent toDetail = new Intent(this, DynamicDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id",data.getId());
        toDetail.putExtras(bundle);
        startActivity(toDetail);
    }

    /**
     * Converts a DynamicDetail reply into a SongDetail that holds only details: work_url becomes
     * accompany_url, song_id becomes id and the given feed_id is carried along. The result then
     * opens SongChorusDownloadActivity under the song_detail extra.
     */
    public void getDatas(final String feed_id) {
        Logger.i("log","getData");
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("feed_id", feed_id);

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("feed_id", map.get("feed_id"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));

        String url = "https://service.example/api/Feed/details";

        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissLoading();
                DynamicDetail dynamicDetail = new Gson().fromJson(responseInfo.result,DynamicDetail.class);
                Logger.i("log","onSuccess:"+"responseInfo.result"+responseInfo.result);
                if (dynamicDetail.getCode() == 0){

                    SongDetail songDetail = new SongDetail();
                    SongDetail.DataBean dataBean = new SongDetail.DataBean();
                    SongDetail.DataBean.DetailsBean detailsBean = new SongDetail.DataBean.DetailsBean();

                    detailsBean.setTitle(dynamicDetail.getData().getTitle());
                    detailsBean.setAccompany_url(dynamicDetail.getData().getWork_url());
                    detailsBean.setSong_url(dynamicDetail.getData().getSong_url());
                    detailsBean.setKrc_url(dynamicDetail.getData().getKrc_url());
                    detailsBean.setFeed_id(feed_id);
                    detailsBean.setId(dynamicDetail.getData().getSong_id());
                    dataBean.setDetails(detailsBean);
                    songDetail.setData(dataBean);
                    Intent intent = new Intent(ChorusActivity.this,SongChorusDownloadActivity.class);
                    intent.putExtra("song_detail",songDetail);
                    startActivity(intent);

                }else {
                    getToast(dynamicDetail.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoading();
                Logger.i("log","onFailure");
                getToast(e.getMessage());
            }
        });
    }


    /**
     * Wires the gift popup: coin balance, one pager page per giftCount, the quantity stepper,
     * recharge, send and dismiss. It relies on getGiftInfo having set giftIndex, giftCount and
     * giftBeanList.
     */
    @Override
    public void findView() {
        final TextView coinsBanlance = (TextView) findViewById(R.id.popupwindow_send_gift_coinsBalance);
        TextView reCharge = (TextView) findViewById(R.id.popupwindow_send_gift_recharge);
        ViewPager viewPager = (ViewPager) findViewById(R.id.popupwindow_viewPager);
        final ImageView less = (ImageView) findViewById(R.id.popupwindow_send_gift_less);
        ImageView add = (ImageView) findViewById(R.id.popupwindow_send_gift_add);
        final TextView numValues = (TextView) findViewById(R.id.popupwindow_send_gift_numValues);

        TextView sendGift = (TextView)findViewById(R.id.popupwindow_send_gift_send);

        Logger.i("test","getCoins"+giftIndex.getData().getCoins());
        coinsBanlance.setText(giftIndex.getData().getCoins());

        List<View> adapterView = new ArrayList<>();

        // Inflates one page per group of 8 gifts; ViewPageAdapter receives these pages together
        // with the full gift list.
        for (int i=0 ; i<giftCount ; i++){
            View view = LayoutInflater.from(this).inflate(R.layout.viewpager_send_gift,null,false);
            adapterView.add(view);

        }

        Logger.i("log","adapterView"+adapterView.size());


        ViewPageAdapter viewPageAdapter = new ViewPageAdapter(adapterView,giftBeanList,this);
        Logger.i("log","giftBeanList"+giftBeanList.size());
        viewPager.setAdapter(viewPageAdapter);
        // Tapping a gift calls back linearLayoutListner, which sets giftId.
        viewPageAdapter.setOnLinearLayoutListner(this);

        LinearLayout topDismiss = (LinearLayout)findViewById(R.id.popupwindow_send_gift_dismiss);

        reCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChorusActivity.this,MyCoinsActivity.class);
                startActivity(intent);
            }
        });

        less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // giftNum never drops below 1. From 2, a tap gives 1 and disables less with its
                // inactive icon; at 1, the tap only disables it again.
                if (giftNum!=1){
                    giftNum = giftNum -1;
                    numValues.setText(String.valueOf(giftNum));
                    if (giftNum == 1){
                        less.setClickable(false);
                        less.setImageResource(R.mipmap.ico_send_gift_less);
                    }
                }else {
                    less.setClickable(false);
                    less.setImageResource(R.mipmap.ico_send_gift_less);
                }
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no upper bound, and any increase re-enables less.
                giftNum = giftNum + 1;
                numValues.setText(String.valueOf(giftNum));
                if (giftNum!=1){
                    less.setImageResource(R.mipmap.ico_send_gift_lessed);
                    less.setClickable(true);
                }
            }
        });
        sendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Logger.i("log","giftNum:"+giftNum);
                // Sends the current giftNum and giftId; both are fields, so they keep their values
                // between popup showings.
                sendGiftHttp(String.valueOf(giftNum),giftId);
            }
        });
        topDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowSendGift.dismiss();
            }
        });
    }

    /**
     * Posts a gift for the stored feed_id. Reply code 0 closes the popup and writes coins_num into
     * the row at currentItemPosition, code 1 only shows the message, and any other code shows the
     * message and opens MyCoinsActivity.
     */
    public void sendGiftHttp(String count, String giftId){

        String url = "https://service.example/api/Gift/gift";
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("feed_id",feed_id);
        map.put("count",count);
        map.put("gift_id",giftId);

        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("feed_id",map.get("feed_id"));
        params.addBodyParameter("count",map.get("count"));
        params.addBodyParameter("gift_id",map.get("gift_id"));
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
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("code") == 0){
                    getToast(jsonObject.getString("msg"));
                        popupWindowSendGift.dismiss();
                        ///发送礼物后，及同步数据,要定位到当前点击的项目item

                        updateItemTotalCoins(currentItemPosition,jsonObject.getInt("coins_num"));
                    }else if (jsonObject.getInt("code") == 1){
                        getToast(jsonObject.getString("msg"));

                    } else {
                        getToast(jsonObject.getString("msg"));
                        Intent intent = new Intent(ChorusActivity.this,MyCoinsActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissLoading();
            }
        });
    }


    @Override
    public void linearLayoutListner(int position) {
        // The id is taken from giftBeanList at the reported position, so that position must index
        // the full gift list.
        giftId = giftBeanList.get(position).getId();

    }

    /**
     * 在用户点礼物完毕后进行总共数据的更新
     * 参数意义：
     * position 表示生成条目的位置
     * totalCount 表示总的金币数量
     */
    public void updateItemTotalCoins(int position,int totalCount) {
        /*
         *   使用firstVisiblePosition与 lastVisiblePosition  就能够得到该好友条目的下标值
         */

        int firstVisiblePosition = listView.getFirstVisiblePosition();

        int lastVisiblePosition = listView.getLastVisiblePosition();

        Logger.i("firstVisiblePosition", firstVisiblePosition + "");
        Logger.i("lastVisiblePosition", lastVisiblePosition + "");
        Logger.i("position", position + "");

        /*
         * 2：判断点击位置是否在中(界面显示位置最上面到最下面)
         */
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {

            /*
             * 3:实现界面的局部跟新
             */
            View view = listView.getChildAt(position - firstVisiblePosition);

            // Uses the same visible-row mapping as updateItemLadus; only the row's coin text
            // changes and no lists entry is written.
            TextView coins_Num = (TextView) view.findViewById(R.id.coin_num);
            coins_Num.setText(totalCount + "金币");

        }
    }

}
