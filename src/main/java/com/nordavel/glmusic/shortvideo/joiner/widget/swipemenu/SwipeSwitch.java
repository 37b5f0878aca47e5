package com.nordavel.glmusic.shortvideo.joiner.widget.swipemenu;

/**
 * Open and close cooperate with each other.
 */
public interface SwipeSwitch extends Openable, Closeable {

}
