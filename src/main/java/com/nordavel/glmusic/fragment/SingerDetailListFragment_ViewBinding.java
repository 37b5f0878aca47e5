/*
 * Attaches SingerDetailListFragment's list and refresh layout from an inflated view and detaches
 * them on unbind. The same generic ids, listview and refresh_layout, serve several fragments, so
 * each lookup searches only inside the source view it is given.
 */
package com.nordavel.glmusic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.view.RefreshLayout;

/**
 * Butter Knife binding for SingerDetailListFragment: sets its view fields; unbind clears them.
 */
public class SingerDetailListFragment_ViewBinding implements Unbinder {
  private SingerDetailListFragment target;

  @UiThread
  public SingerDetailListFragment_ViewBinding(SingerDetailListFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingerDetailListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so any later unbind throws instead of running twice.
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
  }
}
