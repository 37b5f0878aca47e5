/*
 * Callback through which a lyrics view reports the line and position a user seeked to.
 */
package com.nordavel.glmusic.view;

import com.nordavel.glmusic.view.openkrc.KrcView;

/**
 * Told when the user seeks the lyrics to another line.
 */
public interface ILrcViewListener {
    void onLrcSeeked(int newPosition, KrcView.KrcLine krcLine);
}
