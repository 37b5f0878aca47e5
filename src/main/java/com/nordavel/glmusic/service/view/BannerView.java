/*
 * Screen callback that gets the loaded Banner; failures arrive through onError.
 */
package com.nordavel.glmusic.service.view;

import com.nordavel.glmusic.service.entity.Banner;

/**
 * Receives the banner list.
 */
public interface BannerView extends View {

    void onSuccess(Banner banner);
}
