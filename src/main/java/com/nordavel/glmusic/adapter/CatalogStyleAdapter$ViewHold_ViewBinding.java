/*
 * Wires the three TextViews of a style-catalog row into the holder's fields, looking each up by id
 * in the given row view. unbind releases those references and the holder itself. It is meant to
 * run once per binding.
 */
package com.nordavel.glmusic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

public class CatalogStyleAdapter$ViewHold_ViewBinding implements Unbinder {
  private CatalogStyleAdapter.ViewHold target;

  @UiThread
  public CatalogStyleAdapter$ViewHold_ViewBinding(CatalogStyleAdapter.ViewHold target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView. A layout
    // change that drops catalog1 to catalog3 fails here.
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.catalog1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.catalog2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.catalog3, "field 'textView3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogStyleAdapter.ViewHold target = this.target;
    // A second unbind call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
  }
}
