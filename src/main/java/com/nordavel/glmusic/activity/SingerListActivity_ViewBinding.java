/*
 * Connects SingerListActivity to its layout by looking up the refresh layout and list view by id
 * under the given root, and makes the back button call the activity's OnClick. unbind nulls those
 * fields and removes the listener, and throws if it is called a second time.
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

public class SingerListActivity_ViewBinding implements Unbinder {
  private SingerListActivity target;

  private View backActionView;

  @UiThread
  public SingerListActivity_ViewBinding(SingerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingerListActivity_ViewBinding(final SingerListActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_singer_list_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.activity_singer_list_listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back_action, "method 'OnClick'");
    backActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  /**
   * Clearing target first is what makes a second call throw here.
   */
  @Override
  @CallSuper
  public void unbind() {
    SingerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;

    backActionView.setOnClickListener(null);
    backActionView = null;
  }
}
