/*
 * Connects UpMusicActivity's back_action view to its OnClick method and detaches that listener
 * again in unbind. The lookup throws an IllegalStateException if the view is missing.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

public class UpMusicActivity_ViewBinding implements Unbinder {
  private UpMusicActivity target;

  private View backActionView;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  @UiThread
  public UpMusicActivity_ViewBinding(UpMusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpMusicActivity_ViewBinding(final UpMusicActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_action, "method 'OnClick'");
    backActionView = view;
    // Repeat clicks are suppressed until the main thread has run again, so finish is requested
    // once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpMusicActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backActionView.setOnClickListener(null);
    backActionView = null;
  }
}
