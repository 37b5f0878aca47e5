/*
 * Attaches the four views of a visitor row to a LastVisitorAdapter.ViewHold and detaches them
 * again. The constructor finds each view by id, casts it (the avatar to CircleImageView) and fails
 * naming the field if it is missing. unbind nulls them and allows only one call.
 */
package com.nordavel.glmusic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LastVisitorAdapter$ViewHold_ViewBinding implements Unbinder {
  private LastVisitorAdapter.ViewHold target;

  @UiThread
  public LastVisitorAdapter$ViewHold_ViewBinding(LastVisitorAdapter.ViewHold target, View source) {
    this.target = target;

    target.avastar = Utils.findRequiredViewAsType(source, R.id.item_lastvisitor_avastar, "field 'avastar'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.item_lastvisitor_userName, "field 'userName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_lastvisitor_time, "field 'time'", TextView.class);
    target.readFlag = Utils.findRequiredViewAsType(source, R.id.item_lastvisitor_readFlag, "field 'readFlag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LastVisitorAdapter.ViewHold target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avastar = null;
    target.userName = null;
    target.time = null;
    target.readFlag = null;
  }
}
