/*
 * Connects each view field of a SingerChorusAdapter.ViewHold to the matching child of an inflated
 * item layout, and later disconnects them. The constructor looks up ten views by id and casts each
 * to its expected widget type. unbind releases the holder and nulls every field, and it may run
 * only once per binding.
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

public class SingerChorusAdapter$ViewHold_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SingerChorusAdapter.ViewHold target;

  @UiThread
  public SingerChorusAdapter$ViewHold_ViewBinding(SingerChorusAdapter.ViewHold target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source lacks the id or the view is of
    // another type, so the row layout must contain all ten ids.
    target.content = Utils.findRequiredViewAsType(source, R.id.item_singerchorus_content, "field 'content'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.item_singerchorus_cover, "field 'cover'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_singerchorus_time, "field 'time'", TextView.class);
    target.songTitle = Utils.findRequiredViewAsType(source, R.id.item_singerchorus_song_title, "field 'songTitle'", TextView.class);
    target.playesNum = Utils.findRequiredViewAsType(source, R.id.item_singerchorus_plays_num, "field 'playesNum'", TextView.class);
    target.laudsNum = Utils.findRequiredViewAsType(source, R.id.item_singerchorus_lauds_num, "field 'laudsNum'", TextView.class);
    target.commentsNum = Utils.findRequiredViewAsType(source, R.id.item_singerchorus_comments_num, "field 'commentsNum'", TextView.class);
    target.coinsNum = Utils.findRequiredViewAsType(source, R.id.item_singerchorus_coins_num, "field 'coinsNum'", TextView.class);
    target.together = Utils.findRequiredViewAsType(source, R.id.item_singerchorus_together, "field 'together'", TextView.class);
    target.toDetail = Utils.findRequiredViewAsType(source, R.id.item_user_chorus_toDetail, "field 'toDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingerChorusAdapter.ViewHold target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second call hits the null check above and
    // throws instead of clearing twice.
    this.target = null;

    target.content = null;
    target.cover = null;
    target.time = null;
    target.songTitle = null;
    target.playesNum = null;
    target.laudsNum = null;
    target.commentsNum = null;
    target.coinsNum = null;
    target.together = null;
    target.toDetail = null;
  }
}
