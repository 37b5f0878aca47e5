/*
 * Binds the dynamic screen's tab strip, pager, current-track label, and play and stop buttons to
 * the fragment. The two buttons are both fields and click sources, routed into one onClick. The
 * binding keeps those two views itself so unbind can clear their listeners after nulling the
 * fragment's fields.
 */
package com.nordavel.glmusic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

/**
 * Butter Knife binding for DynamicFragment: sets its view fields and click listeners; unbind clears
 * them.
 */
public class DynamicFragment_ViewBinding implements Unbinder {
  private DynamicFragment target;

  private View fragmentDynamicPlayView;
  private View fragmentDynamicStopView;

  @UiThread
  public DynamicFragment_ViewBinding(final DynamicFragment target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    // One lookup serves both the playMusic field (cast to ImageView) and the listener, so the
    // field and the click source are the same view.
    view = Utils.findRequiredView(source, R.id.fragment_dynamic_play, "field 'playMusic' and method 'onClick'");
    target.playMusic = Utils.castView(view, R.id.fragment_dynamic_play, "field 'playMusic'", ImageView.class);
    fragmentDynamicPlayView = view;
    // Debounced: a second tap in quick succession is dropped before it reaches onClick, which must
    // tell play from stop by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dynamic_stop, "field 'stopMusic' and method 'onClick'");
    target.stopMusic = Utils.castView(view, R.id.fragment_dynamic_stop, "field 'stopMusic'", ImageView.class);
    fragmentDynamicStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.currentMusic = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_currentMusic, "field 'currentMusic'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target makes any later unbind throw.
    this.target = null;

    target.tabLayout = null;
    target.playMusic = null;
    target.stopMusic = null;
    target.currentMusic = null;
    target.viewPager = null;

    // Removing the listeners breaks the view-to-fragment reference held by the anonymous classes.
    fragmentDynamicPlayView.setOnClickListener(null);
    fragmentDynamicPlayView = null;
    fragmentDynamicStopView.setOnClickListener(null);
    fragmentDynamicStopView = null;
  }
}
