/*
 * The constructor wires the phone, captcha and password inputs and sends the captcha, submit and
 * back clicks to a single target.onClick. The three clickable views are also kept in private
 * fields. unbind nulls the activity's fields first and still needs these views to detach their
 * listeners. Calling unbind a second time throws.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

/**
 * Butter Knife binding for ForgetPasswordActivity: sets its view fields and click listeners; unbind
 * clears them.
 */
public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View getCaptchaView;
  private View submitView;
  private View backActionView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Uses the decor view as the lookup root, which only works once the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    // One lookup serves both the getCaptcha field and its listener, and castView reuses the found
    // view but fails if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.get_captcha, "field 'getCaptcha' and method 'onClick'");
    target.getCaptcha = Utils.castView(view, R.id.get_captcha, "field 'getCaptcha'", TextView.class);
    getCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.captchaEt = Utils.findRequiredViewAsType(source, R.id.captcha_et, "field 'captchaEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_action has no activity field, so backActionView is the only handle the binding has on
    // it.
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
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.getCaptcha = null;
    target.captchaEt = null;
    target.passwordEt = null;
    target.submit = null;

    // Removing the listeners drops the anonymous classes, each of which holds the final target, so
    // the views stop referencing the activity.
    getCaptchaView.setOnClickListener(null);
    getCaptchaView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backActionView.setOnClickListener(null);
    backActionView = null;
  }
}
