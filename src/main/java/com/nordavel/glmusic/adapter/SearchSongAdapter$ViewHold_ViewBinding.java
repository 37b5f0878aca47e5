/*
 * Binds the six views of a song search row by id into a SearchSongAdapter.ViewHold and releases
 * them on unbind. Each lookup throws if the id is missing or the view has the wrong type. unbind
 * nulls its target before clearing the fields, so a second call throws IllegalStateException.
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

public class SearchSongAdapter$ViewHold_ViewBinding implements Unbinder {
  private SearchSongAdapter.ViewHold target;

  @UiThread
  public SearchSongAdapter$ViewHold_ViewBinding(SearchSongAdapter.ViewHold target, View source) {
    this.target = target;

    target.nextPage = Utils.findRequiredViewAsType(source, R.id.item_song_nextPage, "field 'nextPage'", LinearLayout.class);
    target.poster = Utils.findRequiredViewAsType(source, R.id.poster, "field 'poster'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.singer_name_filesize = Utils.findRequiredViewAsType(source, R.id.singer_name_filesize, "field 'singer_name_filesize'", TextView.class);
    target.kmusic = Utils.findRequiredViewAsType(source, R.id.kmusic, "field 'kmusic'", TextView.class);
    // play_btn_music fills playMusic, the view SearchSongAdapter wires to its play listener.
    target.playMusic = Utils.findRequiredViewAsType(source, R.id.play_btn_music, "field 'playMusic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSongAdapter.ViewHold target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nextPage = null;
    target.poster = null;
    target.title = null;
    target.singer_name_filesize = null;
    target.kmusic = null;
    target.playMusic = null;
  }
}
