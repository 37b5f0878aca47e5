/*
 * Attaches the five views of a gift ranking row to a GiftsAdapter.ViewHold and detaches them
 * again. The constructor finds each view by id in the row's source view, casts it and fails naming
 * the field if it is missing. unbind nulls every field and may run only once.
 */
package com.nordavel.glmusic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

public class GiftsAdapter$ViewHold_ViewBinding implements Unbinder {
  private GiftsAdapter.ViewHold target;

  @UiThread
  public GiftsAdapter$ViewHold_ViewBinding(GiftsAdapter.ViewHold target, View source) {
    this.target = target;

    target.ranking = Utils.findRequiredViewAsType(source, R.id.item_gifts_Num, "field 'ranking'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.item_gifts_avatar, "field 'avatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.item_gifts_userName, "field 'userName'", TextView.class);
    target.giftType = Utils.findRequiredViewAsType(source, R.id.item_gifts_giftType, "field 'giftType'", TextView.class);
    target.totalCoins = Utils.findRequiredViewAsType(source, R.id.item_gifts_totalCoins, "field 'totalCoins'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftsAdapter.ViewHold target = this.target;
    // target is cleared by the first unbind, so calling it twice throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ranking = null;
    target.avatar = null;
    target.userName = null;
    target.giftType = null;
    target.totalCoins = null;
  }
}
