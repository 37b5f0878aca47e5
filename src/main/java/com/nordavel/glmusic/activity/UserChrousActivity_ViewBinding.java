/*
 * Fills UserChrousActivity's tab strip and pager fields and sends back-arrow taps to its
 * no-argument OnClick. unbind nulls both fields and detaches the listener, and may be called only
 * once.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

/**
 * Butter Knife binding for UserChrousActivity: sets its view fields and click listeners; unbind
 * clears them.
 */
public class UserChrousActivity_ViewBinding implements Unbinder {
  private UserChrousActivity target;

  /**
   * Held only for removing the back-arrow listener.
   */
  private View backActionView;

  @UiThread
  public UserChrousActivity_ViewBinding(UserChrousActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserChrousActivity_ViewBinding(final UserChrousActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the tabs view is missing or is not a TabLayout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The description names OnClick, as the handler is called.
    view = Utils.findRequiredView(source, R.id.back_action, "method 'OnClick'");
    backActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is discarded because OnClick takes no argument; the back arrow is its
        // only source here.
        target.OnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserChrousActivity target = this.target;
    // Fails on a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    // Releases the listener's hold on the activity.
    backActionView.setOnClickListener(null);
    backActionView = null;
  }
}
