/*
 * Declares lifecycle callbacks for presenters and the calls that attach an incoming Intent and a
 * view.
 */
package com.nordavel.glmusic.service.presenter;

import android.content.Intent;

import com.nordavel.glmusic.service.view.View;

public interface Presenter {

    void attachIncomingIntent(Intent intent);

    void attachView(View view);

    void onCreate();

    void onStart();

    void pause();

    void onStop();
}
