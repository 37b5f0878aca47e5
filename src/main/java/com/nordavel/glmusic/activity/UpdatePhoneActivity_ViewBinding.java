/*
 * Binds UpdatePhoneActivity's phone and captcha inputs and two text views, getCaptcha and submit.
 * Those two also forward taps to onClick(View), along with the back arrow. A view that is both a
 * field and a click source is looked up once, cast for the field and stored again here for
 * unbinding. unbind clears the four fields, then the three listeners, and may run only once.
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
 * Butter Knife binding for UpdatePhoneActivity: sets its view fields and click listeners; unbind
 * clears them.
 */
public class UpdatePhoneActivity_ViewBinding implements Unbinder {
  private UpdatePhoneActivity target;

  /**
   * Same object as target.getCaptcha, kept so its listener outlives the nulled field.
   */
  private View getCaptchaView;
  private View submitView;
  private View backActionView;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    this.target = target;

    View view;
    // Both inputs must be EditText, or the lookup throws.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.captchaEt = Utils.findRequiredViewAsType(source, R.id.captcha_et, "field 'captchaEt'", EditText.class);
    // Looked up once as a View; castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.get_captcha, "field 'getCaptcha' and method 'onClick'");
    target.getCaptcha = Utils.castView(view, R.id.get_captcha, "field 'getCaptcha'", TextView.class);
    getCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit follows the same pattern: one lookup for both the field and the click.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back arrow is click-only and has no activity field.
    view = Utils.findRequiredView(source, R.id.back_action, "method 'onClick'");
    backActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three sources reach one handler, which must decide by the view passed in.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEt = null;
    target.captchaEt = null;
    target.getCaptcha = null;
    target.submit = null;

    // The listeners capture the activity, so they are removed even though the fields are already
    // null.
    getCaptchaView.setOnClickListener(null);
    getCaptchaView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    backActionView.setOnClickListener(null);
    backActionView = null;
  }
}
