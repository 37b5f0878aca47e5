/*
 * Screen callback that gets the loaded Discover; failures arrive through onError.
 */
package com.nordavel.glmusic.service.view;

import com.nordavel.glmusic.service.entity.Discover;

/**
 * Receives the discover list.
 */
public interface DiscoverView extends View {

    void onSuccess(Discover discover);
}
