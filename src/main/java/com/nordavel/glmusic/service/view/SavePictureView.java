/*
 * Called on success with the saved path; failures arrive through onError.
 */
package com.nordavel.glmusic.service.view;

/**
 * Receives the path a picture was saved to.
 */
public interface SavePictureView extends View {

    void onSuccess(String path);
}
