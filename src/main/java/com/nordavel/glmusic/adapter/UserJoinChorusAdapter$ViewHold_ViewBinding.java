/*
 * Binds the twelve views of a joined-chorus row to a UserJoinChorusAdapter.ViewHold and clears
 * them on unbind. The constructor looks each view up by id in the row and casts it into the
 * matching holder field. unbind nulls the same fields once and throws on a repeated call.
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

public class UserJoinChorusAdapter$ViewHold_ViewBinding implements Unbinder {
  private UserJoinChorusAdapter.ViewHold target;

  @UiThread
  public UserJoinChorusAdapter$ViewHold_ViewBinding(UserJoinChorusAdapter.ViewHold target,
      View source) {
    this.target = target;

    // These are the same item_singerwork_ and item_user_ ids used for singer-works rows. The
    // item_userjoin_chorus layout must define every one of them, or binding fails.
    target.title = Utils.findRequiredViewAsType(source, R.id.item_singerwork_title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_singerwork_time, "field 'time'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.item_singerwork_cover, "field 'cover'", ImageView.class);
    target.toDetail = Utils.findRequiredViewAsType(source, R.id.item_user_works_toDetail, "field 'toDetail'", LinearLayout.class);
    target.songTitle = Utils.findRequiredViewAsType(source, R.id.item_singerwork_song_title, "field 'songTitle'", TextView.class);
    target.playsNum = Utils.findRequiredViewAsType(source, R.id.item_singerwork_plays_num, "field 'playsNum'", TextView.class);
    target.laudsNum = Utils.findRequiredViewAsType(source, R.id.item_singerwork_lauds_num, "field 'laudsNum'", TextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.item_singerwork_comments_num, "field 'commentNum'", TextView.class);
    target.coinsNum = Utils.findRequiredViewAsType(source, R.id.item_singerwork_coins_num, "field 'coinsNum'", TextView.class);
    // Both avatars must be CircleImageView instances in the layout, because the cast is checked at
    // bind time.
    target.chorusMe = Utils.findRequiredViewAsType(source, R.id.item_user_chorus_me, "field 'chorusMe'", CircleImageView.class);
    target.chorusOther = Utils.findRequiredViewAsType(source, R.id.item_user_chorus_other, "field 'chorusOther'", CircleImageView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.item_user_work_add, "field 'add'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserJoinChorusAdapter.ViewHold target = this.target;
    // A repeated unbind throws instead of doing nothing, which exposes a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference first means this binding no longer holds the holder once
    // unbind returns.
    this.target = null;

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
