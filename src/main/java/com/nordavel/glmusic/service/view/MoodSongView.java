/*
 * Screen callback that gets the loaded MoodSong; failures arrive through onError.
 */
package com.nordavel.glmusic.service.view;

import com.nordavel.glmusic.service.entity.MoodSong;

/**
 * Receives the songs of a mood.
 */
public interface MoodSongView extends View {

    void onSuccess(MoodSong moodSong);
}
