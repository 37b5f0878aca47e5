/*
 * Wires the discover screen: the banner, tab strip and pager are stored on the fragment, and three
 * clickable views get listeners that all call the fragment's single onClick. Two of those three
 * are also fields. The binding keeps its own reference to each clicked view so unbind can remove
 * the listeners, including the one with no field.
 */
package com.nordavel.glmusic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

import com.youth.banner.Banner;

/**
 * Butter Knife binding for DiscoverFragment: sets its view fields and click listeners; unbind
 * clears them.
 */
public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  private View fragmentDiscoverGlxtView;
  private View fragmentDiscoverCoinsmallView;
  private View officialMvTvView;

  @UiThread
  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.song_ad_view, "field 'mAdView'", Banner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.discover_view_pager, "field 'viewPager'", ViewPager.class);
    // The raw view is fetched once, so the same object serves as the field (through castView) and
    // as the listener's host.
    view = Utils.findRequiredView(source, R.id.fragment_discover_glxt, "field 'glxt' and method 'onClick'");
    target.glxt = Utils.castView(view, R.id.fragment_discover_glxt, "field 'glxt'", TextView.class);
    fragmentDiscoverGlxtView = view;
    // Butter Knife's debouncing listener drops a second tap that comes in quick succession, then
    // forwards the view so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_discover_coinsmall, "field 'mall' and method 'onClick'");
    target.mall = Utils.castView(view, R.id.fragment_discover_coinsmall, "field 'mall'", TextView.class);
    fragmentDiscoverCoinsmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // official_mv_tv is bound only for clicks; officialMvTvView is the only reference to it.
    view = Utils.findRequiredView(source, R.id.official_mv_tv, "method 'onClick'");
    officialMvTvView = view;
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
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdView = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.glxt = null;
    target.mall = null;

    // Listeners are detached so the views no longer hold the anonymous classes that reference the
    // fragment.
    fragmentDiscoverGlxtView.setOnClickListener(null);
    fragmentDiscoverGlxtView = null;
    fragmentDiscoverCoinsmallView.setOnClickListener(null);
    fragmentDiscoverCoinsmallView = null;
    officialMvTvView.setOnClickListener(null);
    officialMvTvView = null;
  }
}
