/*
 * Generic callback for a tapped list item, position first, then the item.
 */
package com.pelvovik.listener;

/** A tap on one item of a list: its position and the item. */
public interface OnItemClickListener<T> {
    void onItemClick(int position, T item);
}
