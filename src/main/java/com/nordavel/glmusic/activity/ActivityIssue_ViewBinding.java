/*
 * Wires ActivityIssue's views from its layout and sends every click to the activity's single
 * onClick. The constructor assigns six fields (cover, the four banners, content) and attaches
 * debounced listeners to seven views: the four banners plus back_action, choose_cover and
 * publish_btn. unbind clears those fields and listeners once; calling it again throws.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

/**
 * Butter Knife binding for ActivityIssue: sets its view fields and click listeners; unbind clears
 * them.
 */
public class ActivityIssue_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null is what marks the binding as already released.
   */
  private ActivityIssue target;

  /**
   * Views whose listeners unbind must remove; the banner ones duplicate the target's banner
   * fields, while the other three are the only references to their views.
   */
  private View banner1View;
  private View banner2View;
  private View banner3View;
  private View banner4View;
  private View backActionView;
  private View chooseCoverView;
  private View publishBtnView;

  @UiThread
  public ActivityIssue_ViewBinding(ActivityIssue target) {
    // Searches the window's decor view, so the activity's content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityIssue_ViewBinding(final ActivityIssue target, View source) {
    this.target = target;

    View view;
    // cover and content get no listener, so each is looked up and cast in one step.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    // A banner is both a field and a click target, so one lookup is cast to ImageView for the
    // field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.banner1, "field 'banner1' and method 'onClick'");
    target.banner1 = Utils.castView(view, R.id.banner1, "field 'banner1'", ImageView.class);
    banner1View = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap on a banner reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.banner2, "field 'banner2' and method 'onClick'");
    target.banner2 = Utils.castView(view, R.id.banner2, "field 'banner2'", ImageView.class);
    banner2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.banner3, "field 'banner3' and method 'onClick'");
    target.banner3 = Utils.castView(view, R.id.banner3, "field 'banner3'", ImageView.class);
    banner3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.banner4, "field 'banner4' and method 'onClick'");
    target.banner4 = Utils.castView(view, R.id.banner4, "field 'banner4'", ImageView.class);
    banner4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    // back_action, choose_cover and publish_btn have no activity field, only a listener; onClick
    // must tell all seven views apart by their ids.
    view = Utils.findRequiredView(source, R.id.back_action, "method 'onClick'");
    backActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_cover, "method 'onClick'");
    chooseCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_btn, "method 'onClick'");
    publishBtnView = view;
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
    ActivityIssue target = this.target;
    // A repeated unbind throws here instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.banner1 = null;
    target.banner2 = null;
    target.banner3 = null;
    target.banner4 = null;
    target.content = null;

    // Listeners are removed through the kept views because the target's banner fields were already
    // nulled above.
    banner1View.setOnClickListener(null);
    banner1View = null;
    banner2View.setOnClickListener(null);
    banner2View = null;
    banner3View.setOnClickListener(null);
    banner3View = null;
    banner4View.setOnClickListener(null);
    banner4View = null;
    backActionView.setOnClickListener(null);
    backActionView = null;
    chooseCoverView.setOnClickListener(null);
    chooseCoverView = null;
    publishBtnView.setOnClickListener(null);
    publishBtnView = null;
  }
}
