/*
 * Lists OfficialMv.DataBean items as rows with click and like counts, a title, a share icon and a
 * cover image, which a GSYVideoHelper places in each row's container, and plays an item's video
 * inline when its play button is tapped. The helper and its builder come from the caller. getView
 * registers each row with the helper under the tag currentMv, and a play tap sets the builder's
 * title and URL before calling startPlay. Like, share and play taps are passed, together with the
 * item, to the OnClickViewListner given through setOnClickViewListner.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.entity.OfficialMv;
import com.nordavel.glmusic.util.Logger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import java.util.List;

public class OfficialMvAdapter extends MBaseAdapter<OfficialMv.DataBean> {
    /**
     * The same tag is passed to addVideoPlayer and setPlayPositionAndTag, which pair a list
     * position with this tag.
     */
    public static final String TAG = "currentMv";
    private ViewGroup rootView;

    GSYVideoHelper smallVideoHelper;
    GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder;

    private OnClickViewListner onClickViewListner;

    public void setOnClickViewListner(OnClickViewListner onClickViewListner) {
        this.onClickViewListner = onClickViewListner;
    }

    /**
     * The helper and builder are shared with the caller, so this adapter and its owner work with
     * the same player objects.
     */
    public OfficialMvAdapter(Context context, List<OfficialMv.DataBean> list,
                             GSYVideoHelper smallVideoHelper,
                             GSYVideoHelper.GSYVideoHelperBuilder gsySmallVideoHelperBuilder) {
        super(context, list);
        this.smallVideoHelper = smallVideoHelper;
        this.gsySmallVideoHelperBuilder = gsySmallVideoHelperBuilder;
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent leaves the row root's layout_ attributes without a
            // parent to resolve against, so the list gives the row its default layout params.
            view = inflater.inflate(R.layout.item_official_mv, null);
            viewHolder.click = (TextView) view.findViewById(R.id.click);
            viewHolder.like = (TextView) view.findViewById(R.id.like);
            viewHolder.share = (ImageView) view.findViewById(R.id.item_offical_mv_share);
            viewHolder.frameLayout = (FrameLayout) view.findViewById(R.id.list_item_container);
            viewHolder.play_btn = (ImageView) view.findViewById(R.id.list_item_btn);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            // The cover ImageView is made in code rather than found in the layout; it is created
            // once per holder, and a recycled row reuses it.
            viewHolder.imageView = new ImageView(context);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        OfficialMv.DataBean dataBean = list.get(i);
        viewHolder.click.setText(dataBean.getClick());
        viewHolder.like.setText(dataBean.getLike());
        viewHolder.title.setText(dataBean.getTitle());
        viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(dataBean.getCover())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .into(viewHolder.imageView);

        // Runs on every bind, passing the current position i along with this row's cover,
        // container and play button.
        smallVideoHelper.addVideoPlayer(i, viewHolder.imageView, TAG, viewHolder.frameLayout, viewHolder.play_btn);


        //播放mv
        viewHolder.play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asking for a refresh makes the list call getView again for its visible rows,
                // which registers each of them with the helper again.
                notifyDataSetChanged();//更新列表
                OfficialMv.DataBean dataBean = list.get(i);
                // i is captured from this bind, so the position given to the helper, and later to
                // clickPlay, is the tapped row's position.
                smallVideoHelper.setPlayPositionAndTag(i, TAG);
                Logger.i("title", dataBean.getTitle() + i);
                gsySmallVideoHelperBuilder
                        .setVideoTitle(dataBean.getTitle())
                        .setUrl(dataBean.getVideo_url());
                smallVideoHelper.startPlay();
                onClickViewListner.clickPlay(dataBean, i);
            }
        });

        //喜欢
        if (dataBean.getIs_like() == 0) {
            // An is_like of 0 shows icon_like and any other value shows icon_liked; both branches
            // set the drawable, so a recycled row never keeps the previous item's icon.
            viewHolder.like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_like), null, null, null);
        } else {
            viewHolder.like.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_liked), null, null, null);
        }
        viewHolder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OfficialMv.DataBean dataBean = list.get(i);
                // The tapped like TextView is passed on together with the item.
                onClickViewListner.clickLike(dataBean, view);
            }
        });

        //分享
        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfficialMv.DataBean dataBean = list.get(i);
                onClickViewListner.clickShare(dataBean);
            }
        });

        return view;
    }

    class ViewHolder {
        TextView click;
        TextView like;
        ImageView share;
        FrameLayout frameLayout;
        ImageView play_btn;
        TextView title;
        ImageView imageView;
    }

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    /**
     * The owner's callbacks for row taps; clickPlay also receives the position that was given to
     * the helper.
     */
    public interface OnClickViewListner {
        void clickLike(OfficialMv.DataBean dataBean, View view);
        void clickPlay(OfficialMv.DataBean dataBean,int position);
        void clickShare(OfficialMv.DataBean dataBean);
    }

}
