/*
 * Screen callback that gets the loaded KSong; failures arrive through onError.
 */
package com.nordavel.glmusic.service.view;

import com.nordavel.glmusic.service.entity.KSong;

/**
 * Receives the K-song list.
 */
public interface KSongView extends View {

    void onSuccess(KSong kSong);
}
