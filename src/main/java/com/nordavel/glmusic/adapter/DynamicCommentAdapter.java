/*
 * Fills the rows of a comment list from Comment.DataBean items. Each row shows the commenter's
 * avatar, name, time, an optional star grade and the comment text. Tapping the avatar opens
 * UserDetailActivity for that commenter's uid. getView inflates and looks up a row's views only
 * when the list gives it no recycled view. Otherwise it reuses the ViewHold kept in the view's
 * tag, so every bind must set each view's full state.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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
import com.nordavel.glmusic.service.entity.Comment;
import com.nordavel.glmusic.util.Logger;
import com.nordavel.glmusic.view.MyRatingbar;

import java.util.List;

public class DynamicCommentAdapter extends MBaseAdapter<Comment.DataBean> {

    /**
     * Overwritten on every getView call, so between calls it holds whichever item was bound last;
     * the click listener therefore re-reads its item from the list by position instead of using
     * this field.
     */
    private Comment.DataBean dataBean;
    private String content;

    public DynamicCommentAdapter(Context context, List<Comment.DataBean> list) {
        super(context, list);
        Logger.i("log", "进入adapterle");
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        Logger.i("log", "进入getView");
        ViewHold viewHold;

        if (view == null) {
            view = inflater.inflate(R.layout.item_dynamic_detail_comment, viewGroup, false);
            viewHold = new ViewHold(view);
            view.setFocusable(false);
            // Keeping the holder in the tag lets the else branch reuse a recycled row without
            // inflating it or looking up its views again.
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }

        dataBean = list.get(i);
        Logger.i("log", "commentAdapter:" + dataBean.getContent() + "grade:" + dataBean.getGrade());
        // skipMemoryCache(true) makes every bind load the avatar through the disk cache rather
        // than memory; init_img is shown if loading fails.
        Glide.with(context).load(dataBean.getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                .error(R.mipmap.init_img)
                .into(viewHold.avatar);
        // Setting a new listener on every bind replaces the one left from the row's previous
        // position; the captured final i picks the item when the avatar is tapped.
        viewHold.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Comment.DataBean dataBean = list.get(i);

                Intent intent = new Intent(context, UserDetailActivity.class);
                Bundle bundle = new Bundle();

                bundle.putString("uid", dataBean.getUid());
                intent.putExtras(bundle);

                context.startActivity(intent);
            }
        });
        viewHold.userName.setText(dataBean.getUsername());
        viewHold.time.setText(dataBean.getCreated_at());

        // The grade arrives as a string: "0" hides the bar, while "4" shows it with rating 4.0. A
        // value Integer.valueOf cannot parse, such as "3.5" or null, throws here. Both branches
        // set visibility because a recycled row may still carry the other state.
        if (Integer.valueOf(dataBean.getGrade()) == 0) {

            viewHold.ratingBar.setVisibility(View.GONE);
        } else {
            Logger.i("log","ratingBar: "+dataBean.getGrade());
            viewHold.ratingBar.setIndicator(true);
            viewHold.ratingBar.setVisibility(View.VISIBLE);
            viewHold.ratingBar.setRating(Float.parseFloat(dataBean.getGrade()));
        }
        content = dataBean.getContent();
        viewHold.commentContent.setText(content);

        // Replaces the created_at text set earlier, so the row ends up showing tran_time.
        viewHold.time.setText(dataBean.getTran_time());

        return view;
    }


    public class ViewHold {

        @BindView(R.id.item_dynamic_useriv)
        ImageView avatar;

        @BindView(R.id.item_dynamic_userName)
        TextView userName;

        @BindView(R.id.item_dynamic_detail_ratingbar)
        MyRatingbar ratingBar;

        @BindView(R.id.item_dynamic_commentContent)
        TextView commentContent;

        @BindView(R.id.item_dynamic_time)
        TextView time;

        public ViewHold(View view) {
            // Looks up each @BindView id inside the row view and fails if any of them is absent
            // from the inflated layout.
            ButterKnife.bind(this, view);
        }
    }


}
