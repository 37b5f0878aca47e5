/*
 * Connects each field of a ChorusAdapter row holder to its view in the row layout, and clears
 * those fields again on unbind. The constructor looks up every view by its resource id under
 * source and stores it in the matching holder field. ButterKnife.bind, called in the holder's
 * constructor, reaches this class. unbind may run once after construction: it drops the held
 * target and nulls the same fields, and a second call throws.
 */
package com.nordavel.glmusic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChorusAdapter$ViewHold_ViewBinding implements Unbinder {
  /**
   * The holder being filled. The constructor sets it and unbind clears it, and unbind's null check
   * relies on it to detect a repeat call.
   */
  private ChorusAdapter.ViewHold target;

  @UiThread
  public ChorusAdapter$ViewHold_ViewBinding(ChorusAdapter.ViewHold target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if source has no view with that id, or if the view
    // is not of the requested class; the quoted field name goes into that message. So the row
    // layout must hold all 21 ids.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.song_title = Utils.findRequiredViewAsType(source, R.id.song_title, "field 'song_title'", TextView.class);
    target.plays_num = Utils.findRequiredViewAsType(source, R.id.plays_num, "field 'plays_num'", TextView.class);
    target.lauds_num = Utils.findRequiredViewAsType(source, R.id.lauds_num, "field 'lauds_num'", TextView.class);
    target.comments_num = Utils.findRequiredViewAsType(source, R.id.comments_num, "field 'comments_num'", TextView.class);
    // Some field names differ from their ids: coins_count reads item_feed_coinsCount and coins_num
    // reads coin_num. Renaming a field or an id must keep this pairing.
    target.coins_count = Utils.findRequiredViewAsType(source, R.id.item_feed_coinsCount, "field 'coins_count'", TextView.class);
    target.coins_num = Utils.findRequiredViewAsType(source, R.id.coin_num, "field 'coins_num'", TextView.class);
    target.tran_time = Utils.findRequiredViewAsType(source, R.id.tran_time, "field 'tran_time'", TextView.class);
    target.toDetail = Utils.findRequiredViewAsType(source, R.id.item_feed_todetail, "field 'toDetail'", LinearLayout.class);
    target.isLike = Utils.findRequiredViewAsType(source, R.id.item_feed_islike, "field 'isLike'", TextView.class);
    target.sendGift = Utils.findRequiredViewAsType(source, R.id.item_feed_sendgift, "field 'sendGift'", TextView.class);
    target.ov = Utils.findRequiredViewAsType(source, R.id.item_feed_oiv, "field 'ov'", CircleImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.item_feed_tiv, "field 'tv'", CircleImageView.class);
    target.thv = Utils.findRequiredViewAsType(source, R.id.item_feed_thiv, "field 'thv'", CircleImageView.class);
    target.fv = Utils.findRequiredViewAsType(source, R.id.item_feed_fiv, "field 'fv'", CircleImageView.class);
    target.fiv = Utils.findRequiredViewAsType(source, R.id.item_feed_fiiv, "field 'fiv'", CircleImageView.class);
    target.toChorus = Utils.findRequiredViewAsType(source, R.id.item_feed_fragment_follome_tv, "field 'toChorus'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChorusAdapter.ViewHold target = this.target;
    // Clearing target before the fields makes a repeat call fail here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, so the holder keeps no view references after
    // unbind.
    target.avatar = null;
    target.username = null;
    target.content = null;
    target.cover = null;
    target.song_title = null;
    target.plays_num = null;
    target.lauds_num = null;
    target.comments_num = null;
    target.coins_count = null;
    target.coins_num = null;
    target.tran_time = null;
    target.toDetail = null;
    target.isLike = null;
    target.sendGift = null;
    target.ov = null;
    target.tv = null;
    target.thv = null;
    target.fv = null;
    target.fiv = null;
    target.toChorus = null;
    target.location = null;
  }
}
