/*
 * Binds the views of one singer-works row to the fields of a SingerWorksAdapter.ViewHold and later
 * clears them. The constructor looks up thirteen views by id in the inflated row, casts each to
 * its type and stores it in the matching holder field. unbind nulls those same thirteen fields.
 * The holder reference is kept only between the constructor and the first unbind, so each binding
 * can be released once.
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

public class SingerWorksAdapter$ViewHold_ViewBinding implements Unbinder {
  private SingerWorksAdapter.ViewHold target;

  @UiThread
  public SingerWorksAdapter$ViewHold_ViewBinding(SingerWorksAdapter.ViewHold target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the row lacks the id or holds a view of another class. The
    // quoted field name then identifies which holder field was being bound.
    target.title = Utils.findRequiredViewAsType(source, R.id.item_singerwork_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_singerwork_time, "field 'time'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.item_singerwork_cover, "field 'cover'", ImageView.class);
    target.songTtitle = Utils.findRequiredViewAsType(source, R.id.item_singerwork_song_title, "field 'songTtitle'", TextView.class);
    target.playsNum = Utils.findRequiredViewAsType(source, R.id.item_singerwork_plays_num, "field 'playsNum'", TextView.class);
    target.laudisNum = Utils.findRequiredViewAsType(source, R.id.item_singerwork_lauds_num, "field 'laudisNum'", TextView.class);
    target.commentsNum = Utils.findRequiredViewAsType(source, R.id.item_singerwork_comments_num, "field 'commentsNum'", TextView.class);
    target.coinsNum = Utils.findRequiredViewAsType(source, R.id.item_singerwork_coins_num, "field 'coinsNum'", TextView.class);
    // The last five ids use the item_user_ prefix rather than item_singerwork_, so the row layout
    // must define both sets for binding to succeed.
    target.me = Utils.findRequiredViewAsType(source, R.id.item_user_chorus_me, "field 'me'", ImageView.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.item_user_chorus_other, "field 'other'", ImageView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.item_user_work_add, "field 'add'", TextView.class);
    target.isHidden = Utils.findRequiredViewAsType(source, R.id.item_user_isHidden, "field 'isHidden'", LinearLayout.class);
    target.toDetail = Utils.findRequiredViewAsType(source, R.id.item_user_works_toDetail, "field 'toDetail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingerWorksAdapter.ViewHold target = this.target;
    // A second call finds target already null and throws, so a binding's fields are cleared at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields means this binding no longer holds the
    // holder once unbind returns.
    this.target = null;

    target.title = null;
    target.time = null;
    target.cover = null;
    target.songTtitle = null;
    target.playsNum = null;
    target.laudisNum = null;
    target.commentsNum = null;
    target.coinsNum = null;
    target.me = null;
    target.other = null;
    target.add = null;
    target.isHidden = null;
    target.toDetail = null;
  }
}
