/*
 * Binds each Work.DataBean in the inherited list to a row of item_work_list, filling a cover image
 * and seven text fields. A tap on the row's item_work_list_ll layout is forwarded to the
 * registered OnLinearLayoutOnClick with that row's item. Rows are recycled through a ViewHolder
 * kept in the view's tag, so view lookups run only when a new row is inflated.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.entity.Work;

import java.util.List;

public class WorkAdapter extends MBaseAdapter<Work.DataBean> {

    /**
     * Called from each row's click handler without a null check, so it has to be set before rows
     * can be tapped.
     */
    private OnLinearLayoutOnClick onLinearLayoutOnClick;

    public WorkAdapter(Context context,  List<Work.DataBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // No recycled row: inflate with the parent for layout params but without attaching,
        // because the list view adds the row itself.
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
            viewHolder.linearLayout = (LinearLayout) view.findViewById(R.id.item_work_list_ll);
            view.setTag(viewHolder);
        } else {
            // A recycled row already carries its holder, so the lookups are skipped; every field
            // is still rebound below because the row may have shown another item.
            viewHolder = (ViewHolder) view.getTag();
        }


        // The cover for this item is loaded with disk caching and no memory cache, and init_img is
        // shown if the load fails.
        final Work.DataBean dataBean = list.get(i);
        //现在开始初始化数据
        Glide.with(context)
                .load(dataBean.getCover())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.mipmap.init_img)
                .into(viewHolder.cover);

        viewHolder.content.setText(dataBean.getContent());
        viewHolder.song_title.setText(dataBean.getSong_title());
        viewHolder.tran_time.setText(dataBean.getTran_time());
        viewHolder.plays_num.setText(dataBean.getPlays_num());
        viewHolder.lauds_num.setText(dataBean.getLauds_num());
        viewHolder.comments_num.setText(dataBean.getComments_num());
        viewHolder.coins_num.setText(dataBean.getCoins_num());

        // A new listener is set on every bind, replacing the one left by whatever item the
        // recycled row showed before.
        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read again by position at click time, so the callback gets whatever
                // the list holds at i then.
                Work.DataBean dataBean1 = list.get(i);
                onLinearLayoutOnClick.onOnClickListner(dataBean1);
            }
        });



        return view;
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated row.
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
        LinearLayout linearLayout;
    }

    public void setOnLinearLayoutOnClick(OnLinearLayoutOnClick onLinearLayoutOnClick) {
        this.onLinearLayoutOnClick = onLinearLayoutOnClick;
    }

    public interface OnLinearLayoutOnClick {
        /**
         * Receives the full data item of the tapped row.
         */
        void onOnClickListner(Work.DataBean dataBean);
    }
}
