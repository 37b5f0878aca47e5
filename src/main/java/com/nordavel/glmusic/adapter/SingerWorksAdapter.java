/*
 * Turns a list of a singer's works into list rows, one row per SingerWorks.DataBean. getView
 * either reuses the holder tagged on a recycled row or inflates item_user_works and binds a new
 * ViewHold. It then fills the cover, texts and counters, and shows the paired-avatar block only
 * for works that have a chorus avatar. Tapping a row's detail area opens DynamicDetailActivity
 * with that work's id. The data list, context and inflater come from MBaseAdapter.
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
import com.nordavel.glmusic.activity.DynamicDetailActivity;
import com.nordavel.glmusic.service.entity.SingerWorks;
import com.nordavel.glmusic.util.Logger;

import java.util.List;

public class SingerWorksAdapter extends MBaseAdapter<SingerWorks.DataBean> {

    /**
     * Holds the bean of the row most recently bound by getView. It is overwritten on every call,
     * so it reflects only the last position drawn, not any particular visible row.
     */
    private SingerWorks.DataBean dataBean;
    private String uid;

    public SingerWorksAdapter(Context context, List<SingerWorks.DataBean> lists) {
        super(context, lists);

    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A null view means there is no row to recycle. Otherwise the holder stored with setTag at
        // first inflation is fetched, which avoids repeating the view lookups.
        ViewHold viewHold = null;
        if(view==null){
            view=inflater.inflate(R.layout.item_user_works,viewGroup,false);
            viewHold= new ViewHold(view);
            view.setTag(viewHold);
        }else{
            viewHold= (ViewHold) view.getTag();
        }
        dataBean=list.get(i);

        // Images skip the memory cache but are cached on disk, and a failed load shows init_img.
        Glide.with(context).load(dataBean.getCover())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.mipmap.init_img)
                .into(viewHold.cover);//作品封面
        viewHold.title.setText(dataBean.getContent());//作品名称
        viewHold.time.setText(dataBean.getTran_time());//作品上传时间
        viewHold.songTtitle.setText(dataBean.getSong_title());//作品所唱歌曲名称
        viewHold.playsNum.setText(dataBean.getPlays_num());//播放量
        viewHold.laudisNum.setText(dataBean.getLauds_num());//点赞数量
        viewHold.commentsNum.setText(dataBean.getComments_num());//评论数量
        viewHold.coinsNum.setText(dataBean.getCoins_num());//获得金币量

        // The chorus block with the "+" and both avatars is made visible only when the work has a
        // chorus avatar, and hidden otherwise.
        if (dataBean.getChorus_avatar()!=null){
            // Rows are recycled, so both branches must set the visibility. Without the GONE
            // branch, a reused row could keep showing the chorus block of an earlier item.
            viewHold.isHidden.setVisibility(View.VISIBLE);

            viewHold.add.setText("+");
            Glide.with(context).load(dataBean.getChorus_avatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .error(R.mipmap.init_img)
                    .into(viewHold.other);//作品中显示合唱人的头像
            Glide.with(context).load(dataBean.getUser_avatar())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .error(R.mipmap.init_img)
                    .into(viewHold.me);//作品中显示上传者的头像

        } else {
            viewHold.isHidden.setVisibility(View.GONE);
        }

        // A new listener replaces the previous one on each bind, so a recycled row always opens
        // the work at its current position i.
        viewHold.toDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("log","我点击了第"+i+"个视图");
                Bundle bundle = new Bundle();
                // The bean is read again from list at click time rather than from the dataBean
                // field, which by then may hold another row's item.
                SingerWorks.DataBean dataBean=list.get(i);
                // DynamicDetailActivity receives the work id under the key id in the extras
                // bundle.
                bundle.putString("id",dataBean.getId());
                Logger.i("log","id"+dataBean.getId());

                Intent intent = new Intent(context,DynamicDetailActivity.class);

                intent.putExtras(bundle);

                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Static holder whose fields ButterKnife.bind fills through
     * SingerWorksAdapter$ViewHold_ViewBinding. The fields other, add and isHidden make up the
     * chorus block, and toDetail is the clickable detail area.
     */
    public static class ViewHold {
        @BindView(R.id.item_singerwork_title)
        TextView title;//标题
        @BindView(R.id.item_singerwork_time)
        TextView time;//上传时间
        @BindView(R.id.item_singerwork_cover)
        ImageView cover;//封面
        @BindView(R.id.item_singerwork_song_title)
        TextView songTtitle;//歌曲名称
        @BindView(R.id.item_singerwork_plays_num)
        TextView playsNum;//播放量
        @BindView(R.id.item_singerwork_lauds_num)
        TextView laudisNum;//点赞量
        @BindView(R.id.item_singerwork_comments_num)
        TextView commentsNum;//评论数量
        @BindView(R.id.item_singerwork_coins_num)
        TextView coinsNum;//金币数量
        @BindView(R.id.item_user_chorus_me)
        ImageView me;//我的头像
        @BindView(R.id.item_user_chorus_other)
        ImageView other;
        @BindView(R.id.item_user_work_add)
        TextView add;
        @BindView(R.id.item_user_isHidden)
        LinearLayout isHidden;
        @BindView(R.id.item_user_works_toDetail)
        LinearLayout toDetail;

        public ViewHold(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
