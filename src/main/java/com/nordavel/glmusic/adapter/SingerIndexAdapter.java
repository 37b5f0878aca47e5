/*
 * Shows one singer category tag name per row and, on a tap, opens SingerListActivity for that tag.
 * getView reuses the recycled row's holder from its tag and sets a fresh click handler on every
 * bind.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.SingerListActivity;
import com.nordavel.glmusic.service.entity.SingerTag;

import java.util.List;

/**
 * Project:GLMusic
 * Description：
 * 歌手分类列表数据
 */
public class SingerIndexAdapter extends MBaseAdapter<SingerTag.DataBean.TagsBean> {

    public SingerIndexAdapter(Context context, List<SingerTag.DataBean.TagsBean> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_singer_index, parent, false);
            viewHold = new ViewHold(convertView);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        SingerTag.DataBean.TagsBean listBean = list.get(position);
        viewHold.textView.setText(listBean.getName());
        viewHold.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read from the list at tap time, so a changed list reports the item
                // now at this position.
                SingerTag.DataBean.TagsBean listBean = list.get(position);
                Intent intent = new Intent(context, SingerListActivity.class);
                Bundle bundle=new Bundle();
                // Both extras are strings: the id turned into text under "id", and the tag's name
                // under "type_id", so "type_id" carries a name, not an id.
                bundle.putString("id",String.valueOf(listBean.getId()));
                bundle.putString("type_id",listBean.getName());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHold {
        @BindView(R.id.item_singer_index_tv)
        TextView textView;

        public ViewHold(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
