/*
 * Binds the twelve view fields of MyChorusListAdapter.ViewHold to children of a row view, found by
 * id, and clears them again in unbind. The constructor looks up each id with ButterKnife's
 * Utils.findRequiredViewAsType, which throws if a view is missing or of another class and names
 * the field in its message. unbind can succeed only once, because the first call sets target to
 * null and a second call then throws IllegalStateException.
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

public class MyChorusListAdapter$ViewHold_ViewBinding implements Unbinder {
  private MyChorusListAdapter.ViewHold target;

  @UiThread
  public MyChorusListAdapter$ViewHold_ViewBinding(MyChorusListAdapter.ViewHold target,
      View source) {
    this.target = target;

    // The quoted text only labels the field in the exception message, so it should keep naming the
    // field being assigned.
    target.title = Utils.findRequiredViewAsType(source, R.id.item_singerwork_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_singerwork_time, "field 'time'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.item_singerwork_cover, "field 'cover'", ImageView.class);
    target.toDetail = Utils.findRequiredViewAsType(source, R.id.item_user_works_toDetail, "field 'toDetail'", LinearLayout.class);
    target.songTitle = Utils.findRequiredViewAsType(source, R.id.item_singerwork_song_title, "field 'songTitle'", TextView.class);
    target.playsNum = Utils.findRequiredViewAsType(source, R.id.item_singerwork_plays_num, "field 'playsNum'", TextView.class);
    target.laudsNum = Utils.findRequiredViewAsType(source, R.id.item_singerwork_lauds_num, "field 'laudsNum'", TextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.item_singerwork_comments_num, "field 'commentNum'", TextView.class);
    target.coinsNum = Utils.findRequiredViewAsType(source, R.id.item_singerwork_coins_num, "field 'coinsNum'", TextView.class);
    target.chorusMe = Utils.findRequiredViewAsType(source, R.id.item_user_chorus_me, "field 'chorusMe'", CircleImageView.class);
    target.chorusOther = Utils.findRequiredViewAsType(source, R.id.item_user_chorus_other, "field 'chorusOther'", CircleImageView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.item_user_work_add, "field 'add'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local first lets the binding give up its own reference before the
    // holder's fields are cleared.
    MyChorusListAdapter.ViewHold target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row views once the binding is
    // released.
    target.title = null;
    target.time = null;
    target.cover = null;
    target.toDetail = null;
    target.songTitle = null;
    target.playsNum = null;
    target.laudsNum = null;
    target.commentNum = null;
    target.coinsNum = null;
    target.chorusMe = null;
    target.chorusOther = null;
    target.add = null;
  }
}
