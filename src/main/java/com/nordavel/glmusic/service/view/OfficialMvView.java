/*
 * Screen callback that gets the loaded OfficialMv; failures arrive through onError.
 */
package com.nordavel.glmusic.service.view;

import com.nordavel.glmusic.service.entity.OfficialMv;

/**
 * Receives the official MV list.
 */
public interface OfficialMvView extends View {

    void onSuccess(OfficialMv officialMv);
}
