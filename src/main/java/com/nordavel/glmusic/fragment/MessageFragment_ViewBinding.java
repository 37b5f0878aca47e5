/*
 * Looks up the conversation list, its SwipeRefreshLayout and the null_conversation layout in the
 * inflated root and assigns them to the fragment. unbind sets all three back to null.
 */
package com.nordavel.glmusic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

/**
 * Butter Knife binding for MessageFragment: sets its view fields; unbind clears them.
 */
public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // These ids carry a message_ prefix, unlike the listview and refresh_layout ids the list
    // fragments use. A missing id or a wrong type throws.
    target.mConvListView = Utils.findRequiredViewAsType(source, R.id.message_listview, "field 'mConvListView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.message_refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mNull_conversation = Utils.findRequiredViewAsType(source, R.id.null_conversation, "field 'mNull_conversation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConvListView = null;
    target.refreshLayout = null;
    target.mNull_conversation = null;
  }
}
