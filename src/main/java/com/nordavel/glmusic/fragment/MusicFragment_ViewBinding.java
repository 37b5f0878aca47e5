/*
 * Wires the music home screen: the banner, tab strip and song pager are stored on the fragment,
 * and six entry views get listeners that all call one onClick. None of the six has a field, so the
 * binding's own references are the only handle unbind has for detaching them.
 */
package com.nordavel.glmusic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

import com.youth.banner.Banner;

/**
 * Butter Knife binding for MusicFragment: sets its view fields and click listeners; unbind clears
 * them.
 */
public class MusicFragment_ViewBinding implements Unbinder {
  private MusicFragment target;

  private View fragmentMusicTvView;
  private View ksongTvView;
  private View singerView;
  private View catalogView;
  private View moodView;
  private View fragmentMusicChorusView;

  @UiThread
  public MusicFragment_ViewBinding(final MusicFragment target, View source) {
    this.target = target;

    View view;
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.song_ad_view, "field 'mAdView'", Banner.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    // This screen has its own pager id, song_view_pager, distinct from discover_view_pager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.song_view_pager, "field 'viewPager'", ViewPager.class);
    // Bound for clicks only; a missing id throws, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.fragment_music_tv, "method 'onClick'");
    fragmentMusicTvView = view;
    // Debounced, so a rapid double tap on an entry is forwarded once. onClick must branch on p0's
    // id to know which of the six fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ksong_tv, "method 'onClick'");
    ksongTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.singer, "method 'onClick'");
    singerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog, "method 'onClick'");
    catalogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mood, "method 'onClick'");
    moodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_music_chorus, "method 'onClick'");
    fragmentMusicChorusView = view;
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
    MusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only three fields exist to null, because the six click views were never assigned to the
    // fragment.
    target.mAdView = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Each listener is removed before its reference is dropped, since afterwards nothing in the
    // binding could reach the view.
    fragmentMusicTvView.setOnClickListener(null);
    fragmentMusicTvView = null;
    ksongTvView.setOnClickListener(null);
    ksongTvView = null;
    singerView.setOnClickListener(null);
    singerView = null;
    catalogView.setOnClickListener(null);
    catalogView = null;
    moodView.setOnClickListener(null);
    moodView = null;
    fragmentMusicChorusView.setOnClickListener(null);
    fragmentMusicChorusView = null;
  }
}
