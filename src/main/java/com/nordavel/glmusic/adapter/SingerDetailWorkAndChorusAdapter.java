/*
 * Fills rows of a singer's works list or chorus list from SingerDetailWC list items, reusing a
 * recycled row's holder through its tag. For each row, getView writes the texts, the like icon and
 * image loads, and shows or hides the chorus views by the type string. It also lays out up to five
 * supporter avatars through setCircleImageView and hidenImag, and starts a reverse geocode whose
 * answer lands later in the row's location text. Taps on the row's controls go to the
 * OnChorusListner given through setOnChorusListner, while taps on a supporter avatar open
 * UserDetailActivity directly.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.UserDetailActivity;
import com.nordavel.glmusic.service.entity.SingerDetailWC;
import com.nordavel.glmusic.util.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Project:GLMusic
 * Description：
 * 歌手作品和合唱列表适配器
 */
public class SingerDetailWorkAndChorusAdapter extends MBaseAdapter<SingerDetailWC.DataBean.ListBean> {
    //1、作品   2、合唱
    private String type;
    /**
     * Callbacks for the row's five tap targets; each receives the item that sits at the tapped
     * row's position in the list when the tap happens.
     */
    public interface OnChorusListner{
        void onToUserListner(SingerDetailWC.DataBean.ListBean singerDetailWC);
        void onToDetailListner(SingerDetailWC.DataBean.ListBean singerDetailWC,int position);
        void onLikeListner(int position,SingerDetailWC.DataBean.ListBean singerDetailWC);
        void onSendGifrListner(int position,SingerDetailWC.DataBean.ListBean singerDetailWC);
        void onToChorusListner(SingerDetailWC.DataBean.ListBean singerDetailWC);
    }
    /**
     * Must be set before the user taps any of these controls, since the click handlers call it
     * without checking for null.
     */
    private OnChorusListner onChorusListner;

    /**
     * type is kept as given and read on every getView; a null type makes getView throw when it
     * calls equals.
     */
    public SingerDetailWorkAndChorusAdapter(Context context, List<SingerDetailWC.DataBean.ListBean> list,String type) {
        super(context, list);
        this.type=type;
    }

    /**
     * Replaces any earlier listener; rows already shown use the new one too, because their
     * handlers read this field at click time.
     */
    public void setOnChorusListner(OnChorusListner onChorusListner) {
        this.onChorusListner = onChorusListner;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        // A null convertView means there is no row to recycle: a new row is inflated without
        // attaching it to parent, and its holder is stored as the tag so later reuse skips the id
        // lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chorus_activity, parent, false);
            viewHold = new ViewHold(convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        SingerDetailWC.DataBean.ListBean listBean = list.get(position);

        /**
         *头像和歌曲封面
         */
        Glide.with(context).load(listBean.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.mipmap.init_img).into(viewHold.avatar);
        // Like the avatar load above, this load skips the memory cache, uses the disk cache, and
        // shows init_img if it fails.
        Glide.with(context).load(listBean.getCover()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.mipmap.init_img).into(viewHold.cover);

        viewHold.content.setText(listBean.getContent());
        viewHold.song_title.setText(listBean.getSong_title());
        viewHold.plays_num.setText(listBean.getPlays_num());
        viewHold.lauds_num.setText(listBean.getLauds_num());
        viewHold.comments_num.setText(listBean.getComments_num());
        // Counts get fixed text around them: a coins_num of 30 shows "30金币", a coin_count of 2
        // shows "+2", and tran_time is followed by " · ".
        viewHold.coins_num.setText(listBean.getCoins_num() + "金币");
        viewHold.coins_count.setText("+" + listBean.getCoin_count());
        viewHold.tran_time.setText(listBean.getTran_time() + " · ");
        viewHold.username.setText(listBean.getUsername());

        // Type "1" hides the chorus tag and button, and type "2" shows them; any other value
        // leaves both as the recycled row last had them.
        if (type.equals("1")){
            viewHold.choursTag.setVisibility(View.GONE);
            viewHold.toChorus.setVisibility(View.GONE);
        } else if (type.equals("2")){
            viewHold.choursTag.setVisibility(View.VISIBLE);
            viewHold.toChorus.setVisibility(View.VISIBLE);
        }

        /**
         *判断点赞还是点赞后
         */
        viewHold.isLike.setText("点赞");
        // The label stays "点赞" either way; only the left icon marks the state, with is_lauds 0
        // meaning not yet liked and any other value meaning liked.
        if (listBean.getIs_lauds() == 0) {
            viewHold.isLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_dynamic_item_laduis), null, null, null);
        } else {
            viewHold.isLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_dynamic_item_laduised), null, null, null);
        }

        /**
         *打赏列表
         */
        final List<SingerDetailWC.DataBean.ListBean.CoinListBean> coinListBean = list.get(position).getCoin_list();
        // Slot order here is the order supporters fill: the first supporter in coin_list goes to
        // ov, the fifth to fiv.
        final CircleImageView[] imageViews = {viewHold.ov, viewHold.tv, viewHold.thv, viewHold.fv, viewHold.fiv};
        // With no supporters every slot is hidden, since a recycled row may still show avatars
        // from its last item.
        if (coinListBean.size() == 0) {
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[i].setVisibility(View.GONE);
            }
        } else {
            for (int i = 0; i <= coinListBean.size(); i++) {
                // setCircleImageView works from the list size and the slots; with 2 supporters it
                // fills ov and tv and hides the other three.
                setCircleImageView(coinListBean.size(), imageViews, coinListBean);
            }
        }

        /**
         *点击头像进入他人详情
         */
        viewHold.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handlers read the item at click time, so after the list changes a tap reports
                // the item now at this position, not the one drawn.
                SingerDetailWC.DataBean.ListBean listBean = list.get(position);
                onChorusListner.onToUserListner(listBean);
            }
        });

        /**
         *进入详情
         */
        viewHold.toDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind replaces the handler left on a recycled row, so a tap never reports
                // the row's previous position.
                SingerDetailWC.DataBean.ListBean listBean = list.get(position);
                onChorusListner.onToDetailListner(listBean, position);
            }
        });

        /**
         *点赞和取消点赞
         */
        viewHold.isLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingerDetailWC.DataBean.ListBean listBean = list.get(position);
                // Only reports the tap; the adapter does not change is_lauds or the icon itself,
                // so the listener must update the item and refresh the list for the icon to
                // change.
                onChorusListner.onLikeListner(position, listBean);

            }
        });

        /**
         *打赏
         */
        viewHold.sendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingerDetailWC.DataBean.ListBean listBean = list.get(position);
                onChorusListner.onSendGifrListner(position, listBean);
            }
        });

        /**
         *去合唱
         */
        viewHold.toChorus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingerDetailWC.DataBean.ListBean listBean = list.get(position);
                // This button is hidden for type "1", so works rows do not fire this callback.
                onChorusListner.onToChorusListner(listBean);
            }
        });

        /**
         *显示位置
         */
        // Latitude and longitude arrive as strings and must parse as numbers. A row looks up a
        // place only when both are non-zero; otherwise it shows "未知".
        // The tag names the item the row shows, so a late lookup for an earlier one is dropped.
        viewHold.location.setTag(listBean);
        // Because && stops early, a zero latitude means the longitude string is never parsed;
        // "0.0" and "-0" also count as zero.
        if (Double.parseDouble(listBean.getLatitude()) != 0 && Double.parseDouble(listBean.getLongitude()) != 0) {
            Logger.i("location","name:"+listBean.getUsername());
            double lat = Double.valueOf(listBean.getLatitude());
            double lng = Double.valueOf(listBean.getLongitude());
            // Clears the text a recycled row may still show for its last item while the lookup is
            // pending.
            viewHold.location.setText("");
            // A new coder is made on every bind, including rebinds of the same row; each one frees
            // itself in its result callback.
            GeoCoder geoCoder = GeoCoder.newInstance();
            final ViewHold finalViewHold1 = viewHold;
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // The coder is freed once its answer is in; freed before, it would drop the answer.
                    geoCoder.destroy();
                    // Compared by reference: if the list is reloaded with a new but equal item
                    // object, the pending answer is dropped too.
                    if (finalViewHold1.location.getTag() != listBean) {
                        return;
                    }
                    // A missing result or any error code shows "未知", the same text as a zero
                    // coordinate.
                    if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                        finalViewHold1.location.setText("未知");
                        return;
                    } else {
                        // The full address goes only to the log; the row shows just the city from
                        // the address detail.
                        Logger.i("location","location:"+reverseGeoCodeResult.getAddress());
                        //获取反向地理编码结果
                        finalViewHold1.location.setText(reverseGeoCodeResult.getAddressDetail().city);
                    }
                }
            });

            // The lookup runs asynchronously; getView returns before the answer, which arrives in
            // the listener above.
            geoCoder.reverseGeoCode((new ReverseGeoCodeOption())
                    .location(new LatLng(lat, lng)));

        } else {
            viewHold.location.setText("未知");
        }



        return convertView;
    }

    /**
     * This shows the avatar of the supporter at position and makes it visible again after an
     * earlier hide. Tapping it opens UserDetailActivity with that supporter's uid as a string
     * extra. position must be below the list size.
     */
    public void setRewardCircleImageView(CircleImageView circleImageView, final List<SingerDetailWC.DataBean.ListBean.CoinListBean> coinListBeans, final int position) {
        circleImageView.setVisibility(View.VISIBLE);
        Glide.with(context).load(coinListBeans.get(position).getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.mipmap.init_img).into(circleImageView);
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("uid", coinListBeans.get(position).getUid());

                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }

    /**
     * 根据个数来改变头像位置
     *
     * @param len
     * @param circleImageView
     * @param coinListBeans
     */
    public void setCircleImageView(int len, CircleImageView[] circleImageView, List<SingerDetailWC.DataBean.ListBean.CoinListBean> coinListBeans) {
        // With len from 1 to 5, the first len slots are filled in list order and the rest are
        // hidden. For example, len 3 fills slots 0–2 and hides 3 and 4. Len 5 or more fills all
        // slots from the first five and hides none. A len below 1 changes no slot.
        switch (Math.min(len, circleImageView.length)) {
            case 1:
                setRewardCircleImageView(circleImageView[0], coinListBeans, 0);
                // Hides slots 1 to 4; in this case and the ones below, hidenImag starts at the
                // count of filled slots.
                hidenImag(circleImageView, 1);

                break;
            case 2:
                setRewardCircleImageView(circleImageView[0], coinListBeans, 0);
                setRewardCircleImageView(circleImageView[1], coinListBeans, 1);
                hidenImag(circleImageView, 2);

                break;
            case 3:
                setRewardCircleImageView(circleImageView[0], coinListBeans, 0);
                setRewardCircleImageView(circleImageView[1], coinListBeans, 1);
                setRewardCircleImageView(circleImageView[2], coinListBeans, 2);
                hidenImag(circleImageView, 3);

                break;
            case 4:
                setRewardCircleImageView(circleImageView[0], coinListBeans, 0);
                setRewardCircleImageView(circleImageView[1], coinListBeans, 1);
                setRewardCircleImageView(circleImageView[2], coinListBeans, 2);
                setRewardCircleImageView(circleImageView[3], coinListBeans, 3);
                hidenImag(circleImageView, 4);

                break;
            case 5:
                setRewardCircleImageView(circleImageView[0], coinListBeans, 0);
                setRewardCircleImageView(circleImageView[1], coinListBeans, 1);
                setRewardCircleImageView(circleImageView[2], coinListBeans, 2);
                setRewardCircleImageView(circleImageView[3], coinListBeans, 3);
                setRewardCircleImageView(circleImageView[4], coinListBeans, 4);
                break;
            // Reached only for a count of 0 or less; getView never calls this with an empty list,
            // because it hides the slots itself in that case.
            default:

                break;
        }
    }

    //隐藏头像
    public void hidenImag(CircleImageView[] circleImageView, int start) {
        // Hides from start through the last slot; a start equal to or past the array length hides
        // nothing, and a negative start throws.
        for (int i = start; i < circleImageView.length; i++) {
            circleImageView[i].setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the value; rows already on screen keep their chorus views as they are until
     * getView binds them again.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Holds one row's views so a recycled row needs no new id lookups; the constructor fills every
     * field through the matching _ViewBinding class.
     */
    public class ViewHold {
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.username)
        TextView username;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.cover)
        ImageView cover;
        @BindView(R.id.song_title)
        TextView song_title;
        @BindView(R.id.plays_num)
        TextView plays_num;
        @BindView(R.id.lauds_num)
        TextView lauds_num;
        @BindView(R.id.comments_num)
        TextView comments_num;
        @BindView(R.id.item_feed_coinsCount)
        TextView coins_count;
        @BindView(R.id.coin_num)
        TextView coins_num;
        @BindView(R.id.tran_time)
        TextView tran_time;

        @BindView(R.id.item_feed_todetail)
        LinearLayout toDetail;
        @BindView(R.id.item_feed_islike)
        TextView isLike;
        @BindView(R.id.item_feed_sendgift)
        TextView sendGift;

        @BindView(R.id.item_feed_oiv)
        CircleImageView ov;
        @BindView(R.id.item_feed_tiv)
        CircleImageView tv;
        @BindView(R.id.item_feed_thiv)
        CircleImageView thv;
        @BindView(R.id.item_feed_fiv)
        CircleImageView fv;
        @BindView(R.id.item_feed_fiiv)
        CircleImageView fiv;

        @BindView(R.id.item_feed_fragment_follome_tv)
        TextView toChorus;
        @BindView(R.id.item_chorus_activity_chorustag)
        TextView choursTag;
        @BindView(R.id.location)
        TextView location;

        public ViewHold(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
