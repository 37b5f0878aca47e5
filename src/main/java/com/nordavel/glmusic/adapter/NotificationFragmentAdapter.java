/*
 * Binds each Notification.DataBean to an item_notification row: avatar, user name, creation time,
 * an unread marker, and a title whose left icon depends on the item's type. Rows are recycled
 * through a ButterKnife-bound ViewHold kept in the view's tag. getView therefore first resets the
 * title padding, root height and content line that only type 2 changes, and then the switch on
 * type applies that type's look.
 */
package com.nordavel.glmusic.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordavel.glmusic.R;
import com.nordavel.glmusic.service.entity.Notification;
import com.nordavel.glmusic.util.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class NotificationFragmentAdapter extends MBaseAdapter<Notification.DataBean> {
    public NotificationFragmentAdapter(Context context, List<Notification.DataBean> beanList) {
        super(context, beanList);
    }

    /**
     * Reads the holder back from a recycled row, or binds a new one, before filling the row from
     * list.get(i).
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHold hold;
        if (view == null) {
            view = inflater.inflate(R.layout.item_notification, viewGroup, false);
            hold = new ViewHold(view);
            view.setTag(hold);
        } else {
            hold = (ViewHold) view.getTag();
        }
        final Notification.DataBean dataBean = list.get(i);

        Glide.with(context)
                .load(dataBean.getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .error(R.mipmap.init_img)
                .into(hold.avastar);
        hold.userName.setText(dataBean.getUsername());
        hold.tiem.setText(dataBean.getCreated_at());
        // An is_read value of "0" shows readFlag with its background; any other value uses
        // INVISIBLE, which hides the marker but keeps its space in the layout.
        if (dataBean.getIs_read().equals("0")) {
            hold.readFlag.setVisibility(View.VISIBLE);
            hold.readFlag.setBackgroundResource(R.drawable.item_lastvisitor_readflag);
        } else {
            hold.readFlag.setVisibility(View.INVISIBLE);
        }
        Logger.i("log", "type:" + dataBean.getType());
        Logger.i("log", "time:" + dataBean.getCreated_at());
        // A row reused from a type 2 notice still has its icon padding, height and content text.
        hold.title.setCompoundDrawablePadding(0);
        LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams) hold.root.getLayoutParams();
        // WRAP_CONTENT undoes the fixed height that a type 2 bind sets; assigning the params back
        // with setLayoutParams makes the root lay itself out again.
        rootParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        hold.root.setLayoutParams(rootParams);
        hold.notiContent.setVisibility(View.GONE);
        // Integer.valueOf parses the type text, so a non-numeric type throws
        // NumberFormatException. Types 4 and 5 share the coins icon, and a type outside 1 to 5
        // matches no case and sets no title or icon.
        switch (Integer.valueOf(dataBean.getType())) {
            case 1:

                hold.title.setText(dataBean.getTitle());
                hold.title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_plays_num), null, null, null);
                break;
            case 2:
                hold.title.setText(dataBean.getTitle());
                hold.title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_comments_num), null, null, null);
                // This padding of 5 is in pixels, because setCompoundDrawablePadding takes px,
                // unlike the 120 below, which is converted from dp.
                hold.title.setCompoundDrawablePadding(5);

                LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) hold.root.getLayoutParams(); //取根布局当前的布局参数
                // On a screen with a density of 2.0, applyDimension turns 120 dp into 240 px, and
                // the int cast drops any fraction.
                linearParams.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, context.getResources().getDisplayMetrics());// 根布局的高设成120dp
                hold.root.setLayoutParams(linearParams); //将布局参数应用到根布局
                // Only type 2 shows the content line; the reset before the switch hides it for
                // every other type.
                hold.notiContent.setVisibility(View.VISIBLE);
                hold.notiContent.setText(dataBean.getContent());
                break;
            case 3:

                hold.title.setText(dataBean.getTitle());
                hold.title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_lauds_num), null, null, null);
                break;
            case 4:

                hold.title.setText(dataBean.getTitle());
                hold.title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_coins_num), null, null, null);
                break;
            case 5:

                hold.title.setText(dataBean.getTitle());
                hold.title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.icon_coins_num), null, null, null);
                break;
        }

        return view;
    }

    class ViewHold {
        @BindView(R.id.item_notification_avastar)
        CircleImageView avastar;
        @BindView(R.id.item_notification_title)
        TextView title;
        @BindView(R.id.item_notification_userName)
        TextView userName;
        @BindView(R.id.item_notification_time)
        TextView tiem;
        @BindView(R.id.item_notification_content)
        TextView notiContent;
        @BindView(R.id.item_notification_root)
        LinearLayout root;
        @BindView(R.id.item_notification_readFlag)
        TextView readFlag;

        public ViewHold(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
