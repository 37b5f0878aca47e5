/*
 * Shows each JoinChorusList.DataBean as an item_my_chorus row with a cover, a time, play, like,
 * comment and coin counts, and two circular avatars on either side of a "+" label. Rows are
 * recycled: a ViewHold binds its fields through ButterKnife when a row is first inflated, and the
 * holder is then kept in the row's tag for later binds.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.entity.JoinChorusList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyChorusListAdapter extends MBaseAdapter<JoinChorusList.DataBean> {
    public MyChorusListAdapter(Context context, List<JoinChorusList.DataBean> list) {
        super(context, list);
    }

    /**
     * Every field is set again on each call, so nothing from a row's earlier item remains when the
     * row is reused.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHold viewHold;
        if (view == null) {
            view = inflater.inflate(R.layout.item_my_chorus, viewGroup, false);
            viewHold = new ViewHold(view);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }
        JoinChorusList.DataBean dataBean = list.get(i);
        // The row's title view shows the item's content, while the item's title goes to songTitle.
        viewHold.title.setText(dataBean.getContent());
        // All three images skip Glide's memory cache and show init_img if loading fails, so each
        // bind loads them again from disk or the network.
        Glide.with(context)
                .load(dataBean.getCover())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.mipmap.init_img)
                .into(viewHold.cover);
        viewHold.time.setText(dataBean.getTran_time());
        viewHold.songTitle.setText(dataBean.getTitle());
        viewHold.playsNum.setText(dataBean.getPlays_num());
        viewHold.laudsNum.setText(dataBean.getLauds_num());
        viewHold.commentNum.setText(dataBean.getComments_num());
        viewHold.coinsNum.setText(dataBean.getCoins_num());

        // user_avatar fills the chorusMe circle and chorus_avatar fills chorusOther, with the
        // fixed "+" label set between the two.
        Glide.with(context)
                .load(dataBean.getUser_avatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.mipmap.init_img)
                .into(viewHold.chorusMe);

        viewHold.add.setText("+");
        Glide.with(context)
                .load(dataBean.getChorus_avatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.mipmap.init_img)
                .into(viewHold.chorusOther);
        viewHold.toDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        return view;
    }

    /**
     * Building a ViewHold binds its fields at once; the Unbinder returned by ButterKnife.bind is
     * not kept, so nothing here undoes the binding.
     */
    public class ViewHold {
        @BindView(R.id.item_singerwork_title)
        TextView title;
        @BindView(R.id.item_singerwork_time)
        TextView time;
        @BindView(R.id.item_singerwork_cover)
        ImageView cover;
        @BindView(R.id.item_user_works_toDetail)
        LinearLayout toDetail;
        @BindView(R.id.item_singerwork_song_title)
        TextView songTitle;
        @BindView(R.id.item_singerwork_plays_num)
        TextView playsNum;
        @BindView(R.id.item_singerwork_lauds_num)
        TextView laudsNum;
        @BindView(R.id.item_singerwork_comments_num)
        TextView commentNum;
        @BindView(R.id.item_singerwork_coins_num)
        TextView coinsNum;
        @BindView(R.id.item_user_chorus_me)
        CircleImageView chorusMe;
        @BindView(R.id.item_user_chorus_other)
        CircleImageView chorusOther;
        @BindView(R.id.item_user_work_add)
        TextView add;

        public ViewHold(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
