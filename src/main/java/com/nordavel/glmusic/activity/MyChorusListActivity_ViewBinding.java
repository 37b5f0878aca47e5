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
 * Finds the activity's list and refresh views, stores them in its fields, and wires the back
 * button to its OnClick method. unbind undoes all of it and may run only once.
 */
public class MyChorusListActivity_ViewBinding implements Unbinder {
  private MyChorusListActivity target;

  /**
   * Keeps the back button so unbind can remove its listener later.
   */
  private View view2131689780;

  @UiThread
  public MyChorusListActivity_ViewBinding(MyChorusListActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyChorusListActivity_ViewBinding(final MyChorusListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of the wrong type; the quoted text names the field in that
    // error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_my_chorus_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.activity_my_chorus_listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back_action, "method 'OnClick'");
    view2131689780 = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick.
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
    MyChorusListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the views from the activity so it no longer holds them after unbinding.
    target.refreshLayout = null;
    target.listView = null;

    view2131689780.setOnClickListener(null);
    view2131689780 = null;
  }
}
