/*
 * Looks up each view of a relation list row by id and stores it in the matching field of a
 * RelationAdapter.ViewHold, then clears those fields again on unbind. The constructor does every
 * lookup at once, and Utils.findRequiredViewAsType throws if an id is absent from the row or the
 * view has another type, naming the quoted field in its message. unbind works only once per
 * binding: it nulls the stored target first, so a second call finds it null and throws.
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

public class RelationAdapter$ViewHold_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; null once unbind has run.
   */
  private RelationAdapter.ViewHold target;

  @UiThread
  public RelationAdapter$ViewHold_ViewBinding(RelationAdapter.ViewHold target, View source) {
    this.target = target;

    // Each id must exist in the row passed as source; a missing or wrongly typed view stops
    // binding at that line, leaving later fields unset.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.item_relation_avatar, "field 'avatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.item_relation_username, "field 'userName'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.songTitle = Utils.findRequiredViewAsType(source, R.id.song_title, "field 'songTitle'", TextView.class);
    target.plays_num = Utils.findRequiredViewAsType(source, R.id.plays_num, "field 'plays_num'", TextView.class);
    target.lauds_num = Utils.findRequiredViewAsType(source, R.id.lauds_num, "field 'lauds_num'", TextView.class);
    // The comments_num id is stored in the field spelled conments_num, the name RelationAdapter
    // reads.
    target.conments_num = Utils.findRequiredViewAsType(source, R.id.comments_num, "field 'conments_num'", TextView.class);
    target.coins_num = Utils.findRequiredViewAsType(source, R.id.coins_num, "field 'coins_num'", TextView.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.item_relation_intro, "field 'intro'", TextView.class);
    target.isHidden = Utils.findRequiredViewAsType(source, R.id.item_relation_ishidden, "field 'isHidden'", LinearLayout.class);
    target.sendMsg = Utils.findRequiredViewAsType(source, R.id.item_relation_sendmsg, "field 'sendMsg'", LinearLayout.class);
    target.finduserMain = Utils.findRequiredViewAsType(source, R.id.item_relation_findusermain, "field 'finduserMain'", LinearLayout.class);
    target.isfollows = Utils.findRequiredViewAsType(source, R.id.item_relation_isfollows, "field 'isfollows'", LinearLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.item_relation_root, "field 'rootLayout'", LinearLayout.class);
    target.isfollowImg = Utils.findRequiredViewAsType(source, R.id.item_relation_isfollowImg, "field 'isfollowImg'", ImageView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.item_relation_mlocation, "field 'location'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and nulls the field before clearing views, so any later unbind
    // call reaches the IllegalStateException.
    RelationAdapter.ViewHold target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference lets the row's views be collected even while the holder object
    // is still referenced.
    target.avatar = null;
    target.userName = null;
    target.cover = null;
    target.songTitle = null;
    target.plays_num = null;
    target.lauds_num = null;
    target.conments_num = null;
    target.coins_num = null;
    target.intro = null;
    target.isHidden = null;
    target.sendMsg = null;
    target.finduserMain = null;
    target.isfollows = null;
    target.rootLayout = null;
    target.isfollowImg = null;
    target.location = null;
  }
}
