/*
 * Sets UserDetailListWorkFragment's list and refresh layout from an inflated view and clears them
 * on unbind. Unlike its sibling bindings it uses the ids user_detail_fragment_listView and
 * refreshLayout, so its layout cannot be swapped for one built on listview and refresh_layout.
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
 * Butter Knife binding for UserDetailListWorkFragment: sets its view fields; unbind clears them.
 */
public class UserDetailListWorkFragment_ViewBinding implements Unbinder {
  private UserDetailListWorkFragment target;

  @UiThread
  public UserDetailListWorkFragment_ViewBinding(UserDetailListWorkFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.user_detail_fragment_listView, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailListWorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into an exception rather than a silent second
    // pass.
    this.target = null;

    target.listView = null;
    target.refreshLayout = null;
  }
}
