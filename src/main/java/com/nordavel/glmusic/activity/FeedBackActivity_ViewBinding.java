/*
 * Construction looks up every required view in the source tree in one pass, so a missing id or a
 * view of the wrong type fails as soon as the activity binds rather than on first use. The binding
 * also keeps its own reference to each clickable view. That lets unbind detach the listeners after
 * the activity's fields are already null, and unbind may run only once per binding.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

/**
 * Butter Knife binding for FeedBackActivity: sets its view fields and click listeners; unbind
 * clears them.
 */
public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View backActionView;
  private View activityFeedbackCommitView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Binds against the window's decor view, so the activity must already have called
    // setContentView, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.activity_feedback_et, "field 'contentEditText'", EditText.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.activity_feedback_phone_et, "field 'phoneEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_action, "method 'OnClick'");
    backActionView = view;
    // Both listeners forward to the same target.OnClick, which has to tell the back and commit
    // views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_feedback_commit, "method 'OnClick'");
    activityFeedbackCommitView = view;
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
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEditText = null;
    target.phoneEditText = null;

    backActionView.setOnClickListener(null);
    backActionView = null;
    activityFeedbackCommitView.setOnClickListener(null);
    activityFeedbackCommitView = null;
  }
}
