package com.nordavel.glmusic.service.view;

/**
 * Base contract of the screens a Presenter reports to; each sub-contract adds its success
 * callbacks.
 */
public interface View {

    /**
     * A request failed; result is the message to show.
     */
    void onError(String result);
}
