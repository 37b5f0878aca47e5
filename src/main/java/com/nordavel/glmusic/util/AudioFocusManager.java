/*
 * Holds an AudioManager and an audio-focus change listener, with no methods.
 */
package com.nordavel.glmusic.util;

import android.media.AudioManager;

public class AudioFocusManager {
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;
}
