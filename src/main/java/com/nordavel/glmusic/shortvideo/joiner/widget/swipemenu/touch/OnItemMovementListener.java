package com.nordavel.glmusic.shortvideo.joiner.widget.swipemenu.touch;

import android.support.v7.widget.RecyclerView;

public interface OnItemMovementListener {

    /**
     * Each direction is a single bit, so directions combine with |. For example, UP | DOWN is
     * 0b0011 (3) and allows vertical movement only. INVALID (0) allows no movement in any
     * direction.
     */
    int INVALID = 0b0000;
    int UP      = 0b0001;
    int DOWN    = 0b0010;
    int LEFT    = 0b0100;
    /**
     * onDragFlags and onSwipeFlags return such a combination, and it may change per item and per
     * moment.
     */
    int RIGHT   = 0b1000;

    /**
     * Returns a flags of {@link #DOWN} or {@link #UP} or {@link #RIGHT} or {@link #LEFT}, to indicate that
     * the View can be drag in that direction at the moment.
     * <p>
     * to restrict the direction of movement of the item, you should to override the method according to the specific
     * condition of the item, restrict the direction of movement of the item.
     *
     * @param recyclerView The RecyclerView to which ItemTouchHelper is attached to.
     * @param viewHolder   The ViewHolder under user's control.
     *
     * @return flags of {@link #DOWN} or {@link #UP} or {@link #RIGHT} or {@link #LEFT}.
     *
     * @see RecyclerView.ViewHolder#getAdapterPosition()
     */
    int onDragFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

    /**
     * Returns a flags of {@link #DOWN} or {@link #UP} or {@link #RIGHT} or {@link #LEFT}, to indicate that
     * the View can be swiped in that direction at the moment.
     * <p>
     * to restrict the direction of movement of the item, you should to override the method according to the specific
     * condition of the item, restrict the direction of movement of the item.
     *
     * @param recyclerView The RecyclerView to which ItemTouchHelper is attached to.
     * @param viewHolder   The ViewHolder under user's control.
     *
     * @return flags of {@link #DOWN} or {@link #UP} or {@link #RIGHT} or {@link #LEFT}.
     *
     * @see RecyclerView.ViewHolder#getAdapterPosition()
     */
    int onSwipeFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

}
