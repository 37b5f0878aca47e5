package com.nordavel.glmusic.shortvideo.joiner.widget.swipemenu;

/**
 * Menu click monitor.
 */
public interface OnSwipeMenuItemClickListener {

    /**
     * Menu click.
     *
     * @param closeable        you can control the swipe menu close.
     * @param adapterPosition  position of the current Item in the Adapter.
     * @param menuPosition     position of the menu in the Item.
     * @param direction        menu direction left or right.
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);


}
