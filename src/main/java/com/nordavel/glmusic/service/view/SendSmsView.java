/*
 * Separate callbacks let one screen tell a sent code from a checked code, and both receive a Base.
 */
package com.nordavel.glmusic.service.view;

import com.nordavel.glmusic.service.entity.Base;

/**
 * Receives the results of sending and of checking an SMS code.
 */
public interface SendSmsView extends View {

    void onSuccess(Base base);

    void onCheckSuccess(Base base);
}
