/*
 * Lists the chorus works a user has joined, one row per UserJoinChorus.DataBean. getView inflates
 * item_userjoin_chorus or reuses the holder tagged on a recycled row. It fills the cover, titles,
 * upload time and four counters, and always shows the user's and the partner's avatars joined by a
 * plus sign. No click listener is set here, so toDetail is bound but not used in this adapter.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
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
import com.nordavel.glmusic.service.entity.UserJoinChorus;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserJoinChorusAdapter extends MBaseAdapter<UserJoinChorus.DataBean> {

    public UserJoinChorusAdapter(Context context, List<UserJoinChorus.DataBean> dataBeen) {
        super(context, dataBeen);
    }

    /**
     * i indexes the inherited list. view is either null or a row this method returned earlier,
     * carrying its holder tag.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHold viewHold = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_userjoin_chorus, viewGroup, false);
            viewHold = new ViewHold(view);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }

        UserJoinChorus.DataBean dataBean = list.get(i);

        // Every image here is cached on disk but not in memory, and shows init_img if loading
        // fails.
        Glide.with(context).load(dataBean.getCover())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.mipmap.init_img)
                .into(viewHold.cover);//封面

        viewHold.title.setText(dataBean.getTitle());//标题
        viewHold.songTitle.setText(dataBean.getSong_title());//歌曲标题
        viewHold.time.setText(dataBean.getTran_time());//上传时间
        viewHold.playsNum.setText(dataBean.getPlays_num());//播放量
        viewHold.laudsNum.setText(dataBean.getLauds_num());//点赞量
        viewHold.commentNum.setText(dataBean.getComments_num());//评论数量
        viewHold.coinsNum.setText(dataBean.getCoins_num());//获得的金币数量

        //作品中显示的头像（别人演唱，我加入）
        Glide.with(context).load(dataBean.getUser_avatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.mipmap.init_img)
                .into(viewHold.chorusMe);//我的头像
        // The plus sign and both avatars are set on every bind with no null check.
        // SingerWorksAdapter differs: it hides this block when a work has no chorus avatar.
        viewHold.add.setText("+");
        Glide.with(context).load(dataBean.getChorus_avatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.mipmap.init_img)
                .into(viewHold.chorusOther);//对方的头像显示
        return view;
    }

    /**
     * Inner holder that ButterKnife.bind fills through UserJoinChorusAdapter$ViewHold_ViewBinding.
     * chorusMe and chorusOther must be CircleImageView views in the row layout.
     */
    public class ViewHold {
        @BindView(R.id.item_singerwork_title)
        TextView title;//标题
        @BindView(R.id.item_singerwork_time)
        TextView time;//上传时间
        @BindView(R.id.item_singerwork_cover)
        ImageView cover;//封面
        @BindView(R.id.item_user_works_toDetail)
        LinearLayout toDetail;//布局
        @BindView(R.id.item_singerwork_song_title)
        TextView songTitle;//歌曲名称
        @BindView(R.id.item_singerwork_plays_num)
        TextView playsNum;//播放量
        @BindView(R.id.item_singerwork_lauds_num)
        TextView laudsNum;//点赞量
        @BindView(R.id.item_singerwork_comments_num)
        TextView commentNum;//评论数量
        @BindView(R.id.item_singerwork_coins_num)
        TextView coinsNum;//金币数量
        @BindView(R.id.item_user_chorus_me)
        CircleImageView chorusMe;//我的头像
        @BindView(R.id.item_user_chorus_other)
        CircleImageView chorusOther;//别人的头像
        @BindView(R.id.item_user_work_add)
        TextView add;//加号

        public ViewHold(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
