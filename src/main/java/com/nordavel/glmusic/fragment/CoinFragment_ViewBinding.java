/*
 * Wires CoinFragment's annotated fields and click handler to views in the inflated layout, and
 * undoes that wiring on unbind. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it into the fragment. The six tiles and the next button all get a
 * debouncing listener that forwards to the fragment's single onClick, which switches on the view
 * id. The clickable views are kept in fields here so unbind can detach their listeners after
 * clearing the fragment's fields. unbind may run only once; the target reference doubles as the
 * flag that records this.
 */
package com.nordavel.glmusic.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

public class CoinFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it both to reach the fragment's fields
   * and to detect a second call.
   */
  private CoinFragment target;

  /**
   * Kept only so unbind can remove the listeners; the text views have no listener and need no such
   * field.
   */
  private View coin1View;
  private View coin2View;
  private View coin3View;
  private View coin4View;
  private View coin5View;
  private View coin6View;
  private View btnNextView;

  /**
   * Must run on the UI thread after the fragment's layout exists, since every lookup below is
   * required.
   */
  @UiThread
  public CoinFragment_ViewBinding(final CoinFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws IllegalStateException, naming the field and method in
    // this string, when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.coin_1, "field 'll_coin_1' and method 'onClick'");
    // castView checks that the view is a LinearLayout before storing it in the fragment field.
    target.ll_coin_1 = Utils.castView(view, R.id.coin_1, "field 'll_coin_1'", LinearLayout.class);
    coin1View = view;
    // DebouncingOnClickListener lets rapid repeat taps through only once until it re-enables
    // itself, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same handler, which tells the views apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_2, "field 'll_coin_2' and method 'onClick'");
    target.ll_coin_2 = Utils.castView(view, R.id.coin_2, "field 'll_coin_2'", LinearLayout.class);
    coin2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_3, "field 'll_coin_3' and method 'onClick'");
    target.ll_coin_3 = Utils.castView(view, R.id.coin_3, "field 'll_coin_3'", LinearLayout.class);
    coin3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_4, "field 'll_coin_4' and method 'onClick'");
    target.ll_coin_4 = Utils.castView(view, R.id.coin_4, "field 'll_coin_4'", LinearLayout.class);
    coin4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_5, "field 'll_coin_5' and method 'onClick'");
    target.ll_coin_5 = Utils.castView(view, R.id.coin_5, "field 'll_coin_5'", LinearLayout.class);
    coin5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_6, "field 'll_coin_6' and method 'onClick'");
    target.ll_coin_6 = Utils.castView(view, R.id.coin_6, "field 'll_coin_6'", LinearLayout.class);
    coin6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next button is also cast, to Button, and shares the same handler.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Text views are only found and typed; they receive no listener, so no view reference is kept
    // here.
    target.coinsOne = Utils.findRequiredViewAsType(source, R.id.fragment_coin_coinsOne, "field 'coinsOne'", TextView.class);
    target.coinsTwo = Utils.findRequiredViewAsType(source, R.id.fragment_coin_coinsTwo, "field 'coinsTwo'", TextView.class);
    target.coinsThree = Utils.findRequiredViewAsType(source, R.id.fragment_coin_coinsThree, "field 'coinsThree'", TextView.class);
    target.coinsFour = Utils.findRequiredViewAsType(source, R.id.fragment_coin_coinsFour, "field 'coinsFour'", TextView.class);
    target.coinsFive = Utils.findRequiredViewAsType(source, R.id.fragment_coin_coinsFive, "field 'coinsFive'", TextView.class);
    target.coinsSix = Utils.findRequiredViewAsType(source, R.id.fragment_coin_coinsSix, "field 'coinsSix'", TextView.class);
    target.priceOne = Utils.findRequiredViewAsType(source, R.id.fragment_coin_priceOne, "field 'priceOne'", TextView.class);
    target.priceTwo = Utils.findRequiredViewAsType(source, R.id.fragment_coin_priceTwo, "field 'priceTwo'", TextView.class);
    target.priceThree = Utils.findRequiredViewAsType(source, R.id.fragment_coin_priceThree, "field 'priceThree'", TextView.class);
    target.priceFour = Utils.findRequiredViewAsType(source, R.id.fragment_coin_priceFour, "field 'priceFour'", TextView.class);
    target.priceFive = Utils.findRequiredViewAsType(source, R.id.fragment_coin_priceFive, "field 'priceFive'", TextView.class);
    target.priceSix = Utils.findRequiredViewAsType(source, R.id.fragment_coin_priceSix, "field 'priceSix'", TextView.class);
  }

  /**
   * Releases the fragment's view references so the views can be collected after the fragment's
   * view is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    CoinFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the state reads as unbound even if a later step fails.
    this.target = null;

    target.ll_coin_1 = null;
    target.ll_coin_2 = null;
    target.ll_coin_3 = null;
    target.ll_coin_4 = null;
    target.ll_coin_5 = null;
    target.ll_coin_6 = null;
    target.btn_next = null;
    target.coinsOne = null;
    target.coinsTwo = null;
    target.coinsThree = null;
    target.coinsFour = null;
    target.coinsFive = null;
    target.coinsSix = null;
    target.priceOne = null;
    target.priceTwo = null;
    target.priceThree = null;
    target.priceFour = null;
    target.priceFive = null;
    target.priceSix = null;

    // Each listener captures target, so detaching it stops the views from keeping the fragment
    // reachable; each view field is then nulled.
    coin1View.setOnClickListener(null);
    coin1View = null;
    coin2View.setOnClickListener(null);
    coin2View = null;
    coin3View.setOnClickListener(null);
    coin3View = null;
    coin4View.setOnClickListener(null);
    coin4View = null;
    coin5View.setOnClickListener(null);
    coin5View = null;
    coin6View.setOnClickListener(null);
    coin6View = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
