/*
 * The single call by which a camera panel tells its host activity it is finished.
 */
package com.pelvovik.fragment.recorder;

/**
 * The host of a camera screen's panel: the panel is done and closes.
 */
public interface OnRecorderFragmentListener {

    void onSure();
}
