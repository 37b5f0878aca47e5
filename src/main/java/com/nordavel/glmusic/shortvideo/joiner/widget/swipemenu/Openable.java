package com.nordavel.glmusic.shortvideo.joiner.widget.swipemenu;

/**
 * Opens a swipeable item's menu; the counterpart of {@link Closeable}.
 */
public interface Openable {

    /**
     * smooth open menu.
     */
    void smoothOpenMenu();

    /**
     * smooth open menu.
     *
     * @param direction the menu to open, left or right.
     */
    void smoothOpenMenu(int direction);

    /**
     * smooth open left menu.
     */
    void smoothOpenLeftMenu();

    /**
     * smooth open right menu.
     */
    void smoothOpenRightMenu();
}
