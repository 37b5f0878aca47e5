/*
 * Binds the fragment's refresh layout and list view from its inflated view, and sets both back to
 * null on unbind.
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

public class UserJoinChrousFragment_ViewBinding implements Unbinder {
  private UserJoinChrousFragment target;

  @UiThread
  public UserJoinChrousFragment_ViewBinding(UserJoinChrousFragment target, View source) {
    this.target = target;

    // Each view is found by id and cast to the field's type; a missing view fails with a message
    // naming the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_userjoin_chorus_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_userjoin_chorus_listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserJoinChrousFragment target = this.target;
    // unbind is allowed once per binding; calling it again throws because target has already been
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
  }
}
