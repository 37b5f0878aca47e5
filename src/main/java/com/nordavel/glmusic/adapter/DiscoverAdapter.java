/*
 * Shows a list of Discover entries two to a row. getCount halves the list size, rounding up.
 * getView binds entry i * 2 to the left card of row i and i * 2 + 1 to the right card, loading
 * each cover with Glide and setting its title and play count. When the list length is odd, the
 * last row shows only its left card. Tapping a card starts DynamicDetailActivity for that entry,
 * and each row's child views are cached in a ViewHolder kept as the view's tag.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.DynamicDetailActivity;
import com.nordavel.glmusic.service.entity.Discover;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.util.MusicUtil;

import java.util.List;

public class DiscoverAdapter extends MBaseAdapter<Discover.DataBean> {
    public DiscoverAdapter(Context context, List<Discover.DataBean> list) {
        super(context, list);
    }


    /**
     * Each row holds two entries, so the count is half the list size rounded up: 5 entries give 5
     * / 2 + 1 = 3 rows, 4 entries give 2 rows, and a null or empty list gives 0.
     */
    @Override
    public int getCount() {
        if (list == null || list.size() == 0) {
            return 0;
        } else {
            if (list.size() % 2 > 0) {
                return list.size() / 2 + 1;
            } else {
                return list.size() / 2;
            }
        }
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row brings its ViewHolder back through the tag and still shows the entries it
        // was last bound to, so every field below is set again on each call.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_discover, viewGroup, false);
            holder.cover = view.findViewById(R.id.cover);
            holder.title = view.findViewById(R.id.title);
            holder.plays_num = view.findViewById(R.id.plays_num);
            holder.cover1 = view.findViewById(R.id.cover1);
            holder.title1 = view.findViewById(R.id.title1);
            holder.plays_num1 = view.findViewById(R.id.plays_num1);
            holder.item = view.findViewById(R.id.item);
            holder.item1 = view.findViewById(R.id.item1);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only the last row of an odd-length list lacks a right-hand entry: with 5 entries, row 5
        // / 2 = 2 holds entry 4 alone, and reading i * 2 + 1 = 5 there would run past the end of
        // the list.
        if (list.size() % 2 > 0 && i == list.size() / 2) {
            int offst = list.size() % 2;
            if (offst == 1) {
                Discover.DataBean bean = list.get(i * 2);
                //封面
                Glide.with(context)
                        .load(bean.getCover())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .error(R.mipmap.init_img)
                        .into(holder.cover);
                //标题
                holder.title.setText(bean.getTitle());
                //播放量
                holder.plays_num.setText(bean.getPlays_num());
                // INVISIBLE rather than GONE keeps the space the right card takes in the row's
                // layout.
                holder.item1.setVisibility(View.INVISIBLE);
            } else {
                Discover.DataBean bean = list.get(i * 2);
                //封面
                Glide.with(context)
                        .load(bean.getCover())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .error(R.mipmap.init_img)
                        .into(holder.cover);
                //标题
                holder.title.setText(bean.getTitle());
                //播放量
                holder.plays_num.setText(bean.getPlays_num());

                Discover.DataBean bean1 = list.get(i * 2 + 1);
                //封面
                Glide.with(context)
                        .load(bean1.getCover())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .error(R.mipmap.init_img)
                        .into(holder.cover1);
                //标题
                holder.title1.setText(bean1.getTitle());
                //播放量
                holder.plays_num1.setText(bean1.getPlays_num());
                holder.item1.setVisibility(View.VISIBLE);
            }
        } else {
            Discover.DataBean bean = list.get(i * 2);
            //封面
            Glide.with(context)
                    .load(bean.getCover())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .error(R.mipmap.init_img)
                    .into(holder.cover);
            //标题
            holder.title.setText(bean.getTitle());
            //播放量
            holder.plays_num.setText(bean.getPlays_num());

            Discover.DataBean bean1 = list.get(i * 2 + 1);
            //封面
            Glide.with(context)
                    .load(bean1.getCover())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .error(R.mipmap.init_img)
                    .into(holder.cover1);
            //标题
            holder.title1.setText(bean1.getTitle());
            //播放量
            holder.plays_num1.setText(bean1.getPlays_num());
            // A recycled view may last have been the odd last row with its right card hidden, so
            // both two-entry branches make the card visible again.
            holder.item1.setVisibility(View.VISIBLE);
        }



        // Listeners are set again on each bind so they capture this row's i; a recycled view would
        // otherwise keep opening the entry of the row it showed before. The entry is read from the
        // list at tap time.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Discover.DataBean bean = list.get(i * 2);
                Logger.i("mv", "音乐工具单例ID*2：" + bean.getId());
                Logger.i("mv", "音乐工具单例ID*2：" + MusicUtil.getMusicId());
                Intent intent = new Intent(context, DynamicDetailActivity.class);
                Bundle bundle = new Bundle();
                // The entry id goes to DynamicDetailActivity as a string under the key "id"; the
                // right card does the same for entry i * 2 + 1.
                bundle.putString("id", bean.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        //点击事件
        holder.item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Discover.DataBean bean1 = list.get(i * 2 + 1);
                Logger.i("mv", "音乐工具单例ID*2+1：" + bean1.getId());
                Logger.i("mv", "音乐工具单例ID*2+1：" + MusicUtil.getMusicId());
                Intent intent1 = new Intent(context, DynamicDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", bean1.getId());
                intent1.putExtras(bundle);
                context.startActivity(intent1);

            }
        });

        return view;
    }

    /**
     * The left card is item, cover, title and plays_num, and the fields ending in 1 belong to the
     * right card; a holder is made once per inflated view.
     */
    class ViewHolder {
//        左列
        CardView item;
        ImageView cover;
        TextView title;
        TextView plays_num;
//        右列
        CardView item1;
        ImageView cover1;
        TextView title1;
        TextView plays_num1;

    }
}
