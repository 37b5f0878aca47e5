/*
 * Screen callback that gets the loaded Singer; failures arrive through onError.
 */
package com.nordavel.glmusic.service.view;

import com.nordavel.glmusic.service.entity.Singer;

/**
 * Receives the singer index.
 */
public interface SingerView extends View {

    void onSuccess(Singer singer);
}
