/*
 * Wires seven views of SongDetailActivity into its fields: poster, singer name, size and user
 * text, pager, kmusic, tab strip and title. Taps on kmusic and on the back arrow go to
 * onClick(View). Lookups run in the order written, and the first missing or wrongly typed view
 * throws, leaving the later fields unset. unbind clears the fields first, then the listeners, and
 * may run only once.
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

/**
 * Butter Knife binding for SongDetailActivity: sets its view fields and click listeners; unbind
 * clears them.
 */
public class SongDetailActivity_ViewBinding implements Unbinder {
  private SongDetailActivity target;

  /**
   * Same view as target.kmusic; kept so unbind can reach the listener after nulling the field.
   */
  private View kmusicView;
  private View backActionView;

  @UiThread
  public SongDetailActivity_ViewBinding(SongDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SongDetailActivity_ViewBinding(final SongDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if poster is absent or not an ImageView.
    target.poster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'poster'", ImageView.class);
    target.singer_name = Utils.findRequiredViewAsType(source, R.id.singer_name, "field 'singer_name'", TextView.class);
    target.filesize_usernum = Utils.findRequiredViewAsType(source, R.id.filesize_usernum, "field 'filesize_usernum'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // One lookup serves both the field and the listener; castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.kmusic, "field 'kmusic' and method 'onClick'");
    target.kmusic = Utils.castView(view, R.id.kmusic, "field 'kmusic'", TextView.class);
    kmusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both click sources share this handler, so the activity has to tell them apart by the
        // view it is given.
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The back arrow is bound only for its click, with no activity field.
    view = Utils.findRequiredView(source, R.id.back_action, "method 'onClick'");
    backActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SongDetailActivity target = this.target;
    // Fails if unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.poster = null;
    target.singer_name = null;
    target.filesize_usernum = null;
    target.viewPager = null;
    target.kmusic = null;
    target.tabLayout = null;
    target.title = null;

    // Removing the listener drops the captured activity from the view.
    kmusicView.setOnClickListener(null);
    kmusicView = null;
    backActionView.setOnClickListener(null);
    backActionView = null;
  }
}
