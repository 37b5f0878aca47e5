/*
 * Fills BindWechatActivity's annotated view fields by id and sends clicks from the captcha, login
 * and back views to its OnClick method. unbind reverses this step by step.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

public class BindWechatActivity_ViewBinding implements Unbinder {
  private BindWechatActivity target;

  private View view2131690281;

  private View view2131690283;

  private View view2131690277;

  @UiThread
  public BindWechatActivity_ViewBinding(BindWechatActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // before this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindWechatActivity_ViewBinding(final BindWechatActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if a view id is missing or has the wrong type, and the quoted
    // field name appears in that error.
    target.phone_et = Utils.findRequiredViewAsType(source, R.id.wechat_phone_et, "field 'phone_et'", EditText.class);
    target.captcha_et = Utils.findRequiredViewAsType(source, R.id.wechat_captcha_et, "field 'captcha_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wechat_get_captcha, "field 'get_captcha' and method 'OnClick'");
    target.get_captcha = Utils.castView(view, R.id.wechat_get_captcha, "field 'get_captcha'", TextView.class);
    view2131690281 = view;
    // DebouncingOnClickListener passes each click on to doClick, which hands the clicked view to
    // OnClick so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.psw_et = Utils.findRequiredViewAsType(source, R.id.wechat_password_et, "field 'psw_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.wechat_login_btn, "field 'login_btn' and method 'OnClick'");
    target.login_btn = Utils.castView(view, R.id.wechat_login_btn, "field 'login_btn'", TextView.class);
    view2131690283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.wechat_agree_check, "field 'checkBox'", CheckBox.class);
    // The back view has no field in the activity, so it is kept only here for unbind.
    view = Utils.findRequiredView(source, R.id.wechat_back_action, "method 'OnClick'");
    view2131690277 = view;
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
    BindWechatActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_et = null;
    target.captcha_et = null;
    target.get_captcha = null;
    target.psw_et = null;
    target.login_btn = null;
    target.checkBox = null;

    // Listeners are removed from the stored views so they no longer refer to the activity after
    // unbinding.
    view2131690281.setOnClickListener(null);
    view2131690281 = null;
    view2131690283.setOnClickListener(null);
    view2131690283 = null;
    view2131690277.setOnClickListener(null);
    view2131690277 = null;
  }
}
