/*
 * Binds each Feed entry to one feed row and hands every tap in the row to a caller-supplied
 * OnClickViewListner. getView fills text and counters from the entry, loads images with Glide and
 * starts a Baidu reverse-geocode lookup for the city when coordinates are present. It fills up to
 * five tipper avatars through setCircleImageView, setRewardCircleImageView and hidenImag, and
 * picks the play icon from MusicUtil's current music id and the PlayMusicService given to
 * setService. The entry's type and chorus_feed_id switch between the follow-sing and chorus
 * frames. The listener and the service are set from outside, and the play icon only changes when a
 * row is bound again.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.nordavel.glmusic.service.entity.Feed;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.MusicUtil;
import com.nordavel.glmusic.util.PlayMusicService;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DynamicAdapter extends MBaseAdapter<Feed.DataBean> {

    /**
     * Each click handler built in getView calls this directly, so it must be set through
     * setOnClickViewListner before rows can be tapped.
     */
    private OnClickViewListner onClickViewListner;
    /**
     * Used only to choose the play icon; it stays null until setService is called.
     */
    private PlayMusicService service;
    private ListView listView;

    public void setOnClickViewListner(OnClickViewListner onClickViewListner) {
        this.onClickViewListner = onClickViewListner;
    }


    public DynamicAdapter(Context context, List<Feed.DataBean> list, ListView listView) {
        super(context, list);
        this.listView = listView;

    }


    /**
     * Row i shows list.get(i). Text, icons, visibility and text size are all set on every call,
     * because a recycled view keeps whatever its previous entry set.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // Child views are looked up once per inflated row and kept in a ViewHolder in the view's
        // tag; recycled rows take them back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_feed, viewGroup, false);
            holder.avatar = view.findViewById(R.id.avatar);//头像
            holder.username = view.findViewById(R.id.username);//姓名
            holder.follow_btn = view.findViewById(R.id.follow_btn);//已关注|关注
            holder.cover = view.findViewById(R.id.cover);//发布的图片
            holder.content = view.findViewById(R.id.content);//文字
            holder.song_title = view.findViewById(R.id.song_title);//歌名
            holder.tran_time = view.findViewById(R.id.tran_time);//时间
            holder.location = view.findViewById(R.id.location);//地理位置
            holder.plays_num = view.findViewById(R.id.plays_num);//听次数
            holder.lauds_num = view.findViewById(R.id.lauds_num);//赞次数
            holder.comments_num = view.findViewById(R.id.comments_num);//评论次数
            holder.coins_count = view.findViewById(R.id.item_feed_coinsCount);//打赏 +x金币
            holder.play_btn = view.findViewById(R.id.play_btn);//播放按钮
            holder.coins_num = view.findViewById(R.id.coin_num);//金币数
            holder.toDetail = view.findViewById(R.id.item_feed_todetail);//跳转详情
            holder.isLike = view.findViewById(R.id.item_feed_islike);//点赞 未赞
            holder.sendGift = view.findViewById(R.id.item_feed_sendgift);//送礼
            holder.ov = view.findViewById(R.id.item_feed_oiv);//第一个打赏
            holder.tv = view.findViewById(R.id.item_feed_tiv);
            holder.thv = view.findViewById(R.id.item_feed_thiv);
            holder.fv = view.findViewById(R.id.item_feed_fiv);
            holder.fiv = view.findViewById(R.id.item_feed_fiiv);
            holder.oneframeLayout = view.findViewById(R.id.item_feed_fragment_follome);//跟唱
            holder.twoframeLayout = view.findViewById(R.id.item_feed_fragment_together);//合唱
            holder.toChorus = view.findViewById(R.id.item_feed_fragment_follome_tv);//合唱
            holder.chorusMeImg = view.findViewById(R.id.item_feed_fragment_together_chorus_me);
            holder.chorusOtherImg = view.findViewById(R.id.item_feed_fragment_together_chorus_other);
            holder.chorusAdd = view.findViewById(R.id.item_user_work_add);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Glide loads skip the memory cache but keep all disk caching, so on each bind an image
        // comes from disk or the network, and a failed load shows init_img.
        Feed.DataBean bean = list.get(i);

        //头像
        Glide.with(context).load(bean.getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.mipmap.init_img).into(holder.avatar);
        //封面
        Glide.with(context).load(bean.getCover())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.mipmap.init_img).into(holder.cover);
        holder.content.setText(bean.getContent());
        holder.song_title.setText(bean.getSong_title());
        holder.plays_num.setText(bean.getPlays_num());
        holder.lauds_num.setText(bean.getLauds_num());
        holder.comments_num.setText(bean.getComments_num());
        // Coins show as the number followed by 金币, so 30 becomes "30金币". The tip count gets a
        // leading plus, as in "+5", and the time is followed by " · ".
        holder.coins_num.setText(bean.getCoins_num() + "金币");
        holder.coins_count.setText("+" + bean.getCoin_count());
        holder.tran_time.setText(bean.getTran_time() + " · ");
        holder.username.setText(bean.getUsername());

        // Coordinates arrive as strings, and a value that does not parse throws here. A zero in
        // either coordinate counts as no location and shows 未知.
        // The tag names the entry the row shows, so a late lookup for an earlier one is dropped.
        holder.location.setTag(bean);
        if (Double.parseDouble(bean.getLatitude()) != 0 && Double.parseDouble(bean.getLongitude()) != 0) {
            Logger.i("location", "name:" + bean.getUsername());
            // The old city is cleared so a recycled row shows nothing until this entry's own
            // lookup answers.
            holder.location.setText("");
            double lat = Double.valueOf(bean.getLatitude());
            double lng = Double.valueOf(bean.getLongitude());
            // Each bind that has a location makes its own GeoCoder, so fast scrolling can leave
            // several lookups running at once; only the tag ties an answer to a row.
            GeoCoder geoCoder = GeoCoder.newInstance();
            OnGetGeoCoderResultListener geoCoderResultListener = new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // The coder is freed once its answer is in; freed before, it would drop the answer.
                    geoCoder.destroy();
                    if (holder.location.getTag() != bean) {
                        return;
                    }
                    // A missing result or any error code shows 未知. Otherwise only the city from
                    // the address detail is shown, and the full address is only logged.
                    if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                        holder.location.setText("未知");
                    } else {
                        ReverseGeoCodeResult.AddressComponent addressDetail = reverseGeoCodeResult.getAddressDetail();
                        Logger.i("location", "location:" + reverseGeoCodeResult.getAddress());
                        holder.location.setText(addressDetail.city);
                    }

                }
            };
            geoCoder.setOnGetGeoCodeResultListener(geoCoderResultListener);
            ReverseGeoCodeOption op = new ReverseGeoCodeOption();
            op.location(new LatLng(lat, lng));
            // The lookup is asynchronous: getView returns before the answer, and the listener
            // later applies it if the row still shows the same entry.
            geoCoder.reverseGeoCode(op);
        } else {
            holder.location.setText("未知");
        }

        //关注|已关注
        if (bean.getIs_relation() != 0) {
            holder.follow_btn.setText("已关注");
        } else {
            holder.follow_btn.setText("+关注");
        }

        //点赞
        holder.isLike.setText("点赞");
        // The label is always 点赞; only the left-hand drawable changes, with one icon for is_lauds
        // 0 and the other for any nonzero value.
        if (bean.getIs_lauds() == 0) {
            holder.isLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_dynamic_item_laduis), null, null, null);
        } else {
            holder.isLike.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_dynamic_item_laduised), null, null, null);
        }

        //打赏人头像  只显示5个
        List<Feed.DataBean.CoinListBean> coinListBean = list.get(i).getCoin_list();
        // These are the five tipper avatar slots in display order, which setCircleImageView fills
        // from the front.
        CircleImageView[] imgArray = {holder.ov, holder.tv, holder.thv, holder.fv, holder.fiv};
        // An empty coin list hides all five slots here, because setCircleImageView leaves the
        // slots untouched for a count of 0.
        if (coinListBean.size() == 0) {
            for (int j = 0; j < imgArray.length; j++) {
                imgArray[j].setVisibility(View.GONE);
            }
        } else {
            for (int j = 0; j <= coinListBean.size(); j++) {
                setCircleImageView(coinListBean.size(), imgArray, coinListBean);
            }
        }

        //播放 暂停效果
        // The entry id is compared as a string with the id of the music currently held by
        // MusicUtil.
        if (bean.getId().equals(String.valueOf(MusicUtil.getMusicId()))) {
            // The red icon is set only for the entry whose id matches MusicUtil's, and only while
            // the service is set and isPlaying is true. A matching entry with no service, and
            // every other entry, gets the plain play icon.
            if (service != null) {
                if (service.getMediaPlayer() != null) {
                    Logger.i("feedid", "id相同");
                    if (service.isPlaying()) {
                        Logger.i("feedid", "id相同---正在播放");
                        holder.play_btn.setImageResource(R.mipmap.icon_red_play);
                    } else {
                        Logger.i("feedid", "id相同---没有播放");
                        holder.play_btn.setImageResource(R.mipmap.icon_play);
                    }
                }
            } else {
                Logger.i("feedid", "id不相同");
                holder.play_btn.setImageResource(R.mipmap.icon_play);
            }
        } else {
            Logger.i("feedid", "service==null");
            holder.play_btn.setImageResource(R.mipmap.icon_play);
        }


        //合唱 跟唱
        // Type "1" hides both chorus frames. Any other type shows the follow-sing frame when
        // chorus_feed_id is "0", and the chorus frame otherwise.
        if (bean.getType().equals("1")) {
            // The title is 14sp here and in the follow-sing branch, and 12sp only when the chorus
            // frame shows; each branch sets the size because a recycled row keeps the last one.
            holder.song_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.oneframeLayout.setVisibility(View.GONE);
            holder.twoframeLayout.setVisibility(View.GONE);
        } else {
            if (bean.getChorus_feed_id().equals("0")) {
                //跟唱
                holder.song_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.oneframeLayout.setVisibility(View.VISIBLE);
                holder.twoframeLayout.setVisibility(View.GONE);
            } else {
                //合唱
                holder.oneframeLayout.setVisibility(View.GONE);
                holder.twoframeLayout.setVisibility(View.VISIBLE);
                holder.song_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                //头像
                Glide.with(context).load(bean.getUser_avatar())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .error(R.mipmap.init_img).into(holder.chorusMeImg);
                // The chorus frame shows user_avatar in chorusMeImg and chorus_avatar in
                // chorusOtherImg, with init_img on a failed load.
                Glide.with(context).load(bean.getChorus_avatar())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .error(R.mipmap.init_img).into(holder.chorusOtherImg);

                holder.chorusAdd.setText("+");
            }
        }


        // Every handler is set again on each bind so it captures this row's i. It reads
        // list.get(i) when tapped, so it passes whatever entry sits at that position at tap time.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Feed.DataBean data = list.get(i);
                onClickViewListner.onToUserListner(data);
            }
        });
        holder.toDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Feed.DataBean beans = list.get(i);
                onClickViewListner.onToDetailListner(beans, i);
            }
        });
        holder.isLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Feed.DataBean beans = list.get(i);
                onClickViewListner.onLikeListner(i, beans, v);
            }
        });
        holder.sendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Feed.DataBean beans = list.get(i);
                onClickViewListner.onSendGifrListner(i, beans);
            }
        });
        holder.follow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Feed.DataBean data = list.get(i);
                onClickViewListner.onRelationListner(data, v);
            }
        });
        holder.play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Feed.DataBean bean = list.get(i);
                onClickViewListner.onPlayMusic(bean, v, i);
            }
        });
        holder.toChorus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Feed.DataBean bean = list.get(i);
                onClickViewListner.onToChorusListner(bean);
            }
        });

        return view;
    }


    /**
     * Until this is called, every row gets the plain play icon, because the service is consulted
     * only for the entry whose id matches MusicUtil's.
     */
    public void setService(PlayMusicService service) {
        this.service = service;
    }

    /**
     * Being static, a holder kept in a view's tag holds no reference to the adapter.
     */
    public static class ViewHolder {
        ImageView avatar;//头像
        TextView username;//姓名
        TextView follow_btn;//已关注|关注
        ImageView cover;//发布的图片
        TextView content;//文字
        TextView song_title;//歌名
        TextView tran_time;//时间
        TextView location;//地理位置
        TextView plays_num;//听次数
        TextView lauds_num;//赞次数
        TextView comments_num;//评论次数
        TextView coins_count;//打赏 +x金币
        ImageView play_btn;//播放按钮
        TextView coins_num;//金币数
        LinearLayout toDetail;//跳转详情
        TextView isLike;//点赞 未赞
        TextView sendGift;//送礼
        CircleImageView ov;//第一个打赏
        CircleImageView tv;
        CircleImageView thv;
        CircleImageView fv;
        CircleImageView fiv;
        FrameLayout oneframeLayout;//跟唱
        FrameLayout twoframeLayout;//合唱
        TextView toChorus;
        ImageView chorusMeImg;
        ImageView chorusOtherImg;
        TextView chorusAdd;
    }

    /**
     * For counts from 1 to 5, the first coinCount slots are filled and the rest are hidden. For
     * example, 3 tippers fill slots 0 to 2 and hide slots 3 and 4. Counts above five fill all five
     * slots with the first five tippers.
     */
    public void setCircleImageView(int coinCount, final CircleImageView[] imageViews, final List<Feed.DataBean.CoinListBean> coinListBeans) {
        // Math.min caps the count at the five slots, so 8 tippers take case 5 and only the first
        // five are shown. A count of 0 or less takes default and leaves every slot as it was.
        switch (Math.min(coinCount, imageViews.length)) {
            case 1:
                setRewardCircleImageView(imageViews[0], coinListBeans, 0);
                hidenImag(imageViews, 1);
                break;
            case 2:
                setRewardCircleImageView(imageViews[0], coinListBeans, 0);
                setRewardCircleImageView(imageViews[1], coinListBeans, 1);
                hidenImag(imageViews, 2);
                break;
            case 3:
                setRewardCircleImageView(imageViews[0], coinListBeans, 0);
                setRewardCircleImageView(imageViews[1], coinListBeans, 1);
                setRewardCircleImageView(imageViews[2], coinListBeans, 2);
                hidenImag(imageViews, 3);
                break;
            case 4:
                setRewardCircleImageView(imageViews[0], coinListBeans, 0);
                setRewardCircleImageView(imageViews[1], coinListBeans, 1);
                setRewardCircleImageView(imageViews[2], coinListBeans, 2);
                setRewardCircleImageView(imageViews[3], coinListBeans, 3);
                hidenImag(imageViews, 4);
                break;
            case 5:
                setRewardCircleImageView(imageViews[0], coinListBeans, 0);
                setRewardCircleImageView(imageViews[1], coinListBeans, 1);
                setRewardCircleImageView(imageViews[2], coinListBeans, 2);
                setRewardCircleImageView(imageViews[3], coinListBeans, 3);
                setRewardCircleImageView(imageViews[4], coinListBeans, 4);
                // All five slots are in use, so none is hidden.
                break;
            default:
                break;
        }
    }

    /**
     * Makes the slot visible again, since an earlier bind may have hidden it, and loads the avatar
     * of the tipper at position. A tap opens UserDetailActivity with that tipper's uid under the
     * key "uid". position must be a valid index into coinListBeans.
     */
    public void setRewardCircleImageView(CircleImageView imageView, final List<Feed.DataBean.CoinListBean> coinListBeans, final int position) {
        imageView.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(coinListBeans.get(position).getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.mipmap.init_img)
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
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
     * Hides every slot from index to the end: index 2 hides slots 2, 3 and 4, and an index of 5 or
     * more hides nothing.
     */
    public void hidenImag(CircleImageView[] imageViews, int index) {
        for (int m = index; m < imageViews.length; m++) {
            imageViews[m].setVisibility(View.GONE);
        }
    }


    /**
     * The adapter only reports which entry was tapped, for some callbacks along with its position
     * or the tapped view; the implementer carries out the action.
     */
    public interface OnClickViewListner {
        void onToUserListner(Feed.DataBean bean);

        void onToDetailListner(Feed.DataBean bean, int i);

        void onLikeListner(int i, Feed.DataBean bean, View view);

        void onSendGifrListner(int i, Feed.DataBean bean);

        void onRelationListner(Feed.DataBean bean, View view);

        void onPlayMusic(Feed.DataBean bean, View view, int index);

        void onToChorusListner(Feed.DataBean bean);


    }

}
