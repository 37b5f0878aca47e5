/*
 * Connects SingerIndexActivity to its layout by filling each of its bound view fields and wiring
 * the back button's click. The constructor looks up every view under the given root by id, casts
 * it to the field's type, and stores it straight into the activity's fields. The back button's
 * listener calls the activity's OnClick. unbind reverses all of this: it drops the target, nulls
 * every field it set, and removes the back button listener. It may run only once per binding,
 * because a second call finds no target and throws.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.view.MyListView;
import com.nordavel.glmusic.view.MyScrollView;
import com.nordavel.glmusic.view.RefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class SingerIndexActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which also marks the binding as
   * cleared.
   */
  private SingerIndexActivity target;

  /**
   * Kept so unbind can take the listener back off the same view.
   */
  private View backActionView;

  /**
   * Searches the activity's window decor view, so the content layout has to be set first or the
   * lookups find nothing.
   */
  @UiThread
  public SingerIndexActivity_ViewBinding(SingerIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so a missing id or a view of another type makes the call throw at
   * once, with the quoted field name in the message.
   */
  @UiThread
  public SingerIndexActivity_ViewBinding(final SingerIndexActivity target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.activity_singer_index_scrollview, "field 'scrollView'", MyScrollView.class);
    target.mainLandListView = Utils.findRequiredViewAsType(source, R.id.mainland_singer_listView, "field 'mainLandListView'", MyListView.class);
    target.hongkongListView = Utils.findRequiredViewAsType(source, R.id.hongkong_singer_listView, "field 'hongkongListView'", MyListView.class);
    target.rihanListView = Utils.findRequiredViewAsType(source, R.id.rihan_singer_listView, "field 'rihanListView'", MyListView.class);
    target.oumeiListView = Utils.findRequiredViewAsType(source, R.id.oumei_singer_listView, "field 'oumeiListView'", MyListView.class);
    target.avatar1 = Utils.findRequiredViewAsType(source, R.id.singer_avatar1, "field 'avatar1'", CircleImageView.class);
    target.avatar2 = Utils.findRequiredViewAsType(source, R.id.singer_avatar2, "field 'avatar2'", CircleImageView.class);
    target.avatar3 = Utils.findRequiredViewAsType(source, R.id.singer_avatar3, "field 'avatar3'", CircleImageView.class);
    target.avatar4 = Utils.findRequiredViewAsType(source, R.id.singer_avatar4, "field 'avatar4'", CircleImageView.class);
    target.avatar5 = Utils.findRequiredViewAsType(source, R.id.singer_avatar5, "field 'avatar5'", CircleImageView.class);
    target.avatar6 = Utils.findRequiredViewAsType(source, R.id.singer_avatar6, "field 'avatar6'", CircleImageView.class);
    target.avatar7 = Utils.findRequiredViewAsType(source, R.id.singer_avatar7, "field 'avatar7'", CircleImageView.class);
    target.avatar8 = Utils.findRequiredViewAsType(source, R.id.singer_avatar8, "field 'avatar8'", CircleImageView.class);
    target.avatar9 = Utils.findRequiredViewAsType(source, R.id.singer_avatar9, "field 'avatar9'", CircleImageView.class);
    target.avatar10 = Utils.findRequiredViewAsType(source, R.id.singer_avatar10, "field 'avatar10'", CircleImageView.class);
    target.singer_name1 = Utils.findRequiredViewAsType(source, R.id.singer_name1, "field 'singer_name1'", TextView.class);
    target.singer_name2 = Utils.findRequiredViewAsType(source, R.id.singer_name2, "field 'singer_name2'", TextView.class);
    target.singer_name3 = Utils.findRequiredViewAsType(source, R.id.singer_name3, "field 'singer_name3'", TextView.class);
    target.singer_name4 = Utils.findRequiredViewAsType(source, R.id.singer_name4, "field 'singer_name4'", TextView.class);
    target.singer_name5 = Utils.findRequiredViewAsType(source, R.id.singer_name5, "field 'singer_name5'", TextView.class);
    target.singer_name6 = Utils.findRequiredViewAsType(source, R.id.singer_name6, "field 'singer_name6'", TextView.class);
    target.singer_name7 = Utils.findRequiredViewAsType(source, R.id.singer_name7, "field 'singer_name7'", TextView.class);
    target.singer_name8 = Utils.findRequiredViewAsType(source, R.id.singer_name8, "field 'singer_name8'", TextView.class);
    target.singer_name9 = Utils.findRequiredViewAsType(source, R.id.singer_name9, "field 'singer_name9'", TextView.class);
    target.singer_name10 = Utils.findRequiredViewAsType(source, R.id.singer_name10, "field 'singer_name10'", TextView.class);
    target.hot_singer_ll1 = Utils.findRequiredViewAsType(source, R.id.hot_singer_ll1, "field 'hot_singer_ll1'", LinearLayout.class);
    target.hot_singer_ll2 = Utils.findRequiredViewAsType(source, R.id.hot_singer_ll2, "field 'hot_singer_ll2'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_singer_index_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // This lookup only wires the click; the view is stored just so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.back_action, "method 'OnClick'");
    backActionView = view;
    // The debouncing listener drops repeat clicks that come too quickly, so a double tap runs
    // finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  /**
   * Callers that override this must call it, as the CallSuper annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    SingerIndexActivity target = this.target;
    // A second unbind has no target left, so it fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding keeps no reference to the activity.
    this.target = null;

    target.scrollView = null;
    target.mainLandListView = null;
    target.hongkongListView = null;
    target.rihanListView = null;
    target.oumeiListView = null;
    target.avatar1 = null;
    target.avatar2 = null;
    target.avatar3 = null;
    target.avatar4 = null;
    target.avatar5 = null;
    target.avatar6 = null;
    target.avatar7 = null;
    target.avatar8 = null;
    target.avatar9 = null;
    target.avatar10 = null;
    target.singer_name1 = null;
    target.singer_name2 = null;
    target.singer_name3 = null;
    target.singer_name4 = null;
    target.singer_name5 = null;
    target.singer_name6 = null;
    target.singer_name7 = null;
    target.singer_name8 = null;
    target.singer_name9 = null;
    target.singer_name10 = null;
    target.hot_singer_ll1 = null;
    target.hot_singer_ll2 = null;
    target.refreshLayout = null;

    // Removes the listener, which holds the activity, so the view no longer keeps it reachable.
    backActionView.setOnClickListener(null);
    backActionView = null;
  }
}
