/*
 * Looks up the seven view fields of NotificationFragmentAdapter.ViewHold in a row view by id using
 * ButterKnife's Utils.findRequiredViewAsType, which throws if a view is missing or of the wrong
 * class. unbind nulls those fields and the target reference, so a second unbind finds target null
 * and throws IllegalStateException.
 */
package com.nordavel.glmusic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NotificationFragmentAdapter$ViewHold_ViewBinding implements Unbinder {
  private NotificationFragmentAdapter.ViewHold target;

  @UiThread
  public NotificationFragmentAdapter$ViewHold_ViewBinding(NotificationFragmentAdapter.ViewHold target,
      View source) {
    this.target = target;

    // The quoted name must match the field being set, not the view id, because it appears in the
    // lookup error.
    target.avastar = Utils.findRequiredViewAsType(source, R.id.item_notification_avastar, "field 'avastar'", CircleImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.item_notification_title, "field 'title'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.item_notification_userName, "field 'userName'", TextView.class);
    target.tiem = Utils.findRequiredViewAsType(source, R.id.item_notification_time, "field 'tiem'", TextView.class);
    target.notiContent = Utils.findRequiredViewAsType(source, R.id.item_notification_content, "field 'notiContent'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.item_notification_root, "field 'root'", LinearLayout.class);
    target.readFlag = Utils.findRequiredViewAsType(source, R.id.item_notification_readFlag, "field 'readFlag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking target into a local lets the binding drop its reference before the fields are nulled.
    NotificationFragmentAdapter.ViewHold target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avastar = null;
    target.title = null;
    target.userName = null;
    target.tiem = null;
    target.notiContent = null;
    target.root = null;
    target.readFlag = null;
  }
}
