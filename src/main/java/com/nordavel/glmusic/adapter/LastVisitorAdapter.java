/*
 * Shows recent visitors with avatar, name, visit time and an unread marker. Rows are recycled
 * through the ViewHold kept in each view's tag, and every bind sets the marker's visibility
 * explicitly.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.entity.LastVisitor;
import com.nordavel.glmusic.util.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LastVisitorAdapter extends MBaseAdapter<LastVisitor.DataBean>{

    public LastVisitorAdapter(Context mContext, List<LastVisitor.DataBean> dataBeanList) {
        super(mContext, dataBeanList);
        // Reading size() means a null list throws here, before any row is drawn.
        Logger.i("log","dataBeanList.size():"+dataBeanList.size());
    }

    @Override
    public View getView(final int position,  View view, ViewGroup viewGroup) {
        ViewHold viewHold;
        if (view == null) {

            view = inflater.inflate(R.layout.item_lastvisitor,viewGroup, false);
            viewHold = new ViewHold(view);
            view.setTag(viewHold);

        } else {

            viewHold = (ViewHold) view.getTag();
        }
        Logger.i("log","dataBeanList.size():"+String.valueOf(list.get(position)));
        LastVisitor.DataBean visitor = list.get(position);
        // The memory cache is skipped, so avatars load through the disk cache, and init_img
        // appears if the load fails.
        Glide.with(context).load(visitor.getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                .error(R.mipmap.init_img)
                .into(viewHold.avastar);
        viewHold.userName.setText(visitor.getUsername());
        Logger.i("log","time:"+visitor.getCreated_at());
        viewHold.time.setText(visitor.getCreated_at());
        Logger.i("log","getIs_read:"+visitor.getIs_read());
        // An is_read of "0" shows the marker with its drawable, and any other value hides it with
        // INVISIBLE, which keeps its space in the layout. A null is_read throws here. Both
        // branches set visibility so a recycled row never keeps the previous visitor's state.
        if (visitor.getIs_read().equals("0")){

            viewHold.readFlag.setVisibility(View.VISIBLE);
            viewHold.readFlag.setBackgroundResource(R.drawable.item_lastvisitor_readflag);
        }else {

            viewHold.readFlag.setVisibility(View.INVISIBLE);
        }


        return view;
    }


    class ViewHold{


        @BindView(R.id.item_lastvisitor_avastar)
        CircleImageView avastar;

        @BindView(R.id.item_lastvisitor_userName)
        TextView userName;

        @BindView(R.id.item_lastvisitor_time)
        TextView time;

        @BindView(R.id.item_lastvisitor_readFlag)
        TextView readFlag;

        public ViewHold(View view) {


            ButterKnife.bind(this,view);
        }

    }

}
