/*
 * Screen callback that gets the loaded Collection; failures arrive through onError.
 */
package com.nordavel.glmusic.service.view;

import com.nordavel.glmusic.service.entity.Collection;

/**
 * Receives the user's collections.
 */
public interface CollectionView extends View {

    void onSuccess(Collection collection);
}
