/*
 * Wires a theme-catalog row into its holder. It fills three cell containers plus an image and a
 * title for each cell, every one looked up by id in the given row view. unbind nulls all nine
 * references and drops the holder, so the row's views are no longer reachable through it. It
 * throws if bindings were already cleared.
 */
package com.nordavel.glmusic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

public class CatalogThemeAdapter$ViewHold_ViewBinding implements Unbinder {
  private CatalogThemeAdapter.ViewHold target;

  @UiThread
  public CatalogThemeAdapter$ViewHold_ViewBinding(CatalogThemeAdapter.ViewHold target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type. Images and titles must
    // therefore exist in every inflated row, even when a cell will be hidden.
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.catalog_iv1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.catalog_iv2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.catalog_iv3, "field 'imageView3'", ImageView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.catalog_tv1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.catalog_tv2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.catalog_tv3, "field 'textView3'", TextView.class);
    // The containers reuse the ids catalog1 to catalog3, the same ids the style row binds as
    // TextViews. Each binding depends on which layout the row was inflated from.
    target.relativeLayout1 = Utils.findRequiredViewAsType(source, R.id.catalog1, "field 'relativeLayout1'", RelativeLayout.class);
    target.relativeLayout2 = Utils.findRequiredViewAsType(source, R.id.catalog2, "field 'relativeLayout2'", RelativeLayout.class);
    target.relativeLayout3 = Utils.findRequiredViewAsType(source, R.id.catalog3, "field 'relativeLayout3'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CatalogThemeAdapter.ViewHold target = this.target;
    // Clearing the target first makes a repeated unbind fail fast instead of silently nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.relativeLayout1 = null;
    target.relativeLayout2 = null;
    target.relativeLayout3 = null;
  }
}
