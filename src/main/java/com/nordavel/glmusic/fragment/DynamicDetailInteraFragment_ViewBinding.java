/*
 * Connects DynamicDetailInteraFragment's annotated fields and its OnClick handler to views in the
 * inflated layout, and later undoes that link. The constructor looks up each id in source, writes
 * the view into the fragment's field and, for the examine link and the five avatars, installs a
 * listener that forwards to OnClick. The six clickable views are also held in this object so that
 * unbind can detach their listeners after clearing the fragment's fields. A binding can be unbound
 * once.
 */
package com.nordavel.glmusic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The target stays set until unbind, and a null target marks the binding as cleared.
 */
public class DynamicDetailInteraFragment_ViewBinding implements Unbinder {
  private DynamicDetailInteraFragment target;

  /**
   * Each of these fields keeps one clickable view so that unbind can remove its listener after the
   * target's fields have been nulled.
   */
  private View view2131690413;

  private View view2131690416;

  private View view2131690418;

  private View view2131690420;

  private View view2131690422;

  private View view2131690424;

  @UiThread
  public DynamicDetailInteraFragment_ViewBinding(final DynamicDetailInteraFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it appears in the exception thrown
    // when the id is not found in source.
    view = Utils.findRequiredView(source, R.id.fragment_dynamic_detail_examine, "field 'examineAll' and method 'OnClick'");
    // castView checks the view's type and throws if it is not a TextView, so a layout mismatch
    // fails at bind time rather than at first use.
    target.examineAll = Utils.castView(view, R.id.fragment_dynamic_detail_examine, "field 'examineAll'", TextView.class);
    view2131690413 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same OnClick, which tells the views apart by their id.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dynamic_detail_intera_oiv, "field 'oneIv' and method 'OnClick'");
    target.oneIv = Utils.castView(view, R.id.fragment_dynamic_detail_intera_oiv, "field 'oneIv'", CircleImageView.class);
    view2131690416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dynamic_detail_intera_tiv, "field 'twoIv' and method 'OnClick'");
    target.twoIv = Utils.castView(view, R.id.fragment_dynamic_detail_intera_tiv, "field 'twoIv'", CircleImageView.class);
    view2131690418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dynamic_detail_intera_thiv, "field 'threeIv' and method 'OnClick'");
    target.threeIv = Utils.castView(view, R.id.fragment_dynamic_detail_intera_thiv, "field 'threeIv'", CircleImageView.class);
    view2131690420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dynamic_detail_intera_fiv, "field 'fourIv' and method 'OnClick'");
    target.fourIv = Utils.castView(view, R.id.fragment_dynamic_detail_intera_fiv, "field 'fourIv'", CircleImageView.class);
    view2131690422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_dynamic_detail_intera_fiiv, "field 'fiveIv' and method 'OnClick'");
    target.fiveIv = Utils.castView(view, R.id.fragment_dynamic_detail_intera_fiiv, "field 'fiveIv'", CircleImageView.class);
    view2131690424 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The coin labels, tip and row take no clicks, so they are found and type-checked in one step
    // and not kept in this object.
    target.oneCoins = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_detail_intera_ocoins, "field 'oneCoins'", TextView.class);
    target.twoCoins = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_detail_intera_tcoins, "field 'twoCoins'", TextView.class);
    target.threeCoins = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_detail_intera_thcoins, "field 'threeCoins'", TextView.class);
    target.fourCoins = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_detail_intera_fcoins, "field 'fourCoins'", TextView.class);
    target.fiveCoins = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_detail_intera_ficoins, "field 'fiveCoins'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_detail_intera_tip, "field 'tip'", TextView.class);
    target.isHidden = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_detail_intera_isHidden, "field 'isHidden'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailInteraFragment target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after they are gone.
    target.examineAll = null;
    target.oneIv = null;
    target.twoIv = null;
    target.threeIv = null;
    target.fourIv = null;
    target.fiveIv = null;
    target.oneCoins = null;
    target.twoCoins = null;
    target.threeCoins = null;
    target.fourCoins = null;
    target.fiveCoins = null;
    target.tip = null;
    target.isHidden = null;

    // Listeners are removed through the stored references, because the target's fields were just
    // cleared.
    view2131690413.setOnClickListener(null);
    view2131690413 = null;
    view2131690416.setOnClickListener(null);
    view2131690416 = null;
    view2131690418.setOnClickListener(null);
    view2131690418 = null;
    view2131690420.setOnClickListener(null);
    view2131690420 = null;
    view2131690422.setOnClickListener(null);
    view2131690422 = null;
    view2131690424.setOnClickListener(null);
    view2131690424 = null;
  }
}
