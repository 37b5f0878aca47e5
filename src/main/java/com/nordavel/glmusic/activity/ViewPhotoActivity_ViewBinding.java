/*
 * Fills ViewPhotoActivity's pager and two count text views from its window, with no listeners.
 * unbind nulls the three fields and may run only once.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.view.HackyViewPager;

/**
 * Butter Knife binding for ViewPhotoActivity: sets its view fields; unbind clears them.
 */
public class ViewPhotoActivity_ViewBinding implements Unbinder {
  private ViewPhotoActivity target;

  @UiThread
  public ViewPhotoActivity_ViewBinding(ViewPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * No listener is created, so target here need not be final.
   */
  @UiThread
  public ViewPhotoActivity_ViewBinding(ViewPhotoActivity target, View source) {
    this.target = target;

    // Throws if view_pager is missing or is not a HackyViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    target.tvDqimgCnt = Utils.findRequiredViewAsType(source, R.id.tvDqimgCnt, "field 'tvDqimgCnt'", TextView.class);
    target.tvImgCnt = Utils.findRequiredViewAsType(source, R.id.tvImgCnt, "field 'tvImgCnt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewPhotoActivity target = this.target;
    // Fails when the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvDqimgCnt = null;
    target.tvImgCnt = null;
  }
}
