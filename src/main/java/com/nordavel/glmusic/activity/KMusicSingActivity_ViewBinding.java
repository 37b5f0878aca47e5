/*
 * Wires the karaoke screen: a horizontal ProgressBar, two time labels, the KrcView, and five
 * clickable controls plus the back view, all routed to target.onClick. Every lookup is required,
 * so the layout must contain each id before the constructor runs. The binding keeps six view
 * references of its own, so unbind can strip the listeners after the activity's fields are nulled.
 * A binding can be unbound only once.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.view.openkrc.KrcView;

/**
 * Butter Knife binding for KMusicSingActivity: sets its view fields and click listeners; unbind
 * clears them.
 */
public class KMusicSingActivity_ViewBinding implements Unbinder {
  private KMusicSingActivity target;

  private View rlMusicSingYuanchangView;
  private View rlMusicSingPitchView;
  private View ivMusicBofangView;
  private View rlMusicSingAgainView;
  private View rlMusicSingOverView;
  private View backActionView;

  @UiThread
  public KMusicSingActivity_ViewBinding(KMusicSingActivity target) {
    // Binding to the decor view requires setContentView to have run first, otherwise the first
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KMusicSingActivity_ViewBinding(final KMusicSingActivity target, View source) {
    this.target = target;

    View view;
    // The field named seekbar_kmusic is bound as a ProgressBar, so the layout view must be a
    // ProgressBar or subclass, or binding fails here.
    target.seekbar_kmusic = Utils.findRequiredViewAsType(source, R.id.progressBarHorizontal, "field 'seekbar_kmusic'", ProgressBar.class);
    // For each control, a single findRequiredView call supplies both the field and the click
    // target, and castView then checks the type. The description string names both, so a lookup
    // error says which binding failed.
    view = Utils.findRequiredView(source, R.id.rl_music_sing_yuanchang, "field 'rl_music_sing_yuanchang' and method 'onClick'");
    target.rl_music_sing_yuanchang = Utils.castView(view, R.id.rl_music_sing_yuanchang, "field 'rl_music_sing_yuanchang'", TextView.class);
    rlMusicSingYuanchangView = view;
    // Every listener calls the same onClick, so the activity must branch on the view's id.
    // DebouncingOnClickListener ignores further clicks on any view it wraps until the main thread
    // runs the re-enable it posts after the first click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_music_sing_pitch, "field 'rl_music_sing_pitch' and method 'onClick'");
    target.rl_music_sing_pitch = Utils.castView(view, R.id.rl_music_sing_pitch, "field 'rl_music_sing_pitch'", TextView.class);
    rlMusicSingPitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_bofang, "field 'iv_music_bofang' and method 'onClick'");
    target.iv_music_bofang = Utils.castView(view, R.id.iv_music_bofang, "field 'iv_music_bofang'", ImageView.class);
    ivMusicBofangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_music_sing_again, "field 'rl_music_sing_again' and method 'onClick'");
    target.rl_music_sing_again = Utils.castView(view, R.id.rl_music_sing_again, "field 'rl_music_sing_again'", TextView.class);
    rlMusicSingAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_music_sing_over, "field 'rl_music_sing_over' and method 'onClick'");
    target.rl_music_sing_over = Utils.castView(view, R.id.rl_music_sing_over, "field 'rl_music_sing_over'", TextView.class);
    rlMusicSingOverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two time labels and mKrc get no click handling and appear only in the field-clearing
    // half of unbind.
    target.tv_kmusic_time = Utils.findRequiredViewAsType(source, R.id.tv_kmusic_time, "field 'tv_kmusic_time'", TextView.class);
    target.tv_kmusic_all_time = Utils.findRequiredViewAsType(source, R.id.tv_kmusic_all_time, "field 'tv_kmusic_all_time'", TextView.class);
    target.mKrc = Utils.findRequiredViewAsType(source, R.id.krc, "field 'mKrc'", KrcView.class);
    // back_action is bound for its click only, with no activity field behind it.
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
    // Copying target to a local and nulling this.target before clearing anything makes a second
    // unbind fail fast with IllegalStateException.
    KMusicSingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbar_kmusic = null;
    target.rl_music_sing_yuanchang = null;
    target.rl_music_sing_pitch = null;
    target.iv_music_bofang = null;
    target.rl_music_sing_again = null;
    target.rl_music_sing_over = null;
    target.tv_kmusic_time = null;
    target.tv_kmusic_all_time = null;
    target.mKrc = null;

    // Listeners are removed through the binding's saved views because the activity fields were
    // already nulled above.
    rlMusicSingYuanchangView.setOnClickListener(null);
    rlMusicSingYuanchangView = null;
    rlMusicSingPitchView.setOnClickListener(null);
    rlMusicSingPitchView = null;
    ivMusicBofangView.setOnClickListener(null);
    ivMusicBofangView = null;
    rlMusicSingAgainView.setOnClickListener(null);
    rlMusicSingAgainView = null;
    rlMusicSingOverView.setOnClickListener(null);
    rlMusicSingOverView = null;
    backActionView.setOnClickListener(null);
    backActionView = null;
  }
}
