/*
 * Wires the main screen's four tab labels, the title bar and the kmusic image, each routed to
 * target.onClick. Five of them also become activity fields, while kmusic_iv is reached only
 * through the binding's kmusicIvView. The constructor must run after the layout is set. unbind,
 * callable once, nulls the five fields and then detaches all six listeners through the binding's
 * own references.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

/**
 * Butter Knife binding for MainActivity: sets its view fields and click listeners; unbind clears
 * them.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View dynamicTvView;
  private View discoverTvView;
  private View noticeTvView;
  private View myTvView;
  private View titlebarView;
  private View kmusicIvView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view is the lookup root, so the content layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // One findRequiredView call serves both the dynamicTv field and the click. castView then fails
    // at bind time if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.dynamic_tv, "field 'dynamicTv' and method 'onClick'");
    target.dynamicTv = Utils.castView(view, R.id.dynamic_tv, "field 'dynamicTv'", TextView.class);
    dynamicTvView = view;
    // Each tab's listener is a DebouncingOnClickListener. After one click, further clicks on any
    // wrapped view are ignored until the main thread runs the re-enable it posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.discover_tv, "field 'discoverTv' and method 'onClick'");
    target.discoverTv = Utils.castView(view, R.id.discover_tv, "field 'discoverTv'", TextView.class);
    discoverTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_tv, "field 'noticeTv' and method 'onClick'");
    target.noticeTv = Utils.castView(view, R.id.notice_tv, "field 'noticeTv'", TextView.class);
    noticeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_tv, "field 'myTv' and method 'onClick'");
    target.myTv = Utils.castView(view, R.id.my_tv, "field 'myTv'", TextView.class);
    myTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titlebar is bound as a LinearLayout yet still gets a click listener, so taps on the bar
    // itself reach onClick as well.
    view = Utils.findRequiredView(source, R.id.titlebar, "field 'titlebar' and method 'onClick'");
    target.titlebar = Utils.castView(view, R.id.titlebar, "field 'titlebar'", LinearLayout.class);
    titlebarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kmusic_iv, "method 'onClick'");
    kmusicIvView = view;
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
    // Clearing this.target first means a second unbind throws IllegalStateException rather than
    // detaching twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dynamicTv = null;
    target.discoverTv = null;
    target.noticeTv = null;
    target.myTv = null;
    target.titlebar = null;

    dynamicTvView.setOnClickListener(null);
    dynamicTvView = null;
    discoverTvView.setOnClickListener(null);
    discoverTvView = null;
    noticeTvView.setOnClickListener(null);
    noticeTvView = null;
    myTvView.setOnClickListener(null);
    myTvView = null;
    titlebarView.setOnClickListener(null);
    titlebarView = null;
    kmusicIvView.setOnClickListener(null);
    kmusicIvView = null;
  }
}
