/*
 * Bridges a RecyclerView's drag and swipe support to a list. It reports moves and removals by
 * position, says whether long-press drag and swipe are on, and hears when dragging a row starts
 * and ends.
 */
package com.pelvovik.listener;

import androidx.recyclerview.widget.RecyclerView;

/** A list whose rows can be dragged to another place or swiped away. */
public interface RecyclerMoveListener {
    /** @return whether the row moved */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemRemove(int position);

    boolean isLongPressDragEnabled();

    boolean isItemViewSwipeEnabled();

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    void clearView(RecyclerView.ViewHolder viewHolder);
}
