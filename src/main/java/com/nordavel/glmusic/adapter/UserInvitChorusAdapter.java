/*
 * Lists the chorus invitations a user has released, one row per UserReleaseChorus.DataBean.
 * getView inflates item_invit_chorus or reuses the holder tagged on a recycled row. It then fills
 * the cover, title, send time and join count, and makes the row open MyChorusListActivity for that
 * invitation.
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
import com.nordavel.glmusic.activity.MyChorusListActivity;
import com.nordavel.glmusic.service.entity.UserReleaseChorus;

import java.util.List;

public class UserInvitChorusAdapter extends MBaseAdapter<UserReleaseChorus.DataBean> {

    public UserInvitChorusAdapter(Context context, List<UserReleaseChorus.DataBean> dataBeen) {
        super(context, dataBeen);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHold viewHold = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_invit_chorus, viewGroup, false);
            viewHold = new ViewHold(view);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }

        UserReleaseChorus.DataBean dataBean = list.get(i);
        // The cover is cached on disk but not in memory, and shows init_img if loading fails.
        Glide.with(context).load(dataBean.getCover())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.mipmap.init_img)
                .into(viewHold.cover);
        viewHold.title.setText(dataBean.getTitle());
        viewHold.time.setText(dataBean.getSend_time());

        // The count is wrapped in fixed text: a join count of 5 reads 合唱5次.
        viewHold.num.setText("合唱"+dataBean.getJoin_song_count()+"次");

        // The listener is reset on each bind and reads list.get(i) when clicked, so a recycled row
        // opens its current item.
        viewHold.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserReleaseChorus.DataBean dataBean = list.get(i);
                Intent intent = new Intent(context, MyChorusListActivity.class);
                Bundle bundle = new Bundle();
                // MyChorusListActivity receives the invitation id and its title under the keys id
                // and title.
                bundle.putString("id",dataBean.getId());
                bundle.putString("title",dataBean.getTitle());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Inner holder that ButterKnife.bind fills through
     * UserInvitChorusAdapter$ViewHold_ViewBinding. linearLayout is the row's tappable area.
     */
    public class ViewHold {
        @BindView(R.id.item_user_invitchorus_songCover)
        ImageView cover;
        @BindView(R.id.item_user_invitchorus_title)
        TextView title;
        @BindView(R.id.item_user_invitchorus_time)
        TextView time;
        @BindView(R.id.item_user_invitchorus_num)
        TextView num;
        @BindView(R.id.item_user_invitchorus_toList)
        LinearLayout linearLayout;

        public ViewHold(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
