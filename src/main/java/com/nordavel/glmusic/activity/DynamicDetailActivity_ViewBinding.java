/*
 * Binds the detail screen's layout views to fields of a DynamicDetailActivity and sends clicks on
 * ten of them to the activity's single OnClick method, using ButterKnife's lookup helpers. The
 * constructor looks up every view by resource id, so any missing or wrongly typed view makes
 * construction fail. The constructor stores the activity in target, and it also keeps each
 * clickable view in a private field. unbind later uses those fields to clear the activity's view
 * fields, detach every click listener, and mark the binding as spent, so it may be called only
 * once.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.view.MyListView;
import com.nordavel.glmusic.view.MyScrollView;
import com.nordavel.glmusic.view.openkrc.KrcView;
import com.youth.banner.Banner;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that bindings were
   * already cleared.
   */
  private DynamicDetailActivity target;

  /**
   * This and the nine View fields below hold the raw clickable views, so unbind can remove their
   * listeners without going through the activity's fields.
   */
  private View laduisView;

  private View collectionView;

  private View payView;

  private View sendGiftView;

  private View singView;

  private View writeCommView;

  private View backIcoView;

  private View shareIcoView;

  private View playBtnView;

  private View isVisibilityView;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, which is found untyped, cast into the
    // activity field, and kept for unbinding.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type; the quoted description names the field in that message.
    target.krcView = Utils.findRequiredViewAsType(source, R.id.krc_view, "field 'krcView'", KrcView.class);
    // Lookup and cast are separate steps so the same untyped view can be cast into the TextView
    // field and also stored in laduisView for its listener.
    view = Utils.findRequiredView(source, R.id.activity_user_dynamic_detail_laduis, "field 'laduis' and method 'OnClick'");
    target.laduis = Utils.castView(view, R.id.activity_user_dynamic_detail_laduis, "field 'laduis'", TextView.class);
    laduisView = view;
    // DebouncingOnClickListener drops clicks that arrive before an earlier click has been handled
    // and re-enabled on the main thread. All ten listeners pass the clicked view to the same
    // OnClick, which must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_user_dynamic_detail_collection, "field 'collection' and method 'OnClick'");
    target.collection = Utils.castView(view, R.id.activity_user_dynamic_detail_collection, "field 'collection'", TextView.class);
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_user_dynamtic_detail_pay, "field 'pay' and method 'OnClick'");
    target.pay = Utils.castView(view, R.id.activity_user_dynamtic_detail_pay, "field 'pay'", ImageView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_user_dynamic_detail_sendGift, "field 'sendGift' and method 'OnClick'");
    target.sendGift = Utils.castView(view, R.id.activity_user_dynamic_detail_sendGift, "field 'sendGift'", TextView.class);
    sendGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_user_dynamic_detail_sing, "field 'sing' and method 'OnClick'");
    target.sing = Utils.castView(view, R.id.activity_user_dynamic_detail_sing, "field 'sing'", TextView.class);
    singView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Banner, comment count and tip are bound as fields only, with no click handler, so no raw
    // view is kept for them.
    target.banner = Utils.findRequiredViewAsType(source, R.id.activity_user_dynamic_detail_banner, "field 'banner'", Banner.class);
    target.comCount = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_detail_comCount, "field 'comCount'", TextView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.fragment_dynamic_detail_tip, "field 'tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fragment_dynamic_detail_writeComment, "field 'writeComm' and method 'OnClick'");
    target.writeComm = Utils.castView(view, R.id.fragment_dynamic_detail_writeComment, "field 'writeComm'", TextView.class);
    writeCommView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // These list, scroll and text views are bound without listeners; listView and scrollView use
    // the app's own MyListView and MyScrollView types, so the layout must declare those exact
    // classes.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", MyListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.activity_user_dynamic_detail_scrollview, "field 'scrollView'", MyScrollView.class);
    target.bottomText = Utils.findRequiredViewAsType(source, R.id.activity_user_dynamic_detail_bottomText, "field 'bottomText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_user_dynamic_detail_back_icon, "field 'backIco' and method 'OnClick'");
    target.backIco = Utils.castView(view, R.id.activity_user_dynamic_detail_back_icon, "field 'backIco'", ImageView.class);
    backIcoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_user_dynamic_detail_share, "field 'shareIco' and method 'OnClick'");
    target.shareIco = Utils.castView(view, R.id.activity_user_dynamic_detail_share, "field 'shareIco'", ImageView.class);
    shareIcoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_user_dynamic_detail_play, "field 'playBtn' and method 'OnClick'");
    target.playBtn = Utils.castView(view, R.id.activity_user_dynamic_detail_play, "field 'playBtn'", ImageView.class);
    playBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The seek bar and the two time labels are bound as fields only; any listener on the seek bar
    // is not attached here.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.activity_user_dynamic_detail_seekBar, "field 'seekBar'", SeekBar.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.activity_user_dynamic_detail_totalTime, "field 'totalTime'", TextView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.activity_user_dynamic_detail_currentTime, "field 'currentTime'", TextView.class);
    // isVisibility is bound as a RelativeLayout, so taps anywhere on that container reach OnClick.
    view = Utils.findRequiredView(source, R.id.activity_user_dynamic_detail_isVisibility, "field 'isVisibility' and method 'OnClick'");
    target.isVisibility = Utils.castView(view, R.id.activity_user_dynamic_detail_isVisibility, "field 'isVisibility'", RelativeLayout.class);
    isVisibilityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and clears the field before any other work, so a second unbind
    // throws instead of repeating the clearing.
    DynamicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twenty view fields on the activity; after unbind the activity must not touch
    // them, or it will get a NullPointerException.
    target.krcView = null;
    target.laduis = null;
    target.collection = null;
    target.pay = null;
    target.sendGift = null;
    target.sing = null;
    target.banner = null;
    target.comCount = null;
    target.tip = null;
    target.writeComm = null;
    target.listView = null;
    target.scrollView = null;
    target.bottomText = null;
    target.backIco = null;
    target.shareIco = null;
    target.playBtn = null;
    target.seekBar = null;
    target.totalTime = null;
    target.currentTime = null;
    target.isVisibility = null;

    // Each anonymous listener holds the activity, so removing it stops these views from keeping
    // the activity reachable; the stored view is then dropped too.
    laduisView.setOnClickListener(null);
    laduisView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    payView.setOnClickListener(null);
    payView = null;
    sendGiftView.setOnClickListener(null);
    sendGiftView = null;
    singView.setOnClickListener(null);
    singView = null;
    writeCommView.setOnClickListener(null);
    writeCommView = null;
    backIcoView.setOnClickListener(null);
    backIcoView = null;
    shareIcoView.setOnClickListener(null);
    shareIcoView = null;
    playBtnView.setOnClickListener(null);
    playBtnView = null;
    isVisibilityView.setOnClickListener(null);
    isVisibilityView = null;
  }
}
