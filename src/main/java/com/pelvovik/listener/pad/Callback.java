/*
 * Tablet panels reach the shared EditDragHandler through it and ask the editor to refresh one item
 * by id.
 */
package com.pelvovik.listener.pad;

import com.pelvovik.handler.edit.EditDragHandler;

/** What the tablet editor gives its panels besides VideoHandlerListener: its drag handler and item refresh. */
public interface Callback {
    EditDragHandler getDragHandler();

    /** The item with that id changed. */
    void updateItem(int id);
}
