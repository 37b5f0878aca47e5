/*
 * Binds the five views of an invite-chorus row to a UserInvitChorusAdapter.ViewHold and later
 * releases them. The constructor finds each view by id in the row, casts it to its type and stores
 * it in the matching holder field. unbind throws if it has already run; otherwise it drops its
 * holder reference and nulls the same five fields.
 */
package com.nordavel.glmusic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

public class UserInvitChorusAdapter$ViewHold_ViewBinding implements Unbinder {
  private UserInvitChorusAdapter.ViewHold target;

  @UiThread
  public UserInvitChorusAdapter$ViewHold_ViewBinding(UserInvitChorusAdapter.ViewHold target,
      View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup fail during binding, and the
    // message names the field.
    target.cover = Utils.findRequiredViewAsType(source, R.id.item_user_invitchorus_songCover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_user_invitchorus_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_user_invitchorus_time, "field 'time'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.item_user_invitchorus_num, "field 'num'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.item_user_invitchorus_toList, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInvitChorusAdapter.ViewHold target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.time = null;
    target.num = null;
    target.linearLayout = null;
  }
}
