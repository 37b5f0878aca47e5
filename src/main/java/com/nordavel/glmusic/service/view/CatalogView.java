/*
 * Screen callback that gets the loaded Catalog; failures arrive through onError.
 */
package com.nordavel.glmusic.service.view;

import com.nordavel.glmusic.service.entity.Catalog;

/**
 * Receives a catalogue.
 */
public interface CatalogView extends View {

    void onSuccess(Catalog catalog);
}
