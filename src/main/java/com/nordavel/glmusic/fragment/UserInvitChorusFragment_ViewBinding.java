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

public class UserInvitChorusFragment_ViewBinding implements Unbinder {
  private UserInvitChorusFragment target;

  @UiThread
  public UserInvitChorusFragment_ViewBinding(UserInvitChorusFragment target, View source) {
    this.target = target;

    // Looks each view up by id and casts it; a missing view makes the call fail with a message
    // naming the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fragment_invitchrous_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_invitchrous_listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInvitChorusFragment target = this.target;
    // A binding can be released only once; a second unbind throws because target was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
  }
}
