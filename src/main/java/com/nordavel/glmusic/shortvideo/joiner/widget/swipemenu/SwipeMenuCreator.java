package com.nordavel.glmusic.shortvideo.joiner.widget.swipemenu;

/**
 * Create menu.
 */
public interface SwipeMenuCreator {
    /**
     * Create menu.
     *
     * @param leftMenu  left menu.
     * @param rightMenu right menu.
     * @param viewType  viewType.
     */
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
