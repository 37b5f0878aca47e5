/*
 * Finds the row's single text view by its id and stores it in a SingerIndexAdapter.ViewHold, then
 * nulls it again on unbind.
 */
package com.nordavel.glmusic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

public class SingerIndexAdapter$ViewHold_ViewBinding implements Unbinder {
  private SingerIndexAdapter.ViewHold target;

  @UiThread
  public SingerIndexAdapter$ViewHold_ViewBinding(SingerIndexAdapter.ViewHold target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.item_singer_index_tv, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingerIndexAdapter.ViewHold target = this.target;
    // A second unbind throws, because the first one already forgot the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
