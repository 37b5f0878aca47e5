/*
 * Screen callback that gets the loaded Song; failures arrive through onError.
 */
package com.nordavel.glmusic.service.view;

import com.nordavel.glmusic.service.entity.Song;

/**
 * Receives a song list.
 */
public interface SongView extends View {

    void onSuccess(Song song);
}
