/*
 * Screen callback that gets the loaded SingerDetail; failures arrive through onError.
 */
package com.nordavel.glmusic.service.view;

import com.nordavel.glmusic.service.entity.SingerDetail;

/**
 * Receives a singer's page.
 */
public interface SingerDetailView extends View {

    void onSuccess(SingerDetail singerDetail);
}
