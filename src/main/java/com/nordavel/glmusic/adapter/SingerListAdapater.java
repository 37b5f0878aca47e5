/*
 * Shows one singer per row with avatar and name, and opens SingerDetailActivity for that singer
 * when the row's container is tapped. A recycled row brings its holder as its tag, so only new
 * rows are inflated and bound.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.SingerDetailActivity;
import com.nordavel.glmusic.service.entity.SingerList;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Project:GLMusic
 * Description：
 * 歌手列表适配器
 */
public class SingerListAdapater extends MBaseAdapter<SingerList.DataBean> {


    public SingerListAdapater(Context context, List<SingerList.DataBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_singer_list, parent, false);
            viewHold = new ViewHold(convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        SingerList.DataBean dataBean = list.get(position);
        // The avatar load skips the memory cache, uses the disk cache, and shows init_img if it
        // fails.
        Glide.with(context).load(dataBean.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).error(R.mipmap.init_img).into(viewHold.circleImageView);
        viewHold.textView.setText(dataBean.getName());

        viewHold.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The singer is read from the list at tap time, at this row's position.
                SingerList.DataBean dataBean = list.get(position);
                Intent intent = new Intent(context, SingerDetailActivity.class);
                // Unlike the category adapter, the id goes in as a direct extra of whatever type
                // getId returns rather than as a string in a Bundle, so the receiving screen must
                // read it with the matching type.
                intent.putExtra("id", dataBean.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHold {
        @BindView(R.id.item_singer_avatar)
        CircleImageView circleImageView;
        @BindView(R.id.item_singer_name)
        TextView textView;
        @BindView(R.id.item_singer_list_ll)
        LinearLayout linearLayout;

        public ViewHold(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
