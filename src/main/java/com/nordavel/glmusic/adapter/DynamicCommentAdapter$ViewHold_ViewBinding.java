/*
 * Attaches the five views of a comment row to a DynamicCommentAdapter.ViewHold and detaches them
 * again. The constructor looks up each view by id in the row's source view and casts it to the
 * field's type. It fails with an error naming the field if any view is missing. unbind nulls the
 * same fields and may be called only once.
 */
package com.nordavel.glmusic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.view.MyRatingbar;

public class DynamicCommentAdapter$ViewHold_ViewBinding implements Unbinder {
  private DynamicCommentAdapter.ViewHold target;

  @UiThread
  public DynamicCommentAdapter$ViewHold_ViewBinding(DynamicCommentAdapter.ViewHold target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.item_dynamic_useriv, "field 'avatar'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.item_dynamic_userName, "field 'userName'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.item_dynamic_detail_ratingbar, "field 'ratingBar'", MyRatingbar.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.item_dynamic_commentContent, "field 'commentContent'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.item_dynamic_time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicCommentAdapter.ViewHold target = this.target;
    // The first unbind clears target, so a second call ends here with an exception instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.userName = null;
    target.ratingBar = null;
    target.commentContent = null;
    target.time = null;
  }
}
