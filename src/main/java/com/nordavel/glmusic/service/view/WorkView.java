/*
 * Screen callback that gets the loaded Work; failures arrive through onError.
 */
package com.nordavel.glmusic.service.view;

import com.nordavel.glmusic.service.entity.Work;

/**
 * Receives the user's works.
 */
public interface WorkView extends View {

    void onSuccess(Work work);
}
