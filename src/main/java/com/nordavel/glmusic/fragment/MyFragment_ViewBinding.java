/*
 * Wires the profile screen: a SwipeRefreshLayout, the avatar, the sex icon and the text fields are
 * stored on the fragment, and nine views get listeners that all call one onClick. Three clickable
 * views (the invitor row and the follows and fans counts) are also fields; the six rows from
 * setting to my_coins are click-only. The binding keeps all nine views itself so unbind can detach
 * their listeners after nulling the fragment's thirteen fields.
 */
package com.nordavel.glmusic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Butter Knife binding for MyFragment: sets its view fields and click listeners; unbind clears
 * them.
 */
public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  private View fragmentMyInvitorView;
  private View followsNumView;
  private View fansNumView;
  private View settingView;
  private View userprofileLlView;
  private View workLlView;
  private View myFragmentChrousllView;
  private View myCollectionView;
  private View myCoinsView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or the view has a different type, using the
    // quoted field or method text in the message.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_my_refreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The layout must declare a CircleImageView at this id, or the typed lookup throws.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    // The invitor row is fetched once as a plain View, cast to LinearLayout for the field, and
    // reused as the click source.
    view = Utils.findRequiredView(source, R.id.fragment_my_invitor, "field 'linearLayout' and method 'onClick'");
    target.linearLayout = Utils.castView(view, R.id.fragment_my_invitor, "field 'linearLayout'", LinearLayout.class);
    fragmentMyInvitorView = view;
    // Debounced: a tap repeated in quick succession is dropped. onClick has to switch on p0's id
    // because all nine views share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // follows_num and fans_num are both labels the fragment fills and click targets; setting their
    // text leaves the listener in place.
    view = Utils.findRequiredView(source, R.id.follows_num, "field 'follows_num' and method 'onClick'");
    target.follows_num = Utils.castView(view, R.id.follows_num, "field 'follows_num'", TextView.class);
    followsNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_num, "field 'fans_num' and method 'onClick'");
    target.fans_num = Utils.castView(view, R.id.fans_num, "field 'fans_num'", TextView.class);
    fansNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five counters from level to coins are display-only fields with no listeners.
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.work_count = Utils.findRequiredViewAsType(source, R.id.work_count, "field 'work_count'", TextView.class);
    target.chorus_count = Utils.findRequiredViewAsType(source, R.id.chorus_count, "field 'chorus_count'", TextView.class);
    target.collection_count = Utils.findRequiredViewAsType(source, R.id.collection_count, "field 'collection_count'", TextView.class);
    target.coins = Utils.findRequiredViewAsType(source, R.id.coins, "field 'coins'", TextView.class);
    // From here on the views are bound only for clicks and have no field on the fragment.
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userprofile_ll, "method 'onClick'");
    userprofileLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_ll, "method 'onClick'");
    workLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_fragment_chrousll, "method 'onClick'");
    myFragmentChrousllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_collection, "method 'onClick'");
    myCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_coins, "method 'onClick'");
    myCoinsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen fields are nulled, including the three that are also click sources.
    target.swipeRefreshLayout = null;
    target.avatar = null;
    target.sex = null;
    target.username = null;
    target.description = null;
    target.linearLayout = null;
    target.follows_num = null;
    target.fans_num = null;
    target.level = null;
    target.work_count = null;
    target.chorus_count = null;
    target.collection_count = null;
    target.coins = null;

    // Listeners come off after target is detached. The binding's nine references are the only
    // handle on the six click-only rows.
    fragmentMyInvitorView.setOnClickListener(null);
    fragmentMyInvitorView = null;
    followsNumView.setOnClickListener(null);
    followsNumView = null;
    fansNumView.setOnClickListener(null);
    fansNumView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    userprofileLlView.setOnClickListener(null);
    userprofileLlView = null;
    workLlView.setOnClickListener(null);
    workLlView = null;
    myFragmentChrousllView.setOnClickListener(null);
    myFragmentChrousllView = null;
    myCollectionView.setOnClickListener(null);
    myCollectionView = null;
    myCoinsView.setOnClickListener(null);
    myCoinsView = null;
  }
}
