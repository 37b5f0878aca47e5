/*
 * Connects UserCollectionActivity's annotated fields to views in its layout and routes back_action
 * clicks to the activity's OnClick. The constructor looks up the refresh layout, list and back
 * button in the source view, and Utils fails the lookup when a view is missing or of the wrong
 * type. unbind later clears those fields and the click listener, and may run only once.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.view.RefreshLayout;

public class UserCollectionActivity_ViewBinding implements Unbinder {
  private UserCollectionActivity target;

  private View view2131689780;

  @UiThread
  public UserCollectionActivity_ViewBinding(UserCollectionActivity target) {
    // With no view given, the lookup searches the activity window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCollectionActivity_ViewBinding(final UserCollectionActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_user_collection_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.activity_user_collection_listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back_action, "field 'back_action' and method 'OnClick'");
    target.back_action = Utils.castView(view, R.id.back_action, "field 'back_action'", ImageView.class);
    view2131689780 = view;
    // ButterKnife's debouncing listener drops a click that arrives while a previous one is still
    // being handled, so back_action cannot trigger OnClick twice in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCollectionActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
    target.back_action = null;

    // The clicked view is kept in its own field so its listener can still be detached here after
    // the activity's fields are cleared.
    view2131689780.setOnClickListener(null);
    view2131689780 = null;
  }
}
