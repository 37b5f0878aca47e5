/*
 * Connects SongDownloadActivity's annotated fields to views in its layout and routes the clicks of
 * four views to its onClick. Each lookup must find a view of the expected type, or the library
 * throws an IllegalStateException that names the field or method. unbind undoes every field and
 * listener and can run only once per instance.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

public class SongDownloadActivity_ViewBinding implements Unbinder {
  private SongDownloadActivity target;

  private View modeSingleSongLlView;
  private View modeChorusSongLlView;
  private View kmusicTvView;
  private View backActionView;

  @UiThread
  public SongDownloadActivity_ViewBinding(SongDownloadActivity target) {
    // Uses the window's decor view as the root, so it only finds views after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SongDownloadActivity_ViewBinding(final SongDownloadActivity target, View source) {
    this.target = target;

    View view;
    target.poster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'poster'", ImageView.class);
    target.song_progress = Utils.findRequiredViewAsType(source, R.id.song_progress, "field 'song_progress'", TextView.class);
    target.progressBarHorizontal = Utils.findRequiredViewAsType(source, R.id.progressBarHorizontal, "field 'progressBarHorizontal'", ProgressBar.class);
    // A view that has both a field and a click handler is looked up once, cast for the field and
    // kept so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.mode_single_song_ll, "field 'mode_single_song_ll' and method 'onClick'");
    target.mode_single_song_ll = Utils.castView(view, R.id.mode_single_song_ll, "field 'mode_single_song_ll'", LinearLayout.class);
    modeSingleSongLlView = view;
    // DebouncingOnClickListener ignores any further clicks until the main thread has run once
    // more, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mode_single_song_tv = Utils.findRequiredViewAsType(source, R.id.mode_single_song_tv, "field 'mode_single_song_tv'", TextView.class);
    target.mode_single_song_iv = Utils.findRequiredViewAsType(source, R.id.mode_single_song_iv, "field 'mode_single_song_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mode_chorus_song_ll, "field 'mode_chorus_song_ll' and method 'onClick'");
    target.mode_chorus_song_ll = Utils.castView(view, R.id.mode_chorus_song_ll, "field 'mode_chorus_song_ll'", LinearLayout.class);
    modeChorusSongLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mode_chorus_song_tv = Utils.findRequiredViewAsType(source, R.id.mode_chorus_song_tv, "field 'mode_chorus_song_tv'", TextView.class);
    target.mode_chorus_song_iv = Utils.findRequiredViewAsType(source, R.id.mode_chorus_song_iv, "field 'mode_chorus_song_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.kmusic_tv, "field 'kmusic_tv' and method 'onClick'");
    target.kmusic_tv = Utils.castView(view, R.id.kmusic_tv, "field 'kmusic_tv'", TextView.class);
    kmusicTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_action has only a click method and no field, so the view is kept just to clear its
    // listener later.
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
    SongDownloadActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.poster = null;
    target.song_progress = null;
    target.progressBarHorizontal = null;
    target.mode_single_song_ll = null;
    target.mode_single_song_tv = null;
    target.mode_single_song_iv = null;
    target.mode_chorus_song_ll = null;
    target.mode_chorus_song_tv = null;
    target.mode_chorus_song_iv = null;
    target.kmusic_tv = null;

    // Removing the listeners drops their references to the activity held by the anonymous classes.
    modeSingleSongLlView.setOnClickListener(null);
    modeSingleSongLlView = null;
    modeChorusSongLlView.setOnClickListener(null);
    modeChorusSongLlView = null;
    kmusicTvView.setOnClickListener(null);
    kmusicTvView = null;
    backActionView.setOnClickListener(null);
    backActionView = null;
  }
}
