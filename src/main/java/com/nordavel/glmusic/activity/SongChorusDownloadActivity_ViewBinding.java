/*
 * Binds SongChorusDownloadActivity's horizontal progress bar, its progress text and kmusic_tv.
 * Taps on kmusic_tv and on the back arrow go to the activity's onClick(View). kmusic_tv is both a
 * field and a click source, so it is looked up once as a View and then cast. unbind undoes both
 * kinds of binding and works only once.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

/**
 * Butter Knife binding for SongChorusDownloadActivity: sets its view fields and click listeners;
 * unbind clears them.
 */
public class SongChorusDownloadActivity_ViewBinding implements Unbinder {
  private SongChorusDownloadActivity target;

  /**
   * Same object as target.kmusic_tv, kept here as well so its listener can still be removed after
   * the field is nulled.
   */
  private View kmusicTvView;
  private View backActionView;

  @UiThread
  public SongChorusDownloadActivity_ViewBinding(SongChorusDownloadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SongChorusDownloadActivity_ViewBinding(final SongChorusDownloadActivity target,
      View source) {
    this.target = target;

    View view;
    target.progressBarHorizontal = Utils.findRequiredViewAsType(source, R.id.progressBarHorizontal, "field 'progressBarHorizontal'", ProgressBar.class);
    target.song_progress = Utils.findRequiredViewAsType(source, R.id.song_progress, "field 'song_progress'", TextView.class);
    // Looked up as a plain View because the same object also gets a listener; castView then throws
    // if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.kmusic_tv, "field 'kmusic_tv' and method 'onClick'");
    target.kmusic_tv = Utils.castView(view, R.id.kmusic_tv, "field 'kmusic_tv'", TextView.class);
    kmusicTvView = view;
    // A click arriving before the previous click's handling has returned to the main loop is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back arrow gets a listener but no activity field.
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
    SongChorusDownloadActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarHorizontal = null;
    target.song_progress = null;
    target.kmusic_tv = null;

    // target.kmusic_tv is already null, so the listener is reached through kmusicTvView.
    kmusicTvView.setOnClickListener(null);
    kmusicTvView = null;
    backActionView.setOnClickListener(null);
    backActionView = null;
  }
}
