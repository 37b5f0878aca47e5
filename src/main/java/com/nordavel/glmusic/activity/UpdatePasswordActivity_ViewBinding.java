/*
 * Binds UpdatePasswordActivity's three password boxes and sends taps on the back arrow and on
 * submit to its onClick(View). The handler can read the boxes through these fields. Between
 * construction and unbind the fields are non-null; after unbind they are null and both buttons
 * stop responding.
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
 * Butter Knife binding for UpdatePasswordActivity: sets its view fields and click listeners; unbind
 * clears them.
 */
public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  private View backActionView;
  /**
   * Kept only to detach the submit listener in unbind.
   */
  private View submitView;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if any box is missing or is not an EditText, before any listener is set.
    target.oldpwdEt = Utils.findRequiredViewAsType(source, R.id.oldpwd_et, "field 'oldpwdEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    target.checkPasswordEt = Utils.findRequiredViewAsType(source, R.id.check_password_et, "field 'checkPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_action, "method 'onClick'");
    backActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
    // Submit clicks that come before the previous one's handling has returned to the main loop are
    // dropped.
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
    UpdatePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a repeated call fails at the check.
    this.target = null;

    target.oldpwdEt = null;
    target.passwordEt = null;
    target.checkPasswordEt = null;

    // Each listener holds the activity; clearing it releases that reference.
    backActionView.setOnClickListener(null);
    backActionView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
