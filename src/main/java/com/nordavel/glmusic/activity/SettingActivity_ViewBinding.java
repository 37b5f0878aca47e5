/*
 * Connects seven rows of SettingActivity's window to the activity's single onClick(View) handler,
 * and later detaches them. The constructor finds each row by id, keeps it in a field and installs
 * a listener that passes the tapped view on to the activity. Because every row shares one handler,
 * the activity must tell the rows apart by the view it receives. unbind reverses the wiring and
 * may run only once; after it, every field here is null.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

/**
 * Butter Knife binding for SettingActivity: sets its click listeners; unbind clears them.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and also serves as the flag that makes a second
   * unbind fail.
   */
  private SettingActivity target;

  /**
   * These views are held only so unbind can remove their listeners; the activity never receives
   * them as fields.
   */
  private View backActionView;
  private View upMusicView;
  private View feedbackView;
  private View clearCacheView;
  private View checkUpdateView;
  private View aboutView;
  private View logoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole decor view, so the activity must have set its content view already, or
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when no view has this id, and puts the description in the message. A
    // layout missing any of these rows therefore fails here, at bind time, rather than later on a
    // tap.
    view = Utils.findRequiredView(source, R.id.back_action, "method 'onClick'");
    backActionView = view;
    // The debouncing listener drops a click that arrives before the previous click's handling has
    // gone back to the main loop.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves all seven rows; p0 is the row that was tapped.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.up_music, "method 'onClick'");
    upMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onClick'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'onClick'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onClick'");
    logoutView = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so any later call fails at the check above.
    this.target = null;

    // Each listener captures the activity, so removing it stops this view from keeping the
    // activity reachable.
    backActionView.setOnClickListener(null);
    backActionView = null;
    upMusicView.setOnClickListener(null);
    upMusicView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
