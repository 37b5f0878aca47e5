/*
 * Both requests share one onSuccess, so the screen must keep track of which request it sent.
 */
package com.nordavel.glmusic.service.view;

import com.nordavel.glmusic.service.entity.Base;

/**
 * Receives the result of the forget-password and reset-password requests.
 */
public interface ForgetPasswordView extends View {

    void onSuccess(Base base);
}
