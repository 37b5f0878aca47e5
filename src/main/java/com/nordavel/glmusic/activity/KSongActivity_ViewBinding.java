/*
 * Gives the activity its ListView and RefreshLayout and routes the back view's click to
 * target.onClick. All lookups happen together in the constructor, so any missing id fails at bind
 * time. unbind clears both fields and the listener, and only once.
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
import com.nordavel.glmusic.view.RefreshLayout;

/**
 * Butter Knife binding for KSongActivity: sets its view fields and click listeners; unbind clears
 * them.
 */
public class KSongActivity_ViewBinding implements Unbinder {
  private KSongActivity target;

  private View backActionView;

  @UiThread
  public KSongActivity_ViewBinding(KSongActivity target) {
    // The decor view is searched, so the content layout must be set before this constructor is
    // called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KSongActivity_ViewBinding(final KSongActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_action, "method 'onClick'");
    backActionView = view;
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
    KSongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;

    // The listener is removed through the binding's own reference, since back_action has no
    // activity field.
    backActionView.setOnClickListener(null);
    backActionView = null;
  }
}
