package com.nordavel.glmusic.shortvideo.joiner.widget.swipemenu;

/**
 * The left or right menu of a swipeable item, handed to a SwipeMenuCreator to fill.
 */
public class SwipeMenu {
}
