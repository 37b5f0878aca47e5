/*
 * Shows a list of works, each with a cover image, its text, song title, time and four counters.
 * Views are looked up once per inflated row and kept in a ViewHolder in the view's tag. Rows have
 * no click handling.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.entity.Work;

import java.util.List;

public class LocalWorkAdapter extends MBaseAdapter<Work.DataBean> {
    public LocalWorkAdapter(Context context, List<Work.DataBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a fresh view pays for inflation and the eight findViewById lookups; recycled views
        // reuse the holder from their tag.
        if (view == null) {

            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_work_list, viewGroup, false);
            viewHolder.cover = (ImageView) view.findViewById(R.id.cover);
            viewHolder.content = (TextView) view.findViewById(R.id.content);
            viewHolder.song_title = (TextView) view.findViewById(R.id.song_title);
            viewHolder.tran_time = (TextView) view.findViewById(R.id.tran_time);
            viewHolder.plays_num = (TextView) view.findViewById(R.id.plays_num);
            viewHolder.lauds_num = (TextView) view.findViewById(R.id.lauds_num);
            viewHolder.comments_num = (TextView) view.findViewById(R.id.comments_num);
            viewHolder.coins_num = (TextView) view.findViewById(R.id.coins_num);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        Work.DataBean data = list.get(i);

        // Unlike the other list images, no error placeholder is set, so a failed cover load leaves
        // the ImageView without a fallback image. The memory cache is skipped.
        Glide.with(context).load(data.getCover())
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                .into(viewHolder.cover);
        viewHolder.content.setText(data.getContent());
        viewHolder.song_title.setText(data.getSong_title());
        viewHolder.tran_time.setText(data.getTran_time());
        // Plays, lauds, comments and coins counters are passed to setText exactly as the item
        // returns them.
        viewHolder.plays_num.setText(data.getPlays_num());
        viewHolder.lauds_num.setText(data.getLauds_num());
        viewHolder.comments_num.setText(data.getComments_num());
        viewHolder.coins_num.setText(data.getCoins_num());
        return view;
    }

    /**
     * Plain holder for one work row, filled by findViewById in getView.
     */
    class ViewHolder {
        ImageView cover;
        TextView content;
        TextView song_title;
        TextView tran_time;
        TextView plays_num;
        TextView lauds_num;
        TextView comments_num;
        TextView coins_num;
    }
}
