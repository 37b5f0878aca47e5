/*
 * Screen callback that gets the loaded Mood; failures arrive through onError.
 */
package com.nordavel.glmusic.service.view;

import com.nordavel.glmusic.service.entity.Mood;

/**
 * Receives the mood list.
 */
public interface MoodView extends View {

    void onSuccess(Mood mood);
}
