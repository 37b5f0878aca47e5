/*
 * Screen callback that gets the loaded SongDetail; failures arrive through onError.
 */
package com.nordavel.glmusic.service.view;

import com.nordavel.glmusic.service.entity.SongDetail;

/**
 * Receives a song's detail.
 */
public interface SongDetailView extends View {

    void onSuccess(SongDetail songDetail);
}
