/*
 * Shows a list of singer chorus posts, filling one row per post with its cover, text, time, song
 * title and four counters. getView inflates a row only when no recycled view is given. It keeps a
 * ViewHold in the view's tag, so each row's views are looked up once, and ButterKnife fills the
 * holder's fields. Tapping the row's detail area opens DynamicDetailActivity with the post's id.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.nordavel.glmusic.activity.DynamicDetailActivity;
import com.nordavel.glmusic.service.entity.SingerChorus;
import com.nordavel.glmusic.util.Logger;

import java.util.List;

public class SingerChorusAdapter extends MBaseAdapter<SingerChorus.DataBean>{
    /**
     * Holds the item last bound by getView and is overwritten on each call, so it does not stay
     * tied to any one row.
     */
    private SingerChorus.DataBean dataBean;

    public SingerChorusAdapter(Context mContext, List<SingerChorus.DataBean> lists){
        super(mContext,lists);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold hold = null;
        // A null convertView means there is no row to reuse, so a new one is inflated using parent
        // for layout params but left unattached.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.item_user_chorus,parent,false);
            hold = new ViewHold(convertView);
            convertView.setTag(hold);
        }else {
            hold = (ViewHold) convertView.getTag();
        }
        dataBean = list.get(position);

        // The cover is cached on disk but not in memory, and the init_img picture is shown if
        // loading fails.
        Glide.with(context).load(dataBean.getCover()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.mipmap.init_img).into(hold.cover);
        hold.content.setText(dataBean.getContent());
        hold.time.setText(dataBean.getTran_time());
        hold.songTitle.setText(dataBean.getTitle());
        hold.playesNum.setText(dataBean.getPlays_num());
        hold.laudsNum.setText(dataBean.getLauds_num());
        hold.commentsNum.setText(dataBean.getComments_num());
        hold.coinsNum.setText(dataBean.getCoins_num());
        // Each rebind replaces the row's previous listener, so a click acts on the position the
        // row currently shows.
        hold.toDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("log","查看主页：");
                // The item is read again at click time, so it is whatever sits at that index in
                // the list then.
                SingerChorus.DataBean data = list.get(position);
                Intent intent = new Intent(context, DynamicDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",data.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }
    class ViewHold{
        //动态描述
        @BindView(R.id.item_singerchorus_content)
        TextView content;
        //封面
        @BindView(R.id.item_singerchorus_cover)
        ImageView cover;
        //动态时间
        @BindView(R.id.item_singerchorus_time)
        TextView time;
        //歌曲名
        @BindView(R.id.item_singerchorus_song_title)
        TextView songTitle;
        //播放量
        @BindView(R.id.item_singerchorus_plays_num)
        TextView playesNum;
        //点赞量
        @BindView(R.id.item_singerchorus_lauds_num)
        TextView laudsNum;
        //评论量
        @BindView(R.id.item_singerchorus_comments_num)
        TextView commentsNum;
        //投币量
        @BindView(R.id.item_singerchorus_coins_num)
        TextView coinsNum;
        //一起唱
        @BindView(R.id.item_singerchorus_together)
        TextView together;
        //动态到详情
        @BindView(R.id.item_user_chorus_toDetail)
        LinearLayout toDetail;

        /**
         * Binding fills every annotated field from v and throws if the row layout lacks any of the
         * ids.
         */
        public ViewHold(View v){
            ButterKnife.bind(this,v);
        }
    }
}
