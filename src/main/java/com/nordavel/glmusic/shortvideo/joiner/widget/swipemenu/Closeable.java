package com.nordavel.glmusic.shortvideo.joiner.widget.swipemenu;

/**
 * Close caused by quick operation menu.
 */
public interface Closeable {

    /**
     * smooth close menu.
     */
    void smoothCloseMenu();

    /**
     * smooth close menu.
     *
     * @param direction {@link SwipeMenuRecyclerView.DIRECTION_LEFT} or {@link SwipeMenuRecyclerView.DIRECTION_RIGHT}.
     */
    void smoothCloseMenu(int direction);

    /**
     * smooth close left menu.
     */
    void smoothCloseLeftMenu();

    /**
     * smooth close right menu.
     */
    void smoothCloseRightMenu();

}
