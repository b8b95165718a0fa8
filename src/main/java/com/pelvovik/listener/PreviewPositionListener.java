/*
 * One callback for position updates; editors keep these through registerPositionListener and
 * unregisterPositionListener.
 */
package com.pelvovik.listener;

/** Told the preview's position (milliseconds) as it plays or seeks. */
public interface PreviewPositionListener {
    void onGetPosition(int position);
}
