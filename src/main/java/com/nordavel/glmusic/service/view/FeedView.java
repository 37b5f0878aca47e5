/*
 * Screen callback that gets the loaded Feed; failures arrive through onError.
 */
package com.nordavel.glmusic.service.view;

import com.nordavel.glmusic.service.entity.Feed;

/**
 * Receives the feed list.
 */
public interface FeedView extends View {

    void onSuccess(Feed feed);
}
