/*
 * Binds UserProfileActivity's profile display: avatar, username and description inputs, and sex,
 * birthday and phone texts. It also attaches listeners to seven tappable rows: back, sex,
 * birthday, avatar, update password, update phone and submit. All of them go to the same
 * onClick(View). The display views become activity fields; the tappable rows are kept only here.
 * unbind nulls the six fields, removes the seven listeners and fails if run twice.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Butter Knife binding for UserProfileActivity: sets its view fields and click listeners; unbind
 * clears them.
 */
public class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  /**
   * These seven views exist here only so unbind can remove their listeners; the activity sees them
   * only as the argument to onClick.
   */
  private View backActionView;
  private View sexLlView;
  private View birthdayLlView;
  private View avatarLlView;
  private View updatePwdLlView;
  private View updatePhoneLlView;
  private View submitBtnView;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // Uses the decor view as the search root; the content view must already be set or the first
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws if the id is missing or the class differs, for example an avatar_iv
    // that is not a CircleImageView.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", CircleImageView.class);
    target.usernameEt = Utils.findRequiredViewAsType(source, R.id.username_et, "field 'usernameEt'", EditText.class);
    target.descriptionEt = Utils.findRequiredViewAsType(source, R.id.description_et, "field 'descriptionEt'", EditText.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
    target.birthdayTv = Utils.findRequiredViewAsType(source, R.id.birthday_tv, "field 'birthdayTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    // Tappable rows are looked up as plain Views; their type does not matter because they only
    // take a listener.
    view = Utils.findRequiredView(source, R.id.back_action, "method 'onClick'");
    backActionView = view;
    // Clicks arriving before the previous click's handling has returned to the main loop are
    // dropped, for every row alike.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler receives the tapped row and must branch on it, since seven rows share it.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_ll, "method 'onClick'");
    sexLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_ll, "method 'onClick'");
    birthdayLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_ll, "method 'onClick'");
    avatarLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_pwd_ll, "method 'onClick'");
    updatePwdLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_phone_ll, "method 'onClick'");
    updatePhoneLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Submit is the last lookup; a missing id anywhere before it leaves it without a listener.
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    submitBtnView = view;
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
    UserProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw at the check.
    this.target = null;

    // Nulls the display fields so the activity no longer reaches these views through them.
    target.avatarIv = null;
    target.usernameEt = null;
    target.descriptionEt = null;
    target.sexTv = null;
    target.birthdayTv = null;
    target.phoneTv = null;

    // Every listener captured the activity; each is removed before the view reference is dropped.
    backActionView.setOnClickListener(null);
    backActionView = null;
    sexLlView.setOnClickListener(null);
    sexLlView = null;
    birthdayLlView.setOnClickListener(null);
    birthdayLlView = null;
    avatarLlView.setOnClickListener(null);
    avatarLlView = null;
    updatePwdLlView.setOnClickListener(null);
    updatePwdLlView = null;
    updatePhoneLlView.setOnClickListener(null);
    updatePhoneLlView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
