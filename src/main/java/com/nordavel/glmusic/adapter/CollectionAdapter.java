/*
 * Fills the rows of a collection list with a post's cover, poster avatar and name, song title,
 * time and counts. Tapping a row's layout opens DynamicDetailActivity for that post. getView takes
 * a recycled row's ViewHolder back from its tag, then rebinds all text, images and the click
 * handler for the current position.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.DynamicDetailActivity;
import com.nordavel.glmusic.service.entity.Collection;

import java.util.List;

public class CollectionAdapter extends MBaseAdapter<Collection.DataBean> {
    public CollectionAdapter(Context context, List<Collection.DataBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // Each row is inflated and searched with findViewById only once. Its holder then rides in
        // the tag, so recycling skips the lookups.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_collection_view, viewGroup, false);
            viewHolder.avatar = view.findViewById(R.id.avatar);
            viewHolder.cover = view.findViewById(R.id.cover);
            viewHolder.nickname = view.findViewById(R.id.nickname);
            viewHolder.song_title = view.findViewById(R.id.song_title);
            viewHolder.tran_time = view.findViewById(R.id.tran_time);
            viewHolder.plays_num = view.findViewById(R.id.plays_num);
            viewHolder.lauds_num = view.findViewById(R.id.lauds_num);
            viewHolder.comments_num = view.findViewById(R.id.comments_num);
            viewHolder.coins_num = view.findViewById(R.id.coins_num);
            viewHolder.linearLayout = view.findViewById(R.id.item_collection_view_ll);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Collection.DataBean data = list.get(i);
        // Both images cache on disk only, never in memory, and fall back to init_img on a failed
        // load.
        Glide.with(context).load(data.getCover()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.mipmap.init_img).into(viewHolder.cover);
        Glide.with(context).load(data.getUser_avatar()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.mipmap.init_img).into(viewHolder.avatar);
        viewHolder.nickname.setText(data.getUsername());
        viewHolder.song_title.setText(data.getSong_title());
        viewHolder.tran_time.setText(data.getTran_time());
        viewHolder.plays_num.setText(data.getPlays_num());
        viewHolder.lauds_num.setText(data.getLauds_num());
        viewHolder.comments_num.setText(data.getComments_num());
        viewHolder.coins_num.setText(data.getCoins_num());


        // A new handler replaces the old one on each bind, so a recycled row opens its current
        // post. It reads list.get(i) at tap time and passes that post's feed id under the key id.
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Collection.DataBean data = list.get(i);
                Intent intent = new Intent(context, DynamicDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", data.getFeed_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Views of one row, set once when the row is inflated.
     */
    class ViewHolder {
        ImageView avatar, cover;
        TextView nickname, song_title, tran_time, plays_num, lauds_num, comments_num, coins_num;
        LinearLayout linearLayout;
    }
}
