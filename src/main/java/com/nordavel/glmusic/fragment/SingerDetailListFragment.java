/*
 * Shows one of three paged lists for a singer, chosen by the type string set before the view is
 * created: "3" loads SingerDetail rows through SingerDetailPresenter into SingerDetailAdapter,
 * while "1" and "2" post signed requests with HttpUtils and fill the work or chorus list of a
 * SingerDetailWorkAndChorusAdapter. Pull-to-refresh resets the page counter p and clears the
 * active list, load-more advances p, and a failed request steps it back. Row callbacks from the
 * work/chorus adapter open a user or detail screen, toggle a like, start a chorus download, or
 * open a gift popup. The gift flow runs in order: getGiftInfo fetches gifts and shows the popup,
 * the popup calls findView to wire its controls, and sendGiftHttp posts the gift for the row
 * remembered in feed_id and currentItemPosition. Every request signs its fields with
 * WebUtil.getSignature over the same map whose values are sent.
 */
package com.nordavel.glmusic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nordavel.glmusic.MyApplication;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.DynamicDetailActivity;
import com.nordavel.glmusic.activity.MyCoinsActivity;
import com.nordavel.glmusic.activity.SongChorusDownloadActivity;
import com.nordavel.glmusic.activity.UserDetailActivity;
import com.nordavel.glmusic.adapter.SingerDetailAdapter;
import com.nordavel.glmusic.adapter.SingerDetailWorkAndChorusAdapter;
import com.nordavel.glmusic.adapter.ViewPageAdapter;
import com.nordavel.glmusic.service.entity.DynamicDetail;
import com.nordavel.glmusic.service.entity.GiftIndex;
import com.nordavel.glmusic.service.entity.SingerDetail;
import com.nordavel.glmusic.service.entity.SingerDetailWC;
import com.nordavel.glmusic.service.entity.SongDetail;
import com.nordavel.glmusic.service.presenter.SingerDetailPresenter;
import com.nordavel.glmusic.service.view.SingerDetailView;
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
 * Acts as listener for the list, both refresh gestures, the work/chorus row actions, the gift
 * popup and the gift pager, so all of them report back into this one fragment and its shared
 * fields.
 */
public class SingerDetailListFragment extends BasePageFragment implements View.OnClickListener, AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, SingerDetailWorkAndChorusAdapter.OnChorusListner
        , PopupWindowSendGift.OnBottomFindView, ViewPageAdapter.OnLineatLayoutListner
{
    /**
     * Injected by ButterKnife; it must be bound before onViewCreated sets the adapter and before
     * the like and coin updates look up visible rows.
     */
    @BindView(R.id.listview)
    ListView listView;
    /**
     * Supplies both pull-to-refresh (onRefresh) and load-more (onLoad); getWorkInfo switches
     * load-more on or off after each page.
     */
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    /**
     * Only one of the three adapters is ever created, matching type, so code paths for the other
     * types must not touch the null ones.
     */
    private SingerDetailAdapter adapter;
    private SingerDetailWorkAndChorusAdapter workAdapter;
    private SingerDetailWorkAndChorusAdapter chorusAdapter;
    /**
     * One-based page number sent as "p"; onRefresh resets it to 1, onLoad adds one before
     * requesting, and a failure subtracts one again.
     */
    private int p = 1;
    /**
     * Page size sent as "page"; a response with at least this many rows is taken as a sign that
     * more pages may follow.
     */
    private int page = 15;
    /**
     * Both are plain strings set from outside through setType and setId; type must be non-null
     * before onViewCreated, onRefresh, onLoad or fetchData run, since each calls type.equals on
     * it.
     */
    private String type, id;
    /**
     * Rows for type "3"; the adapter holds this same list instance, so items are added or cleared
     * in place and the adapter is then notified.
     */
    private List<SingerDetail.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Rows for type "1"; also indexed by adapter position in updateItemLadus.
     */
    private List<SingerDetailWC.DataBean.ListBean> workList = new ArrayList<>();
    /**
     * Rows for type "2"; indexed by adapter position the same way as workList.
     */
    private List<SingerDetailWC.DataBean.ListBean> chorusList = new ArrayList<>();
    private SingerDetailPresenter singerDetailPresenter;
    private HttpUtils httpUtils;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is only inflated here; the ButterKnife fields are used in onViewCreated, not
        // in this method.
        View view = inflater.inflate(R.layout.fragment_singerdetail_list, container, false);
        httpUtils = new HttpUtils();
        // The presenter is created, started and given singerDetailView before any getList call,
        // because getList sends its results only to the attached view.
        singerDetailPresenter = new SingerDetailPresenter(mContext);
        singerDetailPresenter.onCreate();
        // singerDetailView is a field initializer, so it already exists when this runs during
        // onCreateView.
        singerDetailPresenter.attachView(singerDetailView);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both listeners are set on every type; what each refresh does depends on type in
        // onRefresh and onLoad.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        // Any type other than "3", "1" or "2" leaves the list without an adapter.
        if (type.equals("3"))
        {
            adapter = new SingerDetailAdapter(mContext, list);
            listView.setAdapter(adapter);
            // Item clicks are only hooked for type "3"; for the work and chorus lists, taps arrive
            // through the OnChorusListner callbacks instead.
            listView.setOnItemClickListener(this);
        }
        else if (type.equals("1"))
        {
            workAdapter = new SingerDetailWorkAndChorusAdapter(mContext, workList, "1");
            // The adapter reports avatar, like, gift, chorus and detail taps back to this
            // fragment.
            workAdapter.setOnChorusListner(this);
            listView.setAdapter(workAdapter);
        }
        else if (type.equals("2"))
        {
            chorusAdapter = new SingerDetailWorkAndChorusAdapter(mContext, chorusList, "2");
            chorusAdapter.setOnChorusListner(this);
            listView.setAdapter(chorusAdapter);
        }
    }

    /**
     * Must be called before the fragment's view is created, as onViewCreated chooses the adapter
     * from it.
     */
    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * Sent as "id" in the list requests, so it should be set before the first fetch.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    /**
     * 获取数据
     */
    private void getList()
    {
        // Unlike the HTTP requests below, no timestamp or sign is added here; the map goes to the
        // presenter as is.
        Map<String, String> params = new HashMap<>();
        params.put("token", MyApplication.appUser.getToken());
        params.put("id", id);
        params.put("p", String.valueOf(p));
        params.put("page", String.valueOf(page));
        params.put("type", type);
        // The result comes back asynchronously through singerDetailView.onSuccess or onError.
        singerDetailPresenter.getSingerDetail(params);
    }


    /**
     * Required by View.OnClickListener but does nothing; the fragment's own clicks are set as
     * separate anonymous listeners.
     */
    @Override
    public void onClick(View v)
    {

    }

    /**
     * Receives the type "3" results from the presenter; it is attached in onCreateView.
     */
    SingerDetailView singerDetailView = new SingerDetailView()
    {
        @Override
        public void onSuccess(SingerDetail singerDetail)
        {
            // Logs the whole parsed response as JSON under a fixed tag.
            Logger.i("MoodListFragment", new Gson().toJson(singerDetail));
            // Only code 0 adds rows; any other code is dropped without a message, and this path
            // never changes the load-more switch.
            if (singerDetail.getCode() == 0)
            {
                // Rows are appended, so paging keeps earlier pages; onRefresh clears the list
                // first so page 1 does not repeat.
                list.addAll(singerDetail.getData().getList());
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(String result)
        {
            // A failed next page is asked for again on the next load-more.
            if (p > 1)
            {
                p--;
            }
            // Shows the presenter's error text whatever the page number.
            getToast(result);
        }
    };

    /**
     * Hooked for type "3" only, but has no body, so taps on those rows have no effect.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
    }

    @Override
    public void onRefresh()
    {
        // Page is reset before the request so the refresh always asks for page 1.
        p = 1;
        if (type.equals("3"))
        {
            list.clear();
            // Notifying after the clear empties the visible list at once, before the new page
            // arrives.
            adapter.notifyDataSetChanged();
            getList();
        }
        else if (type.equals("2"))
        {
            chorusList.clear();
            chorusAdapter.notifyDataSetChanged();
            // Types "2" and "1" share getWorkInfo, which reads type itself to pick the target
            // list.
            getWorkInfo();
        }
        else if (type.equals("1"))
        {
            workList.clear();
            workAdapter.notifyDataSetChanged();
            getWorkInfo();
        }
        // The spinner is stopped as soon as the request is sent, not when the response arrives;
        // getWorkInfo shows its own loading dialog instead.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoad()
    {
        // Incremented before the request, so with p at 1 the load asks for page 2; on failure the
        // callbacks bring it back to 1.
        p++;
        if (type.equals("3"))
        {
            getList();
        }
        else if (type.equals("2"))
        {
            getWorkInfo();
        }
        else if (type.equals("1"))
        {
            getWorkInfo();
        }
        // Like onRefresh, the footer state is cleared right after sending, not after the response.
        refreshLayout.setLoading(false);
    }

    /**
     * Loads the first page using the current p, so it does not reset p or clear any list.
     */
    @Override
    public void fetchData()
    {

        // Every type other than "3" goes to getWorkInfo, including ones without an adapter.
        if (type.equals("3"))
        {
            getList();
        }
        else
        {
            getWorkInfo();
        }
    }

    public void getWorkInfo()
    {
        // A HashMap is used here while the other requests use TreeMap; WebUtil.getSignature
        // receives whichever map is built.
        Map<String, String> map = new HashMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("id", id);
        map.put("p", String.valueOf(p));
        map.put("page", String.valueOf(page));
        map.put("type", type);
        // Timestamp in whole seconds, taken once so the signed value and the sent value match.
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // Each body field is copied from the map so the server sees exactly the strings that were
        // signed.
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("id", map.get("id"));
        params.addBodyParameter("p", map.get("p"));
        params.addBodyParameter("page", map.get("page"));
        params.addBodyParameter("type", map.get("type"));
        // sign is computed last, after every other entry is in the map, so it covers all six
        // fields.
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        String url = "https://app-server.example/api/Singer/index";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                // Shows a loading dialog for the whole request; both onSuccess and onFailure
                // dismiss it.
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                dismissLoading();
                // Parses the whole body into SingerDetailWC; a body that is not JSON would throw
                // from Gson here.
                SingerDetailWC singerDetailWC = new Gson().fromJson(responseInfo.result, SingerDetailWC.class);
                if (singerDetailWC.getCode() == 0)
                {

                    // A full page means more may exist: with page 15, 15 rows keep load-more on,
                    // while 9 rows mark the last page and turn it off.
                    if (singerDetailWC.getData().getList().size() >= page)
                    {
                        refreshLayout.setCanLoad(true);
                    }
                    else
                    {
                        refreshLayout.setCanLoad(false);
                    }
                    // The same response type fills either list, chosen by type; only that list's
                    // adapter is notified.
                    if (type.equals("1"))
                    {
                        workList.addAll(singerDetailWC.getData().getList());
                        workAdapter.notifyDataSetChanged();
                    }
                    else if (type.equals("2"))
                    {
                        chorusList.addAll(singerDetailWC.getData().getList());
                        chorusAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                // A failed next page is asked for again on the next load-more.
                if (p > 1)
                {
                    p--;
                }
                dismissLoading();
            }
        });
    }

    /**
     * 头像的点击事件
     */
    @Override
    public void onToUserListner(SingerDetailWC.DataBean.ListBean data)
    {
        // Opens the user screen with the row's uid under the key "uid".
        Intent intent = new Intent(getActivity(), UserDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uid", data.getUid());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 点赞
     */
    @Override
    public void onLikeListner(final int i, SingerDetailWC.DataBean.ListBean dataBean)
    {
        // Signs token, timestamp and feed_id, the row's id, and sends the same three values plus
        // sign.
        Map<String, String> map = new HashMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("feed_id", dataBean.getId());
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("feed_id", map.get("feed_id"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        String url = "https://app-server.example/api/Laud/click";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    if (jsonObject.getInt("code") == 0)
                    {
                        // The server returns the new like state and count; i is the row's adapter
                        // position, which updateItemLadus maps to a visible row.
                        updateItemLadus(i, jsonObject.getInt("is_like"), jsonObject.getInt("count"));
                    }
                    else
                    {
                        // A non-zero code shows the server's message and leaves the row unchanged.
                        getToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e)
                {
                    // A malformed body or a missing key is only printed, so the row is not
                    // updated.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                // No loading dialog is shown by this request, so dismissing one only affects a
                // dialog opened elsewhere.
                dismissLoading();
            }
        });
    }

    /**
     * Set by onSendGifrListner when a gift button is tapped and read later by sendGiftHttp and its
     * success handler, after the popup has been used.
     */
    private String feed_id;
    private int currentItemPosition;

    /**
     * 送礼物
     */
    @Override
    public void onSendGifrListner(int i, SingerDetailWC.DataBean.ListBean data)
    {
        // The row's id and position are stored before the gift list is fetched, because the send
        // happens later from the popup.
        feed_id = data.getId();
        currentItemPosition = i;
        getGiftInfo();
    }

    /**
     * Last gift index response; findView reads its coin balance, so it must be filled before the
     * popup calls findView.
     */
    private GiftIndex dataBean;
    private PopupWindowSendGift popupWindowSendGift;
    /**
     * Gift list and page count used by findView to build the gift pager; both are set in
     * getGiftInfo before the popup is shown.
     */
    public List<GiftIndex.DataBean.GiftBean> giftBeanList;
    public int giftCount;
    /**
     * Count and chosen gift are fields, so their values carry over between openings of the popup;
     * giftId starts as "1" until a gift is tapped.
     */
    private int giftNum = 1;
    private String giftId = "1";

    public void getGiftInfo()
    {
        // This local p shadows the list page field, so the gift list is always requested from page
        // 1, eight gifts per page.
        int p = 1;
        int giftPage = 8;
        String giftIndex = "https://app-server.example/api/Gift/index";
        Logger.i("log", "getGiftInfo()");
        // A TreeMap keeps the keys in sorted order when they are passed to WebUtil.getSignature.
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("p", String.valueOf(p));
        map.put("page", String.valueOf(giftPage));
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("p", map.get("p"));
        params.addBodyParameter("page", map.get("page"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        httpUtils.send(HttpRequest.HttpMethod.POST, giftIndex, params, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                Logger.i("log", "onSuccess()");
                Logger.i("log", "responseInfo.result:" + responseInfo.result);
                dataBean = new Gson().fromJson(responseInfo.result, GiftIndex.class);

                if (dataBean.getCode() == 0)
                {
                    Logger.i("log", "dataBean.getCode() == 0");
                    // count is the total number of gifts, which is turned into the number of pager
                    // pages of eight.
                    int len = dataBean.getData().getCount();
                    Logger.i("log", "len =" + dataBean.getData().getCount());
                    // With giftPage 8: a count of 5 gives 1 page, 8 or 15 gives 2, 16 or 23 gives
                    // 3; a count of 24 or more matches no branch, so giftCount keeps the value it
                    // already held.
                    if (len < giftPage)
                    {
                        giftCount = 1;
                    }
                    else if (len > giftPage - 1 && len < (giftPage * 2))
                    {
                        giftCount = 2;
                    }
                    else if (len > ((giftPage * 2) - 1) && len < (giftPage * 3))
                    {
                        giftCount = 3;
                    }

                    giftBeanList = dataBean.getData().getGift();
                    // The popup is built once and reused, so later openings show the same
                    // instance.
                    if (popupWindowSendGift == null)
                    {
                        popupWindowSendGift = new PopupWindowSendGift(getActivity());
                    }

                    // The listener is set before show so the popup can call back into findView to
                    // wire its controls.
                    popupWindowSendGift.setOnBottomFindView(SingerDetailListFragment.this);
                    XPopup.get(getActivity())
                            .asCustom(popupWindowSendGift).show();
                }
                else
                {
                    Logger.i("log", "dataBean.getMsg()" + dataBean.getMsg());
                    getToast(dataBean.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                // A network failure shows the exception's message; no popup is opened.
                getToast(e.getMessage());
                Logger.i("log", "HttpException" + e.getMessage());
                Logger.i("log", "String" + s);
            }
        });

    }

    @Override
    public void onToChorusListner(SingerDetailWC.DataBean.ListBean dataBean)
    {
        // Only the row's id is needed; getDatas fetches the rest of the song data from the server.
        getDatas(dataBean.getId());
    }

    /**
     * 去合唱
     */
    public void getDatas(final String feed_id)
    {
        Logger.i("log", "getData");
        // Signs token, timestamp and feed_id, then sends the same three values with the signature.
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("feed_id", feed_id);
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", map.get("token"));
        params.addBodyParameter("timestamp", map.get("timestamp"));
        params.addBodyParameter("feed_id", map.get("feed_id"));
        params.addBodyParameter("sign", WebUtil.getSignature(map));
        String url = "https://app-server.example/api/Feed/details";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                dismissLoading();
                // The detail response is copied into a new SongDetail so the download screen
                // receives the form it reads.
                DynamicDetail dynamicDetail = new Gson().fromJson(responseInfo.result, DynamicDetail.class);
                Logger.i("log", "onSuccess:responseInfo.result" + responseInfo.result);
                if (dynamicDetail.getCode() == 0)
                {
                    SongDetail songDetail = new SongDetail();
                    SongDetail.DataBean dataBean = new SongDetail.DataBean();
                    SongDetail.DataBean.DetailsBean detailsBean = new SongDetail.DataBean.DetailsBean();
                    detailsBean.setTitle(dynamicDetail.getData().getTitle());
                    // The work URL is stored as the accompaniment URL, while song, lyric and title
                    // pass through unchanged.
                    detailsBean.setAccompany_url(dynamicDetail.getData().getWork_url());
                    detailsBean.setSong_url(dynamicDetail.getData().getSong_url());
                    detailsBean.setKrc_url(dynamicDetail.getData().getKrc_url());
                    // feed_id comes from the method argument and the song id from the response, so
                    // both identifiers reach the download screen.
                    detailsBean.setFeed_id(feed_id);
                    detailsBean.setId(dynamicDetail.getData().getSong_id());
                    dataBean.setDetails(detailsBean);
                    songDetail.setData(dataBean);
                    Intent intent = new Intent(getActivity(), SongChorusDownloadActivity.class);
                    // Passing SongDetail as an extra requires it to be Serializable or Parcelable.
                    intent.putExtra("song_detail", songDetail);
                    getActivity().startActivity(intent);
                }
                else
                {
                    // A non-zero code shows the server's message and opens nothing.
                    getToast(dynamicDetail.getMsg());
                }
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                dismissLoading();
                Logger.i("log", "onFailure");
                getToast(e.getMessage());
            }
        });

    }

    /**
     * 点击item 跳转到详情
     */

    @Override
    public void onToDetailListner(SingerDetailWC.DataBean.ListBean data, int i)
    {
        // Opens the detail screen with the row's id under the key "id"; the position argument is
        // not used.
        Intent toDetail = new Intent(getActivity(), DynamicDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", data.getId());
        toDetail.putExtras(bundle);
        startActivity(toDetail);
    }

    /**
     * 当前点赞的小心形更新数字
     */
    public void updateItemLadus(int position, int is_like, int count)
    {
        // Only rows on screen have child views, so the row's position is turned into a child
        // index: with first visible 4 and position 6, the child is getChildAt(2).
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (position < firstVisiblePosition || position > lastVisiblePosition)
        {
            // A row that has scrolled off is left alone, and its list item keeps its old like
            // state and count.
            return;
        }
        else
        {
            View view = listView.getChildAt(position - firstVisiblePosition);
            TextView like = (TextView) view.findViewById(R.id.item_feed_islike);
            TextView counts = (TextView) view.findViewById(R.id.lauds_num);
            // is_like 0 shows the unliked icon and stores 0 in the row data; any other value shows
            // the liked icon and stores 1.
            if (is_like == 0)
            {
                like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_dynamic_item_laduis), null, null, null);
                // The row data is updated too, so the adapter shows the same state when the row is
                // redrawn after scrolling.
                if (type.equals("1"))
                {
                    workList.get(position).setIs_lauds(0);
                }
                else if (type.equals("2"))
                    {
                        chorusList.get(position).setIs_lauds(0);
                    }
            }
            else
            {
                like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_dynamic_item_laduised), null, null, null);
                if (type.equals("1"))
                {
                    workList.get(position).setIs_lauds(1);
                }
                else if ("2".equals(type))
                {
                    chorusList.get(position).setIs_lauds(1);
                }
            }
            // The count from the server replaces the shown number rather than being added to it.
            counts.setText("" + count);
            if (type.equals("1"))
            {
                // The count is stored as a string in the row data, matching setLauds_num.
                workList.get(position).setLauds_num(String.valueOf(count));
            }
            else if (type.equals("2"))
            {
                chorusList.get(position).setLauds_num(String.valueOf(count));
            }
        }
    }

    /**
     * 找到礼物弹窗中的控件,方便更新
     */
    LinearLayout topDismiss;
    /**
     * Popup controls looked up in findView and used by the click listeners set there.
     */
    TextView sendGift;
    TextView numValues;
    ViewPager viewPager;
    TextView reCharge;
    ImageView add;
    ImageView less;
    TextView coinsBanlance;

    @Override
    public void findView()
    {
        // The controls are looked up through the activity's view tree, using the popup's own ids.
        coinsBanlance = (TextView) getActivity().findViewById(R.id.popupwindow_send_gift_coinsBalance);
        reCharge = (TextView) getActivity().findViewById(R.id.popupwindow_send_gift_recharge);
        viewPager = (ViewPager) getActivity().findViewById(R.id.popupwindow_viewPager);
        less = (ImageView) getActivity().findViewById(R.id.popupwindow_send_gift_less);
        add = (ImageView) getActivity().findViewById(R.id.popupwindow_send_gift_add);
        numValues = (TextView) getActivity().findViewById(R.id.popupwindow_send_gift_numValues);
        sendGift = (TextView) getActivity().findViewById(R.id.popupwindow_send_gift_send);
        Logger.i("test", "getCoins" + dataBean.getData().getCoins());
        // Relies on dataBean from the last getGiftInfo call; the balance is shown as the server
        // sent it.
        coinsBanlance.setText(dataBean.getData().getCoins());
        final List<View> adapterView = new ArrayList<>();
        // One pager page is inflated per giftCount, and ViewPageAdapter shares giftBeanList across
        // those pages.
        for (int i = 0; i < giftCount; i++)
        {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.viewpager_send_gift, null, false);
            adapterView.add(view);
        }
        Logger.i("log", "adapterView" + adapterView.size());
        ViewPageAdapter viewPageAdapter = new ViewPageAdapter(adapterView, giftBeanList, getActivity());
        Logger.i("log", "giftBeanList" + giftBeanList.size());
        viewPager.setAdapter(viewPageAdapter);
        // Gift taps inside the pager come back through linearLayoutListner, which records giftId.
        viewPageAdapter.setOnLinearLayoutListner(SingerDetailListFragment.this);
        topDismiss = (LinearLayout) getActivity().findViewById(R.id.popupwindow_send_gift_dismiss);

        reCharge.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), MyCoinsActivity.class);
                // Opens the coin screen while the popup stays as it is.
                startActivity(intent);
            }
        });

        less.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The count never drops below 1; at 1 the minus button is disabled and shows its
                // inactive icon.
                if (giftNum != 1)
                {
                    giftNum--;
                    numValues.setText(String.valueOf(giftNum));
                    if (giftNum == 1)
                    {
                        less.setClickable(false);
                        less.setImageResource(R.mipmap.ico_send_gift_less);
                    }
                }
                else
                {
                    less.setClickable(false);
                    less.setImageResource(R.mipmap.ico_send_gift_less);
                }

            }
        });
        add.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each tap adds one and, once the count is above 1, restores the active minus icon
                // and makes it clickable again.
                giftNum++;
                numValues.setText(String.valueOf(giftNum));
                if (giftNum != 1)
                {
                    less.setImageResource(R.mipmap.ico_send_gift_lessed);
                    less.setClickable(true);
                }

            }
        });
        sendGift.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Logger.i("log", "giftNum:" + giftNum);
                // Sends the current count and whichever gift was last chosen, or the default
                // giftId if none was tapped.
                sendGiftHttp(String.valueOf(giftNum), giftId);
            }
        });
        topDismiss.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Closes the popup without sending; giftNum and giftId stay as they are.
                popupWindowSendGift.dismiss();
            }
        });
    }

    /**
     * 送礼物
     */
    public void sendGiftHttp(final String count, String giftId)
    {
        // Sends to the row stored in feed_id with the chosen count and gift id, all signed
        // together.
        String url = "https://app-server.example/api/Gift/gift";
        Map<String, String> map = new TreeMap<>();
        map.put("token", MyApplication.appUser.getToken());
        // Timestamp in seconds, taken once so it is the same in the signature and in the body.
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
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
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>()
        {
            @Override
            public void onStart()
            {
                super.onStart();
                showLoading();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                dismissLoading();
                try
                {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // Code 0 closes the popup and updates the row's coin total; code 1 only shows
                    // the message; any other code also opens the coin screen.
                    if (jsonObject.getInt("code") == 0)
                    {
                        getToast(jsonObject.getString("msg"));
                        popupWindowSendGift.dismiss();
                        // coins_num is the row's new total from the server, applied to the row
                        // remembered when the gift button was tapped.
                        updateItemTotalCoins(currentItemPosition, jsonObject.getInt("coins_num"));
                    }
                    else if (jsonObject.getInt("code") == 1)
                    {
                        getToast(jsonObject.getString("msg"));
                    }
                    else
                    {
                        getToast(jsonObject.getString("msg"));
                        Intent intent = new Intent(getActivity(), MyCoinsActivity.class);
                        startActivity(intent);

                    }
                } catch (JSONException e)
                {
                    // A body that is not JSON or lacks code or msg is only printed, and the popup
                    // stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s)
            {
                dismissLoading();
            }
        });
    }

    /**
     * 设置礼物ID
     */
    @Override
    public void linearLayoutListner(int position)
    {
        // position indexes giftBeanList, so it must lie within the list built from the last gift
        // response.
        giftId = giftBeanList.get(position).getId();
    }

    public void updateItemTotalCoins(int position, int totalCoins)
    {
        // Same visible-row mapping as updateItemLadus: only a row on screen can be updated, and an
        // off-screen row is skipped.
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        Logger.i("firstVisiblePosition", "" + firstVisiblePosition);
        Logger.i("lastVisiblePosition", "" + lastVisiblePosition);
        Logger.i("position", "" + position);
        if (position < firstVisiblePosition || position > lastVisiblePosition)
        {
            return;
        }
        else
        {
            View view = listView.getChildAt(position - firstVisiblePosition);
            TextView coins_Num = (TextView) view.findViewById(R.id.coin_num);
            // Shows the total followed by the coin suffix; unlike the like count, the row data
            // itself is not changed here.
            coins_Num.setText(totalCoins + "金币");
        }
    }
}
