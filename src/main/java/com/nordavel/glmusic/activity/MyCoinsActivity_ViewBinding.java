/*
 * Wires the coins screen: tabs and pager, the coins_num label, and three clickable views (shop,
 * earn, back) that all forward to target.onClick. Unlike most bindings here, back_action also
 * becomes the activity field back. The constructor must follow setContentView. unbind, callable
 * once, nulls the six fields and then detaches the three listeners through the binding's saved
 * references.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

/**
 * Butter Knife binding for MyCoinsActivity: sets its view fields and click listeners; unbind clears
 * them.
 */
public class MyCoinsActivity_ViewBinding implements Unbinder {
  private MyCoinsActivity target;

  private View btnCoinShopView;
  private View btnCoinEarnView;
  private View backActionView;

  @UiThread
  public MyCoinsActivity_ViewBinding(MyCoinsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoinsActivity_ViewBinding(final MyCoinsActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.coins_num = Utils.findRequiredViewAsType(source, R.id.coins_num, "field 'coins_num'", TextView.class);
    // The field names coins_shop and coins_earn differ from the ids btn_coin_shop and
    // btn_coin_earn. The id decides which view is found, and the name only decides which field
    // receives it.
    view = Utils.findRequiredView(source, R.id.btn_coin_shop, "field 'coins_shop' and method 'onClick'");
    target.coins_shop = Utils.castView(view, R.id.btn_coin_shop, "field 'coins_shop'", TextView.class);
    btnCoinShopView = view;
    // DebouncingOnClickListener suppresses further clicks on wrapped views until the main thread
    // runs its posted re-enable, so a double tap opens the shop once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_coin_earn, "field 'coins_earn' and method 'onClick'");
    target.coins_earn = Utils.castView(view, R.id.btn_coin_earn, "field 'coins_earn'", TextView.class);
    btnCoinEarnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_action is cast to ImageView here, so its layout view must be an ImageView or subclass.
    view = Utils.findRequiredView(source, R.id.back_action, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back_action, "field 'back'", ImageView.class);
    backActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoinsActivity target = this.target;
    // Nulling this.target before clearing makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.coins_num = null;
    target.coins_shop = null;
    target.coins_earn = null;
    target.back = null;

    btnCoinShopView.setOnClickListener(null);
    btnCoinShopView = null;
    btnCoinEarnView.setOnClickListener(null);
    btnCoinEarnView = null;
    backActionView.setOnClickListener(null);
    backActionView = null;
  }
}
