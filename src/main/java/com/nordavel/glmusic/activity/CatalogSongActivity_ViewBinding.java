/*
 * Wires CatalogSongActivity's views from its layout and routes every click to the activity's one
 * onClick method. The constructor fills 43 fields: four type_name labels, 21 catalog entries, nine
 * catalog_iv images and nine catalog_tv labels. Twenty-two views (the catalog entries plus
 * back_action) also get a debounced listener and are kept in private fields. unbind reverses both
 * steps once; after that the binding is spent and a second call throws.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

/**
 * Butter Knife binding for CatalogSongActivity: sets its view fields and click listeners; unbind
 * clears them.
 */
public class CatalogSongActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind nulls it, using that null as its
   * already-cleared marker.
   */
  private CatalogSongActivity target;

  /**
   * Each catalogNView holds the same view as target.catalogN, kept so that unbind can still reach
   * it to drop its listener after the target's fields are nulled.
   */
  private View catalog1View;
  private View catalog2View;
  private View catalog3View;
  private View catalog4View;
  private View catalog5View;
  private View catalog6View;
  private View catalog7View;
  private View catalog8View;
  private View catalog9View;
  private View catalog10View;
  private View catalog11View;
  private View catalog12View;
  private View catalog13View;
  private View catalog14View;
  private View catalog15View;
  private View catalog16View;
  private View catalog17View;
  private View catalog18View;
  private View catalog19View;
  private View catalog20View;
  private View catalog21View;
  /**
   * back_action has a listener but no field on the activity, so this is the only reference to it.
   */
  private View backActionView;

  @UiThread
  public CatalogSongActivity_ViewBinding(CatalogSongActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; any missing id throws during construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CatalogSongActivity_ViewBinding(final CatalogSongActivity target, View source) {
    this.target = target;

    View view;
    // The four type_name labels are plain fields with no listener. findRequiredViewAsType looks
    // each one up and casts it in one step, throwing if the id is missing or the view is not a
    // TextView.
    target.type_name1 = Utils.findRequiredViewAsType(source, R.id.type_name1, "field 'type_name1'", TextView.class);
    target.type_name2 = Utils.findRequiredViewAsType(source, R.id.type_name2, "field 'type_name2'", TextView.class);
    target.type_name3 = Utils.findRequiredViewAsType(source, R.id.type_name3, "field 'type_name3'", TextView.class);
    target.type_name4 = Utils.findRequiredViewAsType(source, R.id.type_name4, "field 'type_name4'", TextView.class);
    // For a view that is both a field and a click target, one findRequiredView lookup serves both:
    // the result is cast for the field, stored for unbind, then given its listener. The
    // description names both uses, so an error for a missing id says what needed it.
    view = Utils.findRequiredView(source, R.id.catalog1, "field 'catalog1' and method 'onClick'");
    // catalog1 through catalog9 are cast to RelativeLayout; a layout that used another view type
    // for any of them fails here at bind time.
    target.catalog1 = Utils.castView(view, R.id.catalog1, "field 'catalog1'", RelativeLayout.class);
    catalog1View = view;
    // Every listener forwards the clicked view to target.onClick, so the activity tells the 22
    // clickable views apart by id; tapping catalog3, for instance, calls onClick with the catalog3
    // RelativeLayout as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's final target parameter, so it does not depend on
        // this.target, which unbind nulls.
        target.onClick(p0);
      }
    });
    // Each block reuses the shared local view, so the kept catalogNView field, not view, is what
    // unbind reaches later.
    view = Utils.findRequiredView(source, R.id.catalog2, "field 'catalog2' and method 'onClick'");
    target.catalog2 = Utils.castView(view, R.id.catalog2, "field 'catalog2'", RelativeLayout.class);
    catalog2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog3, "field 'catalog3' and method 'onClick'");
    target.catalog3 = Utils.castView(view, R.id.catalog3, "field 'catalog3'", RelativeLayout.class);
    catalog3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog4, "field 'catalog4' and method 'onClick'");
    target.catalog4 = Utils.castView(view, R.id.catalog4, "field 'catalog4'", RelativeLayout.class);
    catalog4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog5, "field 'catalog5' and method 'onClick'");
    target.catalog5 = Utils.castView(view, R.id.catalog5, "field 'catalog5'", RelativeLayout.class);
    catalog5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog6, "field 'catalog6' and method 'onClick'");
    target.catalog6 = Utils.castView(view, R.id.catalog6, "field 'catalog6'", RelativeLayout.class);
    catalog6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog7, "field 'catalog7' and method 'onClick'");
    target.catalog7 = Utils.castView(view, R.id.catalog7, "field 'catalog7'", RelativeLayout.class);
    catalog7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog8, "field 'catalog8' and method 'onClick'");
    target.catalog8 = Utils.castView(view, R.id.catalog8, "field 'catalog8'", RelativeLayout.class);
    catalog8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog9, "field 'catalog9' and method 'onClick'");
    target.catalog9 = Utils.castView(view, R.id.catalog9, "field 'catalog9'", RelativeLayout.class);
    catalog9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From catalog10 on, the catalog entries are TextViews rather than RelativeLayouts, so only
    // the cast type changes while the wiring stays the same.
    view = Utils.findRequiredView(source, R.id.catalog10, "field 'catalog10' and method 'onClick'");
    target.catalog10 = Utils.castView(view, R.id.catalog10, "field 'catalog10'", TextView.class);
    catalog10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog11, "field 'catalog11' and method 'onClick'");
    target.catalog11 = Utils.castView(view, R.id.catalog11, "field 'catalog11'", TextView.class);
    catalog11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog12, "field 'catalog12' and method 'onClick'");
    target.catalog12 = Utils.castView(view, R.id.catalog12, "field 'catalog12'", TextView.class);
    catalog12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog13, "field 'catalog13' and method 'onClick'");
    target.catalog13 = Utils.castView(view, R.id.catalog13, "field 'catalog13'", TextView.class);
    catalog13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog14, "field 'catalog14' and method 'onClick'");
    target.catalog14 = Utils.castView(view, R.id.catalog14, "field 'catalog14'", TextView.class);
    catalog14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog15, "field 'catalog15' and method 'onClick'");
    target.catalog15 = Utils.castView(view, R.id.catalog15, "field 'catalog15'", TextView.class);
    catalog15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog16, "field 'catalog16' and method 'onClick'");
    target.catalog16 = Utils.castView(view, R.id.catalog16, "field 'catalog16'", TextView.class);
    catalog16View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog17, "field 'catalog17' and method 'onClick'");
    target.catalog17 = Utils.castView(view, R.id.catalog17, "field 'catalog17'", TextView.class);
    catalog17View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog18, "field 'catalog18' and method 'onClick'");
    target.catalog18 = Utils.castView(view, R.id.catalog18, "field 'catalog18'", TextView.class);
    catalog18View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog19, "field 'catalog19' and method 'onClick'");
    target.catalog19 = Utils.castView(view, R.id.catalog19, "field 'catalog19'", TextView.class);
    catalog19View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog20, "field 'catalog20' and method 'onClick'");
    target.catalog20 = Utils.castView(view, R.id.catalog20, "field 'catalog20'", TextView.class);
    catalog20View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.catalog21, "field 'catalog21' and method 'onClick'");
    target.catalog21 = Utils.castView(view, R.id.catalog21, "field 'catalog21'", TextView.class);
    catalog21View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The nine catalog_iv images and nine catalog_tv labels are only looked up, never given
    // listeners, so unbind nulls them and has no listener to remove.
    target.catalog_iv1 = Utils.findRequiredViewAsType(source, R.id.catalog_iv1, "field 'catalog_iv1'", ImageView.class);
    target.catalog_iv2 = Utils.findRequiredViewAsType(source, R.id.catalog_iv2, "field 'catalog_iv2'", ImageView.class);
    target.catalog_iv3 = Utils.findRequiredViewAsType(source, R.id.catalog_iv3, "field 'catalog_iv3'", ImageView.class);
    target.catalog_iv4 = Utils.findRequiredViewAsType(source, R.id.catalog_iv4, "field 'catalog_iv4'", ImageView.class);
    target.catalog_iv5 = Utils.findRequiredViewAsType(source, R.id.catalog_iv5, "field 'catalog_iv5'", ImageView.class);
    target.catalog_iv6 = Utils.findRequiredViewAsType(source, R.id.catalog_iv6, "field 'catalog_iv6'", ImageView.class);
    target.catalog_iv7 = Utils.findRequiredViewAsType(source, R.id.catalog_iv7, "field 'catalog_iv7'", ImageView.class);
    target.catalog_iv8 = Utils.findRequiredViewAsType(source, R.id.catalog_iv8, "field 'catalog_iv8'", ImageView.class);
    target.catalog_iv9 = Utils.findRequiredViewAsType(source, R.id.catalog_iv9, "field 'catalog_iv9'", ImageView.class);
    target.catalog_tv1 = Utils.findRequiredViewAsType(source, R.id.catalog_tv1, "field 'catalog_tv1'", TextView.class);
    target.catalog_tv2 = Utils.findRequiredViewAsType(source, R.id.catalog_tv2, "field 'catalog_tv2'", TextView.class);
    target.catalog_tv3 = Utils.findRequiredViewAsType(source, R.id.catalog_tv3, "field 'catalog_tv3'", TextView.class);
    target.catalog_tv4 = Utils.findRequiredViewAsType(source, R.id.catalog_tv4, "field 'catalog_tv4'", TextView.class);
    target.catalog_tv5 = Utils.findRequiredViewAsType(source, R.id.catalog_tv5, "field 'catalog_tv5'", TextView.class);
    target.catalog_tv6 = Utils.findRequiredViewAsType(source, R.id.catalog_tv6, "field 'catalog_tv6'", TextView.class);
    target.catalog_tv7 = Utils.findRequiredViewAsType(source, R.id.catalog_tv7, "field 'catalog_tv7'", TextView.class);
    target.catalog_tv8 = Utils.findRequiredViewAsType(source, R.id.catalog_tv8, "field 'catalog_tv8'", TextView.class);
    target.catalog_tv9 = Utils.findRequiredViewAsType(source, R.id.catalog_tv9, "field 'catalog_tv9'", TextView.class);
    // back_action gets only a listener; its description says just "method" because no field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.back_action, "method 'onClick'");
    backActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A subclass binding that overrides unbind must call this one, or the fields and listeners set
   * here stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so it can null this.target first and still clear the activity's
    // fields; the null check makes a repeated unbind throw instead of touching old views again.
    CatalogSongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 43 activity fields so the activity no longer points at the bound views; code that
    // reads them after unbind gets null.
    target.type_name1 = null;
    target.type_name2 = null;
    target.type_name3 = null;
    target.type_name4 = null;
    target.catalog1 = null;
    target.catalog2 = null;
    target.catalog3 = null;
    target.catalog4 = null;
    target.catalog5 = null;
    target.catalog6 = null;
    target.catalog7 = null;
    target.catalog8 = null;
    target.catalog9 = null;
    target.catalog10 = null;
    target.catalog11 = null;
    target.catalog12 = null;
    target.catalog13 = null;
    target.catalog14 = null;
    target.catalog15 = null;
    target.catalog16 = null;
    target.catalog17 = null;
    target.catalog18 = null;
    target.catalog19 = null;
    target.catalog20 = null;
    target.catalog21 = null;
    target.catalog_iv1 = null;
    target.catalog_iv2 = null;
    target.catalog_iv3 = null;
    target.catalog_iv4 = null;
    target.catalog_iv5 = null;
    target.catalog_iv6 = null;
    target.catalog_iv7 = null;
    target.catalog_iv8 = null;
    target.catalog_iv9 = null;
    target.catalog_tv1 = null;
    target.catalog_tv2 = null;
    target.catalog_tv3 = null;
    target.catalog_tv4 = null;
    target.catalog_tv5 = null;
    target.catalog_tv6 = null;
    target.catalog_tv7 = null;
    target.catalog_tv8 = null;
    target.catalog_tv9 = null;

    // Removes each of the 22 listeners and drops the kept view, so those views no longer hold
    // listeners that reference the activity.
    catalog1View.setOnClickListener(null);
    catalog1View = null;
    catalog2View.setOnClickListener(null);
    catalog2View = null;
    catalog3View.setOnClickListener(null);
    catalog3View = null;
    catalog4View.setOnClickListener(null);
    catalog4View = null;
    catalog5View.setOnClickListener(null);
    catalog5View = null;
    catalog6View.setOnClickListener(null);
    catalog6View = null;
    catalog7View.setOnClickListener(null);
    catalog7View = null;
    catalog8View.setOnClickListener(null);
    catalog8View = null;
    catalog9View.setOnClickListener(null);
    catalog9View = null;
    catalog10View.setOnClickListener(null);
    catalog10View = null;
    catalog11View.setOnClickListener(null);
    catalog11View = null;
    catalog12View.setOnClickListener(null);
    catalog12View = null;
    catalog13View.setOnClickListener(null);
    catalog13View = null;
    catalog14View.setOnClickListener(null);
    catalog14View = null;
    catalog15View.setOnClickListener(null);
    catalog15View = null;
    catalog16View.setOnClickListener(null);
    catalog16View = null;
    catalog17View.setOnClickListener(null);
    catalog17View = null;
    catalog18View.setOnClickListener(null);
    catalog18View = null;
    catalog19View.setOnClickListener(null);
    catalog19View = null;
    catalog20View.setOnClickListener(null);
    catalog20View = null;
    catalog21View.setOnClickListener(null);
    catalog21View = null;
    // back_action's listener is cleared here too, even though the activity has no field for it.
    backActionView.setOnClickListener(null);
    backActionView = null;
  }
}
