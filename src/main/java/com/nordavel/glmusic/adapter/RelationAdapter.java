/*
 * Builds list rows for relation entries on top of MBaseAdapter, reusing each row through a
 * ViewHold kept in its tag and filling it from the entry at that position. A row shows either
 * intro text at a fixed 135dp height or, when the intro is empty, a shared-song block with cover,
 * title and four counts at wrap-content height. The distance from LocationUtil's position to the
 * entry's coordinates is shown in km through getDistaceKm. Taps on parts of the row open the
 * dynamic detail, chat or user page, or hand the entry to the registered OnViewClickListner for
 * following.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.Constants;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.activity.ChatActivity;
import com.nordavel.glmusic.activity.DynamicDetailActivity;
import com.nordavel.glmusic.activity.UserDetailActivity;
import com.nordavel.glmusic.service.entity.Relation;
import com.nordavel.glmusic.util.LocationUtil;
import com.nordavel.glmusic.util.Logger;

import java.text.DecimalFormat;
import java.util.List;

public class RelationAdapter extends MBaseAdapter<Relation.DataBean> {

    private boolean isRelation = false;

    public RelationAdapter(Context context, List<Relation.DataBean> lists) {
        super(context, lists);
    }

    /**
     * Callback for the follow toggle; the adapter only reports the tap with the entry and the
     * tapped view and changes no state itself.
     */
    public interface OnViewClickListner{
        public void onIsrelationListner(Relation.DataBean dataBean, View view);
    }

    /**
     * Must be set before any follow area is tapped, since the click handler calls it directly.
     */
    private OnViewClickListner onViewClickListner;

    public void setOnViewClickListner(OnViewClickListner onViewClickListner) {
        this.onViewClickListner = onViewClickListner;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHold viewHold = null;
        // Only a fresh row is inflated and bound; keeping the holder as the tag lets later calls
        // skip the id lookups.
        if (null == view){
            view = inflater.inflate(R.layout.item_relation,viewGroup,false);
            viewHold = new ViewHold(view);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }

        final Relation.DataBean dataBean = list.get(i);

        //加载头像
        Glide.with(context).load(dataBean.getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.mipmap.init_img)
                .into(viewHold.avatar);
        viewHold.userName.setText(dataBean.getUsername());

        // An empty intro selects the song block; getIntro must return non-null text here, as
        // equals is called on it.
        if (dataBean.getIntro().equals("")){
            //加载theme信息
            viewHold.intro.setVisibility(View.GONE);
            viewHold.isHidden.setVisibility(View.VISIBLE);
            // A row reused from one with an intro still has its fixed height.
            LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) viewHold.rootLayout.getLayoutParams();
            parms.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            viewHold.rootLayout.setLayoutParams(parms);

            // Disk caching keeps the cover file across binds while skipMemoryCache makes each bind
            // decode it again; a failed load shows init_img.
            Glide.with(context).load(dataBean.getCover())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .error(R.mipmap.init_img)
                    .into(viewHold.cover);
            viewHold.songTitle.setText(dataBean.getSong_title());
            viewHold.plays_num.setText(dataBean.getPlays_num());
            viewHold.lauds_num.setText(dataBean.getLauds_num());
            viewHold.conments_num.setText(dataBean.getComments_num());
            viewHold.coins_num.setText(dataBean.getCoins_num());

            //获取dynamic的id  跳转到动态详情页面
            viewHold.isHidden.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position i is captured when the row is bound, so the tap reads whichever
                    // entry sits at i when it happens.
                    Relation.DataBean dataBean = list.get(i);
                    String id = dataBean.getFeed_id();
                    Intent intent = new Intent(context, DynamicDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The feed id travels to DynamicDetailActivity under the extra key "id".
                    bundle.putString("id",id);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

        } else {
            // Hiding the song block and restoring the fixed height undo what the empty-intro
            // branch did to a recycled row.
            viewHold.isHidden.setVisibility(View.GONE);
            LinearLayout.LayoutParams parms = (LinearLayout.LayoutParams) viewHold.rootLayout.getLayoutParams();
            // 135dp converted to pixels for this screen; at a density of 2.0 that gives 270px.
            parms.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 135, context.getResources().getDisplayMetrics());
            viewHold.rootLayout.setLayoutParams(parms);
            //显示简介
            viewHold.intro.setVisibility(View.VISIBLE);
            viewHold.intro.setText(dataBean.getIntro());
        }

        //计算距离当前用户多少m  然后转化成Km  LatLng参数依次是纬度与经度
        // Coordinates arrive as strings and must parse as doubles, or NumberFormatException is
        // thrown. A latitude or longitude of exactly 0 counts as unknown and shows "未知".
        if (Double.parseDouble(dataBean.getLatitude())!=0&&Double.parseDouble(dataBean.getLongitude())!=0){
            // LocationUtil supplies the current position the distance is measured from.
            LatLng p1LL = new LatLng(LocationUtil.getLatitude(), LocationUtil.getLongitude());
            LatLng p2LL = new LatLng(Double.parseDouble(dataBean.getLatitude()),Double.parseDouble(dataBean.getLongitude()));
            Logger.i("DISTANCE",""+DistanceUtil.getDistance(p1LL,p2LL));
            // DistanceUtil gives metres; getDistaceKm turns 12000 into "12.00", shown as
            // "12.00km".
            viewHold.location.setText(getDistaceKm(DistanceUtil.getDistance(p1LL,p2LL))+"km");
        } else {
            viewHold.location.setText("未知");
        }
        //指定消息到达用户
        viewHold.sendMsg.setTag(dataBean);
        viewHold.sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Relation.DataBean dataBean = (Relation.DataBean) v.getTag();
                Intent intent = new Intent(context,ChatActivity.class);
                intent.putExtra("conv_title",dataBean.getUsername());
                // Chat target ids are the uid prefixed with glmusic, so uid 42 becomes glmusic42,
                // paired with the app key from Constants.
                intent.putExtra("targetId", "glmusic" + dataBean.getUid());
                intent.putExtra("targetAppKey", Constants.JPUSH_KEY);
                context.startActivity(intent);
            }
        });

        //跳转用户主页
        viewHold.finduserMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i("log","查看主页：");
                // Reads the entry at i at tap time, like the other handlers.
                Relation.DataBean dataBean = list.get(i);
                Intent intent = new Intent(context, UserDetailActivity.class);
                Bundle bundle = new Bundle();
                // The user page receives the uid under the extra key "uid".
                bundle.putString("uid",dataBean.getUid());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        //发送信息给用户
        viewHold.sendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.i("mv","发送信息");
                Relation.DataBean dataBean = list.get(i);
                Intent intent = new Intent(context,ChatActivity.class);
                intent.putExtra("conv_title",dataBean.getUsername());
                intent.putExtra("targetId", "glmusic" + dataBean.getUid());
                intent.putExtra("targetAppKey", Constants.JPUSH_KEY);
                context.startActivity(intent);

            }
        });

        //判断用户是否关注  加减朋友
        Logger.i("log","getIs_relation:"+dataBean.getIs_relation());
        // Only 0 counts as not followed; any other value shows the followed icon.
        if (dataBean.getIs_relation()==0){//没有关注 显示赞  未关注
            viewHold.isfollowImg.setImageResource(R.mipmap.icon_like);
        } else { //关注 显示已点赞 （已关注）
            viewHold.isfollowImg.setImageResource(R.mipmap.icon_liked);
        }
        //点击进行关注/取消关注
        viewHold.isfollows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the current entry and the tapped view; changing is_relation
                // and refreshing the list are left to it.
                Relation.DataBean currentData = list.get(i);
                onViewClickListner.onIsrelationListner(currentData,view);
            }
        });

        return view;
    }

    /**
     * Holds one row's views; the annotated ids decide which view lands in each field.
     */
    public class ViewHold{
        //项目的基本信息
        @BindView(R.id.item_relation_avatar)
        ImageView avatar;
        @BindView(R.id.item_relation_username)
        TextView userName;

        //cover封面说或分享的歌曲
        @BindView(R.id.cover)
        ImageView cover;
        @BindView(R.id.song_title)
        TextView songTitle;

        //四个数字
        @BindView(R.id.plays_num)
        TextView plays_num;

        @BindView(R.id.lauds_num)
        TextView lauds_num;

        @BindView(R.id.comments_num)
        TextView conments_num;

        @BindView(R.id.coins_num)
        TextView coins_num;

        @BindView(R.id.item_relation_mlocation)
        TextView location;

        @BindView(R.id.item_relation_intro)
        TextView intro;
        @BindView(R.id.item_relation_ishidden)
        LinearLayout isHidden;
        @BindView(R.id.item_relation_sendmsg)
        LinearLayout sendMsg;
        @BindView(R.id.item_relation_findusermain)
        LinearLayout finduserMain;

        @BindView(R.id.item_relation_isfollows)
        LinearLayout isfollows;
        @BindView(R.id.item_relation_root)
        LinearLayout rootLayout;
        @BindView(R.id.item_relation_isfollowImg)
        ImageView isfollowImg;

        public ViewHold(View view){
            // Fills every @BindView field from view at construction; a missing id throws, so the
            // holder must be built only on an item_relation row.
            ButterKnife.bind(this,view);
        }
    }

    /**
     * 把以米为单位的距离转换为公里，保留两位小数
     * @param distance 距离（米）
     * @return  距离为4500，返回结果是：4.50
     */
    public String getDistaceKm(double distance){

        // The pattern 0.00 keeps at least one integer digit and exactly two decimals, so 50 metres
        // gives "0.05".
        DecimalFormat df = new DecimalFormat("0.00");

        // Floating division, so nothing is truncated: 999 metres gives 0.999, which formats as
        // "1.00".
        double d = distance / 1000;

        Logger.i("DISTANCE","getDistaceKm:d:"+d);
        return df.format(d);
    }

}
