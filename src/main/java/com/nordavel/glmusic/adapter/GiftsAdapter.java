/*
 * Shows a gift ranking: each row has a rank badge, avatar, name, a line describing what was given,
 * and the total in coins. Tapping the avatar opens UserDetailActivity with that row's uid. Rows
 * are recycled through the ViewHold stored in each view's tag. As a result, getView sets the rank,
 * avatar, texts and click listener again on every bind.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.UserDetailActivity;
import com.nordavel.glmusic.service.entity.GiftList;
import com.nordavel.glmusic.util.Logger;

import java.util.List;

public class GiftsAdapter extends MBaseAdapter<GiftList.DataBean.ListBean> {

   /**
    * Overwritten by each getView call with the item being bound; the click listener re-reads the
    * list by position instead of relying on it.
    */
   private GiftList.DataBean.ListBean daListBean;

    public GiftsAdapter(Context context, List<GiftList.DataBean.ListBean> list) {
        super(context, list);
        Logger.i("log","GiftsAdapter");
    }

    @Override
    public View getView(final int i,  View view, ViewGroup viewGroup) {
        Logger.i("log","getView");
        ViewHold viewHold;
        if (view == null) {
            view = inflater.inflate(R.layout.item_gifts,viewGroup, false);
            viewHold = new ViewHold(view);
            view.setTag(viewHold);

        } else {
            viewHold = (ViewHold) view.getTag();
        }

        daListBean = list.get(i);
        // Ranks 1, 2 and 3 get their own badge images, and every other rank gets a plain
        // background colour. All four branches write the rank number as the text.
        if (daListBean.getRowsum() == 1){

            viewHold.ranking.setBackgroundResource(R.mipmap.ico_first_tap);
            viewHold.ranking.setText(String.valueOf(daListBean.getRowsum()));
        }else if (daListBean.getRowsum() == 2){

            viewHold.ranking.setBackgroundResource(R.mipmap.ico_sec_tap);
            viewHold.ranking.setText(String.valueOf(daListBean.getRowsum()));
        }else if (daListBean.getRowsum() == 3){

            viewHold.ranking.setBackgroundResource(R.mipmap.ico_third_tap);
            viewHold.ranking.setText(String.valueOf(daListBean.getRowsum()));
        }else {

            viewHold.ranking.setBackgroundResource(R.color.colorBackground);
            viewHold.ranking.setText(String.valueOf(daListBean.getRowsum()));
            // Only the non-podium branch sets a text colour, and it uses the giftTap colour.
            viewHold.ranking.setTextColor(ContextCompat. getColor(context, R.color.giftTap));

        }
        Glide.with(context).load(daListBean.getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                .error(R.mipmap.init_img)
                .into(viewHold.avatar);

        viewHold.userName.setText(daListBean.getUsername());

        // Appends the coin word to the total, so a total_amount of 120 reads "120金币".
        viewHold.totalCoins.setText(daListBean.getTotal_amount()+"金币");

        // The line is chosen by which amount is zero. Coins 0 and gift 50 give "赏 50金币礼物", and
        // gift 0 with coins 30 gives "赏 30金币". When both are zero, the first branch shows "赏
        // 0金币礼物".
        if (daListBean.getCoins_amount() == 0){

            viewHold.giftType.setText("赏 " + daListBean.getGift_amount() + "金币礼物");

        }else if (daListBean.getGift_amount() == 0){

            viewHold.giftType.setText("赏 " + daListBean.getCoins_amount() + "金币");

        }else if (daListBean.getGift_amount()!=0&&daListBean.getCoins_amount()!=0){

            viewHold.giftType.setText("赏 " + daListBean.getCoins_amount() + "金币" +"+"+ daListBean.getGift_amount() + "金币礼物");

        }
        // The listener looks up the item again by the captured position when tapped, so it opens
        // the user shown in this row at bind time.
        viewHold.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftList.DataBean.ListBean listBean= list.get(i);

                Intent intent = new Intent(context,UserDetailActivity.class);
                Bundle bundle = new Bundle();

                bundle.putString("uid",listBean.getUid());
                intent.putExtras(bundle);

                context.startActivity(intent);

            }
        });
        return view;
    }

    class ViewHold{


        @BindView(R.id.item_gifts_Num)
        TextView ranking;


        @BindView(R.id.item_gifts_avatar)
        ImageView avatar;


        @BindView(R.id.item_gifts_userName)
        TextView userName;


        @BindView(R.id.item_gifts_giftType)
        TextView giftType;


        @BindView(R.id.item_gifts_totalCoins)
        TextView totalCoins;


        public ViewHold(View view) {
            Logger.i("log","ViewHold");
        // Resolves every @BindView id in the inflated row and fails if any is missing from
        // item_gifts.
        ButterKnife.bind(this,view);
        }


    }
}
