/*
 * Connects UserDetailActivity's fields to the views of its layout and sends clicks on eight views
 * to its OnClick method. The two-argument constructor finds each id under the source view and
 * stores it in the matching target field. For clickable views it also keeps the view in a private
 * field so unbind can later remove its listener. unbind clears the target's fields and all
 * listeners, and it may be called only once.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what marks the bindings as cleared.
     */
    private UserDetailActivity target;

    /**
     * These fields exist only so unbind can detach the click listeners. chat_btn has no field in
     * the activity, so chatBtnView is the only reference kept to it.
     */
    private View userHeadView;
    private View attentionView;
    private View sendMsgView;
    private View backIconView;
    private View shareView;
    private View fansNumView;
    private View followsNumView;
    private View chatBtnView;

    @UiThread
    public UserDetailActivity_ViewBinding(UserDetailActivity target) {
        // Uses the window's decor view as the root so any id in the activity's content can be
        // found. setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserDetailActivity_ViewBinding(final UserDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout. The description string
        // names the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.user_detail_headerIv, "field 'userHead' and method 'OnClick'");
        target.userHead = Utils.castView(view, R.id.user_detail_headerIv, "field 'userHead'", CircleImageView.class);
        userHeadView = view;
        // The debouncing listener drops repeated clicks until it re-enables, so a quick double tap
        // calls OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Views with no click handler are found and cast in one step.
        target.userNametv = Utils.findRequiredViewAsType(source, R.id.user_detail_userName, "field 'userNametv'", TextView.class);
        target.userAge = Utils.findRequiredViewAsType(source, R.id.user_detail_age, "field 'userAge'", TextView.class);
        target.userSex = Utils.findRequiredViewAsType(source, R.id.user_detail_sex, "field 'userSex'", ImageView.class);
        target.userIntroduction = Utils.findRequiredViewAsType(source, R.id.user_detail_introduction, "field 'userIntroduction'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_detail_Attention, "field 'attention' and method 'OnClick'");
        target.attention = Utils.castView(view, R.id.user_detail_Attention, "field 'attention'", LinearLayout.class);
        attentionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.isAttention = Utils.findRequiredViewAsType(source, R.id.user_detail_isAttention, "field 'isAttention'", ImageView.class);
        target.attentionsText = Utils.findRequiredViewAsType(source, R.id.user_detail_attentionText, "field 'attentionsText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_detail_sendMsg, "field 'sendMsg' and method 'OnClick'");
        target.sendMsg = Utils.castView(view, R.id.user_detail_sendMsg, "field 'sendMsg'", LinearLayout.class);
        sendMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_detail_back_icon, "field 'back_icon' and method 'OnClick'");
        target.back_icon = Utils.castView(view, R.id.user_detail_back_icon, "field 'back_icon'", ImageView.class);
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_detail_share, "field 'share' and method 'OnClick'");
        target.share = Utils.castView(view, R.id.user_detail_share, "field 'share'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_detail_fans_num, "field 'fansNum' and method 'OnClick'");
        target.fansNum = Utils.castView(view, R.id.user_detail_fans_num, "field 'fansNum'", TextView.class);
        fansNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_detail_follows_num, "field 'followsNum' and method 'OnClick'");
        target.followsNum = Utils.castView(view, R.id.user_detail_follows_num, "field 'followsNum'", TextView.class);
        followsNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.user_detail_tablayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.user_detail_viewPager, "field 'viewPager'", ViewPager.class);
        target.rootHide = Utils.findRequiredViewAsType(source, R.id.activity_user_detail_rootHide, "field 'rootHide'", LinearLayout.class);
        // chat_btn is looked up only to attach its click, but it is still required: a layout
        // without it throws here.
        view = Utils.findRequiredView(source, R.id.chat_btn, "method 'OnClick'");
        chatBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserDetailActivity target = this.target;
        // A second unbind throws instead of doing nothing, because target is null after the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbinding.
        target.userHead = null;
        target.userNametv = null;
        target.userAge = null;
        target.userSex = null;
        target.userIntroduction = null;
        target.attention = null;
        target.isAttention = null;
        target.attentionsText = null;
        target.sendMsg = null;
        target.back_icon = null;
        target.share = null;
        target.fansNum = null;
        target.followsNum = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.rootHide = null;

        // Each anonymous listener refers to the activity, so removing the listeners breaks the
        // link from the views back to it before the view references are dropped.
        userHeadView.setOnClickListener(null);
        userHeadView = null;
        attentionView.setOnClickListener(null);
        attentionView = null;
        sendMsgView.setOnClickListener(null);
        sendMsgView = null;
        backIconView.setOnClickListener(null);
        backIconView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        fansNumView.setOnClickListener(null);
        fansNumView = null;
        followsNumView.setOnClickListener(null);
        followsNumView = null;
        chatBtnView.setOnClickListener(null);
        chatBtnView = null;
    }
}
