/*
 * Wires the whole login and register form: tab labels with their underline images, phone, password
 * and captcha inputs, the agreement checkbox, layouts, and the login, captcha, forgot-password and
 * social-login buttons. Seven clickable views all forward to target.onClick, which therefore has
 * to tell them apart by id. Each clickable view is also held in a private field, so unbind can
 * still remove its listener after clearing the activity's fifteen fields. unbind works once per
 * binding.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

/**
 * Butter Knife binding for LoginActivity: sets its view fields and click listeners; unbind clears
 * them.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginTvView;
  private View registerTvView;
  private View forgetPasswordView;
  private View getCaptchaView;
  private View loginBtnView;
  private View weixinLoginView;
  private View qqLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks views up under the decor view, so setContentView must precede this, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // For a clickable view with an activity field, one lookup is followed by castView. If login_tv
    // were changed to a non-TextView, binding would fail right here.
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onClick'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    // DebouncingOnClickListener ignores any further click on views it wraps until the main thread
    // runs the re-enable it posts, so a rapid double tap on login reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // loginLine and registerLine are plain fields with no listener, and only their labels react to
    // clicks.
    target.loginLine = Utils.findRequiredViewAsType(source, R.id.login_line, "field 'loginLine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.register_tv, "field 'registerTv' and method 'onClick'");
    target.registerTv = Utils.castView(view, R.id.register_tv, "field 'registerTv'", TextView.class);
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.registerLine = Utils.findRequiredViewAsType(source, R.id.register_line, "field 'registerLine'", ImageView.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onClick'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // captchaEt and its layout captchaLl are bound unconditionally, so both must exist in the
    // layout whatever the activity later shows or hides.
    target.captchaEt = Utils.findRequiredViewAsType(source, R.id.captcha_et, "field 'captchaEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_captcha, "field 'getCaptcha' and method 'onClick'");
    target.getCaptcha = Utils.castView(view, R.id.get_captcha, "field 'getCaptcha'", TextView.class);
    getCaptchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.captchaLl = Utils.findRequiredViewAsType(source, R.id.captcha_ll, "field 'captchaLl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // agreeCheck and userAgreementLayout are bound as fields only, and this class gives the
    // checkbox no listener.
    target.agreeCheck = Utils.findRequiredViewAsType(source, R.id.agree_check, "field 'agreeCheck'", CheckBox.class);
    target.userAgreementLayout = Utils.findRequiredViewAsType(source, R.id.user_agreement_layout, "field 'userAgreementLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.weixin_login, "field 'weixinLogin' and method 'onClick'");
    target.weixinLogin = Utils.castView(view, R.id.weixin_login, "field 'weixinLogin'", ImageView.class);
    weixinLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bottomTextLayout = Utils.findRequiredViewAsType(source, R.id.bottom_text_ll, "field 'bottomTextLayout'", LinearLayout.class);
    // qq_login is bound for its click alone, unlike weixin_login, which also fills the weixinLogin
    // field.
    view = Utils.findRequiredView(source, R.id.qq_login, "method 'onClick'");
    qqLoginView = view;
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
    // Nulling this.target before clearing anything makes a repeated unbind throw instead of
    // running again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginTv = null;
    target.loginLine = null;
    target.registerTv = null;
    target.registerLine = null;
    target.phoneEt = null;
    target.passwordEt = null;
    target.forgetPassword = null;
    target.captchaEt = null;
    target.getCaptcha = null;
    target.captchaLl = null;
    target.loginBtn = null;
    target.agreeCheck = null;
    target.userAgreementLayout = null;
    target.weixinLogin = null;
    target.bottomTextLayout = null;

    // Listeners are removed in the order they were set, each through the binding's saved view,
    // which drops the anonymous classes holding the final target.
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    getCaptchaView.setOnClickListener(null);
    getCaptchaView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    weixinLoginView.setOnClickListener(null);
    weixinLoginView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
  }
}
