/*
 * Fills seven view fields of SingerDetailActivity from its window: cover, avatar, name, two
 * counts, tab strip and pager. Taps on the back arrow go to the activity's onClick(View). The
 * fields are written straight into the activity, so they hold views only between construction and
 * unbind. unbind sets them back to null and removes the one listener.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Butter Knife binding for SingerDetailActivity: sets its view fields and click listeners; unbind
 * clears them.
 */
public class SingerDetailActivity_ViewBinding implements Unbinder {
  private SingerDetailActivity target;

  /**
   * Held only so unbind can detach the back-arrow listener; the activity has no field for this
   * view.
   */
  private View backActionView;

  @UiThread
  public SingerDetailActivity_ViewBinding(SingerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingerDetailActivity_ViewBinding(final SingerDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // for example if cover were not an ImageView.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.singer_name = Utils.findRequiredViewAsType(source, R.id.singer_name, "field 'singer_name'", TextView.class);
    target.song_count = Utils.findRequiredViewAsType(source, R.id.song_count, "field 'song_count'", TextView.class);
    target.work_count = Utils.findRequiredViewAsType(source, R.id.work_count, "field 'work_count'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The first missing id ends the constructor with an exception, so any field not yet assigned
    // stays unset.
    view = Utils.findRequiredView(source, R.id.back_action, "method 'onClick'");
    backActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler gets the back-arrow view itself as its argument.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingerDetailActivity target = this.target;
    // Throws on a second call because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code that reads these fields gets null instead of the old views.
    target.cover = null;
    target.avatar = null;
    target.singer_name = null;
    target.song_count = null;
    target.work_count = null;
    target.tabLayout = null;
    target.viewPager = null;

    backActionView.setOnClickListener(null);
    backActionView = null;
  }
}
