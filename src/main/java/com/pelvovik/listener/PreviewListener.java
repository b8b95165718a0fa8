/*
 * Adds the preview's ready, play or pause, and end events to position updates, for parts that
 * follow the whole playback.
 */
package com.pelvovik.listener;

/** A position listener that also hears the preview's state changes. */
public interface PreviewListener extends PreviewPositionListener {
    /** The preview was (re)built and is ready. */
    void onPrepared();

    void onPlayPause(boolean isPlaying);

    /** The preview played to its end. */
    void onCompletion();
}
