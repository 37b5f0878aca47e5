/*
 * Two callbacks keep image and file upload results apart, and both pass unparsed text.
 */
package com.nordavel.glmusic.service.view;

/**
 * Receives the raw response bodies of an image upload and of a file upload.
 */
public interface UploadImgView extends View {

    void onSuccess(String result);

    void onFileSuccess(String result);
}
