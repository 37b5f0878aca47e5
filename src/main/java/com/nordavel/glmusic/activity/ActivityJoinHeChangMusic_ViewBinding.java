/*
 * Binds ActivityJoinHeChangMusic's list view and KrcView fields from its layout and gives
 * back_action, kmusic and kmusic1 debounced listeners that all call the activity's onClick. unbind
 * nulls the two fields and removes the three listeners, and may run only once.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.view.openkrc.KrcView;

/**
 * Butter Knife binding for ActivityJoinHeChangMusic: sets its view fields and click listeners;
 * unbind clears them.
 */
public class ActivityJoinHeChangMusic_ViewBinding implements Unbinder {
  private ActivityJoinHeChangMusic target;

  /**
   * The three clickable views have no activity fields, so these are the only references unbind has
   * for removing their listeners.
   */
  private View backActionView;
  private View kmusicView;
  private View kmusic1View;

  @UiThread
  public ActivityJoinHeChangMusic_ViewBinding(ActivityJoinHeChangMusic target) {
    // Binds against the window's decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityJoinHeChangMusic_ViewBinding(final ActivityJoinHeChangMusic target, View source) {
    this.target = target;

    View view;
    target.lv_hechang_geci = Utils.findRequiredViewAsType(source, R.id.lv_hechang_geci, "field 'lv_hechang_geci'", ListView.class);
    // The view with id krc goes into the field mKrc and must be a KrcView, or the cast throws
    // during binding.
    target.mKrc = Utils.findRequiredViewAsType(source, R.id.krc, "field 'mKrc'", KrcView.class);
    view = Utils.findRequiredView(source, R.id.back_action, "method 'onClick'");
    backActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // kmusic and kmusic1 share onClick with back_action, which must tell them apart by view id.
    view = Utils.findRequiredView(source, R.id.kmusic, "method 'onClick'");
    kmusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kmusic1, "method 'onClick'");
    kmusic1View = view;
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
    ActivityJoinHeChangMusic target = this.target;
    // Throws on a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_hechang_geci = null;
    target.mKrc = null;

    backActionView.setOnClickListener(null);
    backActionView = null;
    kmusicView.setOnClickListener(null);
    kmusicView = null;
    kmusic1View.setOnClickListener(null);
    kmusic1View = null;
  }
}
