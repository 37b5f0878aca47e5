/*
 * Fills the rows of a list of chorus posts: each row shows the poster, cover, counts, like state,
 * up to five coin givers and a place name. getView takes a row's ViewHold back from the row tag,
 * fills it from list, and attaches click handlers. These handlers pass the post, and for some the
 * row index, to the OnChorusListner set through setOnChorusListner. setCircleImageView fills the
 * coin-giver slots with help from setRewardCircleImageView and hidenImag. The place name comes
 * from an asynchronous Baidu reverse geocode, and its answer is written only if the row still
 * shows the same post.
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
import com.nordavel.glmusic.service.entity.Chorus;
import com.nordavel.glmusic.util.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChorusAdapter extends MBaseAdapter<Chorus.DataBean> {
    /**
     * Receives all five row click events. It must be set before any row is tapped, since the
     * handlers call it without a null check.
     */
    private OnChorusListner onChorusListner;

    public ChorusAdapter(Context context, List<Chorus.DataBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated and bound once, and its holder is stored in the row tag. A
        // recycled row takes its holder back from that tag, so every field below must be reset for
        // the new post.
        ViewHold viewHold = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_chorus_activity, viewGroup, false);
            viewHold = new ViewHold(view);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }

        final Chorus.DataBean data = list.get(i);
        // Images are cached on disk but not in memory, and a failed load shows init_img.
        Glide.with(context).load(data.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.mipmap.init_img).into(viewHold.avatar);
        Glide.with(context).load(data.getCover()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.mipmap.init_img).into(viewHold.cover);
        viewHold.content.setText(data.getContent());
        viewHold.song_title.setText(data.getSong_title());
        viewHold.plays_num.setText(data.getPlays_num());
        viewHold.lauds_num.setText(data.getLauds_num());
        viewHold.comments_num.setText(data.getComments_num());
        // The coin total gets the 金币 suffix, the coin count a leading "+" (3 becomes "+3"), and
        // the time a trailing " · " separator.
        viewHold.coins_num.setText(data.getCoins_num() + "金币");
        viewHold.coins_count.setText("+" + data.getCoin_count());
        viewHold.tran_time.setText(data.getTran_time() + " · ");
        viewHold.username.setText(data.getUsername());
        viewHold.isLike.setText("点赞");
        // An is_lauds of 0 shows the not-liked icon at the left of the like text; any other value
        // shows the liked icon.
        if (data.getIs_lauds() == 0) {
            viewHold.isLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_dynamic_item_laduis), null, null, null);
        } else {
            viewHold.isLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_dynamic_item_laduised), null, null, null);
        }


        // The coin list must be non-null. With no givers all five slots are hidden; otherwise
        // setCircleImageView shows the first givers, up to five, and hides the slots left over.
        List<Chorus.DataBean.CoinListBean> coinListBean = list.get(i).getCoin_list();
        // The array order fixes the slot order: the first giver goes to ov and the fifth to fiv.
        CircleImageView[] imageViews = {viewHold.ov, viewHold.tv, viewHold.thv, viewHold.fv, viewHold.fiv};
        if (coinListBean.size() == 0) {
            for (int index = 0; index < imageViews.length; index++) {
                imageViews[index].setVisibility(View.GONE);
            }
        } else {
            for (int index = 0; index <= coinListBean.size(); index++) {
                setCircleImageView(coinListBean.size(), imageViews, coinListBean);
            }
        }

        // Handlers are replaced on every getView, so a recycled row never keeps an earlier post's
        // handler. Each handler reads list.get(i) when clicked, so it sees whatever the list holds
        // at that index at that moment.
        viewHold.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Chorus.DataBean data = list.get(i);
                onChorusListner.onToUserListner(data);
            }
        });

        viewHold.toDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Chorus.DataBean data = list.get(i);
                onChorusListner.onToDetailListner(data, i);
            }
        });
        viewHold.isLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Chorus.DataBean data = list.get(i);
                onChorusListner.onLikeListner(i, data);
            }
        });

        viewHold.sendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Chorus.DataBean data = list.get(i);
                onChorusListner.onSendGifrListner(i, data);
            }
        });

        viewHold.toChorus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Chorus.DataBean data = list.get(i);
                onChorusListner.onToChorusListner(data);
            }
        });


        // Latitude and longitude must be numeric strings, because parseDouble throws on null or
        // non-numeric text. A zero in either coordinate counts as no location and shows "未知".
        // The tag names the post the row shows, so a late lookup for an earlier one is dropped.
        viewHold.location.setTag(data);
        if (Double.parseDouble(data.getLatitude()) == 0 || Double.parseDouble(data.getLongitude()) == 0) {
            viewHold.location.setText("未知");
        } else {
            //根据经纬度获取详细地址
            Logger.i("location", "name:" + data.getUsername());
            double lat = Double.valueOf(data.getLatitude());
            double lng = Double.valueOf(data.getLongitude());
            // Blanking the text keeps a recycled row from showing the previous post's place while
            // this lookup is pending.
            viewHold.location.setText("");
            // Each lookup gets its own GeoCoder, and its listener destroys that coder when the
            // answer comes.
            GeoCoder geoCoder = GeoCoder.newInstance();
            // viewHold is assigned in two branches above, so the anonymous listener needs this
            // final copy to reach it.
            final ViewHold finalViewHold1 = viewHold;
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                // Left empty because only a reverse lookup is ever started on this coder.
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // The coder is freed once its answer is in; freed before, it would drop the answer.
                    geoCoder.destroy();
                    if (finalViewHold1.location.getTag() != data) {
                        return;
                    }
                    // A null result or any error code shows 未知. On success only the city is shown,
                    // while the full address goes to the log.
                    if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        //获取反向地理编码结果
                        Logger.i("location", "location:" + reverseGeoCodeResult.getAddress());
                        finalViewHold1.location.setText(reverseGeoCodeResult.getAddressDetail().city);
                    } else {
                        finalViewHold1.location.setText("未知");
                    }
                }
            });
            // The call returns at once; the answer comes later through the listener set above.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(new LatLng(lat, lng)));

        }

        return view;
    }

    /**
     * Makes a slot visible again, since a recycled row may have hidden it, and loads the giver at
     * position into it. A tap then opens UserDetailActivity with that giver's uid under the key
     * uid. The list must have an element at position, because the tap reads it again when clicked.
     */
    public void setRewardCircleImageView(final CircleImageView circleImageView, final List<Chorus.DataBean.CoinListBean> coinListBeans, final int position) {
        circleImageView.setVisibility(View.VISIBLE);
        Glide.with(context).load(coinListBeans.get(position).getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.mipmap.init_img).into(circleImageView);
        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("uid", coinListBeans.get(position).getUid());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Fills the first len slots from the list and hides the rest through hidenImag. Case 5 hides
     * nothing because every slot is used; a len above 5 fills the five slots from the first five
     * givers. A len below 1 matches no case and leaves all slots as they were.
     */
    public void setCircleImageView(int len, CircleImageView[] circleImageView, List<Chorus.DataBean.CoinListBean> coinListBeans) {
        // With len 3, slots 0 to 2 get givers 0 to 2 and hidenImag hides slots 3 and 4. With len
        // 8, the cap at the array length picks case 5.
        switch (Math.min(len, circleImageView.length)) {
            case 1:
                setRewardCircleImageView(circleImageView[0], coinListBeans, 0);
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
        }
    }


    /**
     * Replaces any earlier listener. Every row handler reads the field at click time, so rows
     * already shown use the new one.
     */
    public void setOnChorusListner(OnChorusListner onChorusListner) {
        this.onChorusListner = onChorusListner;
    }

    /*
    隐藏剩余圆形ImageView
     */
    public void hidenImag(CircleImageView[] circleImageView, int index) {
        // Starts at index, so an index equal to the array length hides nothing.
        for (int i = index; i < circleImageView.length; i++) {
            circleImageView[i].setVisibility(View.GONE);
        }
    }

    /**
     * The fields are package-private because the generated ChorusAdapter$ViewHold_ViewBinding
     * assigns them directly.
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

        //邀请合唱
        @BindView(R.id.item_feed_fragment_follome_tv)
        TextView toChorus;

        //地理定位
        @BindView(R.id.location)
        TextView location;

        public ViewHold(View view) {
            // Fills every @BindView field from the row view. A missing or wrongly typed view
            // throws here, at row creation.
            ButterKnife.bind(this, view);
        }
    }

    //视图的点击事件回调
    public interface OnChorusListner {
        //跳转到详情
        void onToDetailListner(Chorus.DataBean data, int position);

        //跳转到用户详情
        void onToUserListner(Chorus.DataBean data);

        /**
         * Fired by the sendGift view with the row index and its post.
         */
        void onSendGifrListner(int position, Chorus.DataBean data);

        /**
         * Fired by the like view with the row index and its post. The adapter does not change
         * is_lauds itself, so the row shows a new state only after the post data changes and
         * getView runs again.
         */
        void onLikeListner(int position, Chorus.DataBean data);

        //跳转到合唱
        void onToChorusListner(Chorus.DataBean data);
    }
}
