/*
 * Gives MoodListFragment its refresh layout and list view, each looked up once by id when the
 * binding is built. unbind drops both references again.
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
 * Butter Knife binding for MoodListFragment: sets its view fields; unbind clears them.
 */
public class MoodListFragment_ViewBinding implements Unbinder {
  private MoodListFragment target;

  @UiThread
  public MoodListFragment_ViewBinding(MoodListFragment target, View source) {
    this.target = target;

    // The lookup throws, naming the field, if the id is missing or holds a view of another type.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoodListFragment target = this.target;
    // Only the first unbind succeeds; a later one finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
  }
}
