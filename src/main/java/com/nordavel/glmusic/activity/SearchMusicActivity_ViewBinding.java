/*
 * Connects SearchMusicActivity's annotated fields to views found in a layout, and routes clicks on
 * the close text view to its OnClick method. unbind undoes both, and it may be called only once
 * per binding.
 */
package com.nordavel.glmusic.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordavel.glmusic.R;
import com.nordavel.glmusic.view.RefreshLayout;

public class SearchMusicActivity_ViewBinding implements Unbinder {
  private SearchMusicActivity target;

  private View activitySearchMusicTvView;

  @UiThread
  public SearchMusicActivity_ViewBinding(SearchMusicActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMusicActivity_ViewBinding(final SearchMusicActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing or the view
    // has a different type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.activity_search_music_et, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_search_music_tv, "field 'textView' and method 'OnClick'");
    target.textView = Utils.castView(view, R.id.activity_search_music_tv, "field 'textView'", TextView.class);
    activitySearchMusicTvView = view;
    // The debouncing listener drops a second click arriving in the same frame, so OnClick and
    // finish do not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.activity_search_music_listview, "field 'listView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMusicActivity target = this.target;
    // A second call to unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.textView = null;
    target.listView = null;
    target.refreshLayout = null;

    // The click listener is removed as well, because it holds a reference to the activity.
    activitySearchMusicTvView.setOnClickListener(null);
    activitySearchMusicTvView = null;
  }
}
