/*
 * Binds LastVisitorsFragment's list view and refresh layout from a source view, and clears both
 * fields again on unbind.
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

public class LastVisitorsFragment_ViewBinding implements Unbinder {
  private LastVisitorsFragment target;

  @UiThread
  public LastVisitorsFragment_ViewBinding(LastVisitorsFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has the wrong type; the quoted field name appears in
    // that error.
    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_lastvisitor_listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_lastvisitor_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LastVisitorsFragment target = this.target;
    // Unbinding works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
  }
}
