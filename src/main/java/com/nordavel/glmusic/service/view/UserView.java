/*
 * One callback serves all these requests, so the method alone does not tell the screen which
 * request finished.
 */
package com.nordavel.glmusic.service.view;

import com.nordavel.glmusic.service.entity.UserInfo;

/**
 * Receives the user returned by login, register, profile and phone requests.
 */
public interface UserView extends View {

    void onSuccess(UserInfo userInfo);
}
