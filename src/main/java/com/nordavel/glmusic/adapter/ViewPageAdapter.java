/*
 * Turns a fixed list of pre-built page views into ViewPager pages and fills the gift slots on each
 * page when the pager creates it. When the pager asks for a page, instantiateItem passes it to
 * findViewById. That method looks up the eight cover, title, price and slot-layout views on the
 * page, fills page 0 from the constructor's gift list and any other page from upBeanList, and the
 * page is then added to the container. Tapping a slot reports its index within the page to the
 * registered OnLineatLayoutListner. On page 0 the tapped slot also gets the active background, and
 * the previously tapped slot goes back to the normal one. The four view lists are shared by all
 * pages and rebuilt on every findViewById call, so they describe only the page passed in most
 * recently.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.entity.GiftIndex;
import com.nordavel.glmusic.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * All three OnPageChangeListener methods are implemented, but only onPageSelected does anything,
 * and that is a log line.
 */
public class ViewPageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * One pager page per entry, in this order; the same View object is reused whenever the pager
     * creates that position again, so its old slot contents stay until they are overwritten.
     */
    private List<View> views;
    /**
     * Gifts for page 0; entry i fills slot i, so it is read by index against the eight slot lists.
     */
    private List<GiftIndex.DataBean.GiftBean> giftBeen;
    private Context mContext;

    //GiftIndex  Bean类
    private GiftIndex upIndexBean;

    //viewpager 布局
    private ImageView cover_one;
    private ImageView cover_two;
    private ImageView cover_three;
    private ImageView cover_four;
    private ImageView cover_five;
    private ImageView cover_six;
    private ImageView cover_seven;
    private ImageView cover_eight;

    private TextView title_one;
    private TextView title_two;
    private TextView title_three;
    private TextView title_four;
    private TextView title_five;
    private TextView title_six;
    private TextView title_seven;
    private TextView title_eight;

    private TextView price_one;
    private TextView price_two;
    private TextView price_three;
    private TextView price_four;
    private TextView price_five;
    private TextView price_six;
    private TextView price_seven;
    private TextView price_eight;

    private LinearLayout id_one;
    private LinearLayout id_two;
    private LinearLayout id_three;
    private LinearLayout id_four;
    private LinearLayout id_five;
    private LinearLayout id_six;
    private LinearLayout id_seven;
    private LinearLayout id_eight;

    //当前选中的金币布局
    LinearLayout currentCoinLayout;

    /**
     * Called from every slot click handler without a null check, so it has to be set before a slot
     * can be tapped.
     */
    private OnLineatLayoutListner onLinearLayoutListner;

    /**
     * Indexed 0 to 7 for slots one to eight, and the three lists below use the same order; a click
     * index means a position in these lists.
     */
    private List<LinearLayout> linearLayoutViews = new ArrayList<>();
    private List<ImageView> imgViews = new ArrayList<>();
    private List<TextView> titleViews = new ArrayList<>();
    private List<TextView> priceViews = new ArrayList<>();

    /**
     * Every page after page 0 is filled from this one list, starting again at index 0.
     */
    private List<GiftIndex.DataBean.GiftBean> upBeanList = new ArrayList<>();


    /**
     * 构造方法
     */
    public ViewPageAdapter(List<View> views, List<GiftIndex.DataBean.GiftBean> giftBeen, Context mContext) {
        this.views = views;
        this.giftBeen = giftBeen;
        this.mContext = mContext;
        Logger.i("log", "ViewPageAdapter进来了");
    }

    @Override
    public int getCount() {
        // The page count comes from the supplied views, not from either gift list.
        return views.size();
    }

    /**
     * 初始化每一页
     *
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        //获取对应索引的view
        View view=views.get(position);
        //初始化每一页数据 position==0说明是金币区
        findViewById(view, position);
        //添加到pageview
        container.addView(view);
        // The page View itself is the key object, which lets isViewFromObject compare by identity
        // and destroyItem cast it back to View.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity holds because instantiateItem returns the page view itself.
        return view == object; //固定写法
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the page; the View stays in views and is added again if the pager returns
        // to this position.
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Selecting a page does not touch slot state or currentCoinLayout.
        Logger.i("log", "onPageSelected进来了");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 这里根据不同的position的view进行控件的初始化
     *
     * @param view
     * @param position
     */
    public void findViewById(final View view, final int position) {

        // The lists hold this page's eight slots only, so index i is this page's slot i.
        imgViews.clear();
        titleViews.clear();
        priceViews.clear();
        linearLayoutViews.clear();
        // These fields are overwritten for each page, so once several pages exist they point at
        // the last one found.
        cover_one = (ImageView) view.findViewById(R.id.viewpager_send_gift_cover_one);
        cover_two = (ImageView) view.findViewById(R.id.viewpager_send_gift_cover_two);
        cover_three = (ImageView) view.findViewById(R.id.viewpager_send_gift_cover_three);
        cover_four = (ImageView) view.findViewById(R.id.viewpager_send_gift_cover_four);
        cover_five = (ImageView) view.findViewById(R.id.viewpager_send_gift_cover_five);
        cover_six = (ImageView) view.findViewById(R.id.viewpager_send_gift_cover_six);
        cover_seven = (ImageView) view.findViewById(R.id.viewpager_send_gift_cover_seven);
        cover_eight = (ImageView) view.findViewById(R.id.viewpager_send_gift_cover_eight);

        imgViews.add(cover_one);
        imgViews.add(cover_two);
        imgViews.add(cover_three);
        imgViews.add(cover_four);
        imgViews.add(cover_five);
        imgViews.add(cover_six);
        imgViews.add(cover_seven);
        imgViews.add(cover_eight);

        Logger.i("log", "imgViews添加完成");
        title_one = (TextView) view.findViewById(R.id.viewpager_send_gift_title_one);
        title_two = (TextView) view.findViewById(R.id.viewpager_send_gift_title_two);
        title_three = (TextView) view.findViewById(R.id.viewpager_send_gift_title_three);
        title_four = (TextView) view.findViewById(R.id.viewpager_send_gift_title_four);
        title_five = (TextView) view.findViewById(R.id.viewpager_send_gift_title_five);
        title_six = (TextView) view.findViewById(R.id.viewpager_send_gift_title_six);
        title_seven = (TextView) view.findViewById(R.id.viewpager_send_gift_title_seven);
        title_eight = (TextView) view.findViewById(R.id.viewpager_send_gift_title_eight);


        titleViews.add(title_one);
        titleViews.add(title_two);
        titleViews.add(title_three);
        titleViews.add(title_four);
        titleViews.add(title_five);
        titleViews.add(title_six);
        titleViews.add(title_seven);
        titleViews.add(title_eight);
        Logger.i("log", "titleViews添加完成");
        price_one = (TextView) view.findViewById(R.id.viewpager_send_gift_price_one);
        price_two = (TextView) view.findViewById(R.id.viewpager_send_gift_price_two);
        price_three = (TextView) view.findViewById(R.id.viewpager_send_gift_price_three);
        price_four = (TextView) view.findViewById(R.id.viewpager_send_gift_price_four);
        price_five = (TextView) view.findViewById(R.id.viewpager_send_gift_price_five);
        price_six = (TextView) view.findViewById(R.id.viewpager_send_gift_price_six);
        price_seven = (TextView) view.findViewById(R.id.viewpager_send_gift_price_seven);
        price_eight = (TextView) view.findViewById(R.id.viewpager_send_gift_price_eight);


        priceViews.add(price_one);
        priceViews.add(price_two);
        priceViews.add(price_three);
        priceViews.add(price_four);
        priceViews.add(price_five);
        priceViews.add(price_six);
        priceViews.add(price_seven);
        priceViews.add(price_eight);
        Logger.i("log", "priceViews添加完成");
        // The layouts are looked up from eight down to one, but the adds below run one to eight,
        // and that order is what the click index follows.
        id_eight = (LinearLayout) view.findViewById(R.id.viewpager_send_gift_id_eight);
        id_seven = (LinearLayout) view.findViewById(R.id.viewpager_send_gift_id_seven);
        id_six = (LinearLayout) view.findViewById(R.id.viewpager_send_gift_id_six);
        id_five = (LinearLayout) view.findViewById(R.id.viewpager_send_gift_id_five);
        id_four = (LinearLayout) view.findViewById(R.id.viewpager_send_gift_id_four);
        id_three = (LinearLayout) view.findViewById(R.id.viewpager_send_gift_id_three);
        id_two = (LinearLayout) view.findViewById(R.id.viewpager_send_gift_id_two);
        id_one = (LinearLayout) view.findViewById(R.id.viewpager_send_gift_id_one);

        linearLayoutViews.add(id_one);
        linearLayoutViews.add(id_two);
        linearLayoutViews.add(id_three);
        linearLayoutViews.add(id_four);
        linearLayoutViews.add(id_five);
        linearLayoutViews.add(id_six);
        linearLayoutViews.add(id_seven);
        linearLayoutViews.add(id_eight);

        // Page 0 is filled from giftBeen and is the only page whose slots change background when
        // tapped.
        if (position == 0) {

            // The loop runs over the gifts, not the eight slots: with 5 gifts, slots 0 to 4 are
            // filled and slots 5 to 7 keep what they already show and get no listener.
            for (int i = 0; i < giftBeen.size(); i++) {

                //现在开始初始化数据
                Glide.with(mContext)
                        .load(giftBeen.get(i).getCover())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(imgViews.get(i));
                // The cover above is loaded with Glide, which caches it on disk but skips the
                // memory cache, so re-creating a page reloads from disk or network.
                titleViews.get(i).setText(giftBeen.get(i).getTitle());
                priceViews.get(i).setText(giftBeen.get(i).getPrice());
                // The gold coin icon is drawn to the left of the price text at the drawable's own
                // intrinsic size.
                priceViews.get(i).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ico_gold_coins),
                        null, null, null);
                // A final copy of i lets the anonymous listener capture it; the value is the slot
                // index within this page.
                final int finalI = i;
                linearLayoutViews.get(i).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The listener is told before the highlight moves to the tapped slot.
                        onLinearLayoutListner.linearLayoutListner(finalI);
                        Logger.i("log", "finalI:" + finalI);
                        LinearLayout llview = null;
                        // Only a view whose id differs from user_detail_follows_num is cast and
                        // highlighted; the slot layouts carry their own viewpager_send_gift_id
                        // ids.
                        if (view.getId() != R.id.user_detail_follows_num) {

                            llview = (LinearLayout) view;

                            // Single selection: tap slot 2, then slot 5. The first tap only marks
                            // slot 2 active. The second resets slot 2 to btn_coin_recharge, stores
                            // slot 5 and marks it active. Tapping the same slot twice resets it
                            // and sets it active again.
                            if (currentCoinLayout == null) {
                                currentCoinLayout = llview;
                                llview.setBackgroundResource(R.drawable.btn_coin_recharge_active);
                            } else {
                                currentCoinLayout.setBackgroundResource(R.drawable.btn_coin_recharge);
                                currentCoinLayout = llview;
                                llview.setBackgroundResource(R.drawable.btn_coin_recharge_active);
                            }
                        }
                    }
                });


            }

        } else {
            //添加UPbean里面的数据
            for (int i = 0; i < upBeanList.size(); i++) {

                // Same loading rules as page 0: disk caching of both source and transformed
                // images, memory cache skipped, no error image.
                Glide.with(mContext)
                        .load(upBeanList.get(i).getCover())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .into(imgViews.get(i));
                titleViews.get(i).setText(upBeanList.get(i).getTitle());
                priceViews.get(i).setText(upBeanList.get(i).getPrice());
                priceViews.get(i).setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.ico_gold_coins),
                        null, null, null);
                final int finalI = i;
                linearLayoutViews.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // These pages only report the index and keep no highlight; because the
                        // index is per page, slot 0 on page 1 reports 0 just as slot 0 on page 0
                        // does.
                        onLinearLayoutListner.linearLayoutListner(finalI);
                    }
                });
            }

        }


    }

    /**
     * Should be set before the user can tap a slot, since every click handler calls this listener
     * directly.
     */
    public void setOnLinearLayoutListner(OnLineatLayoutListner onLinearLayoutListner) {
        this.onLinearLayoutListner = onLinearLayoutListner;
    }

    /**
     * position is the tapped slot's index within its page, 0 to 7.
     */
    public interface OnLineatLayoutListner {
        void linearLayoutListner(int position);
    }


}
