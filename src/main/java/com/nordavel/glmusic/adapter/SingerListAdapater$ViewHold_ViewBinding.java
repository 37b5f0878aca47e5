/*
 * Finds the avatar, name and clickable container of a singer row by their ids, stores them in a
 * SingerListAdapater.ViewHold, and clears those fields on unbind.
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

public class SingerListAdapater$ViewHold_ViewBinding implements Unbinder {
  private SingerListAdapater.ViewHold target;

  @UiThread
  public SingerListAdapater$ViewHold_ViewBinding(SingerListAdapater.ViewHold target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row or the view has
    // another class.
    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.item_singer_avatar, "field 'circleImageView'", CircleImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.item_singer_name, "field 'textView'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.item_singer_list_ll, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingerListAdapater.ViewHold target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleImageView = null;
    target.textView = null;
    target.linearLayout = null;
  }
}
