/*
 * The body arrives as unparsed text, so any parsing falls to the screen.
 */
package com.nordavel.glmusic.service.view;

/**
 * Receives a raw response body as text.
 */
public interface GetUgcListView extends View {

    void onSuccess(String result);
}
