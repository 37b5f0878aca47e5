/*
 * Binds RelationActivity's views by id into its fields and routes clicks on back_action to OnClick
 * through a debouncing listener. unbind clears those fields and the click listener, and calling it
 * a second time throws.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

public class RelationActivity_ViewBinding implements Unbinder {
  private RelationActivity target;

  /**
   * Keeps the back view so unbind can detach its click listener.
   */
  private View view2131689780;

  @UiThread
  public RelationActivity_ViewBinding(RelationActivity target) {
    // Uses the window's decor view as the root, so all the ids must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelationActivity_ViewBinding(final RelationActivity target, View source) {
    this.target = target;

    View view;
    // The view is required: a missing id fails here during binding rather than later.
    view = Utils.findRequiredView(source, R.id.back_action, "field 'backIcon' and method 'OnClick'");
    target.backIcon = Utils.castView(view, R.id.back_action, "field 'backIcon'", ImageView.class);
    view2131689780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
    target.titleMsg = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleMsg'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.activity_relation_tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_relation_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationActivity target = this.target;
    // A null target means unbind has already run, and the error stops a second teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIcon = null;
    target.titleMsg = null;
    target.tabLayout = null;
    target.viewPager = null;

    view2131689780.setOnClickListener(null);
    view2131689780 = null;
  }
}
