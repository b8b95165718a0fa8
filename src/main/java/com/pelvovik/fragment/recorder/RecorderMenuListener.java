/*
 * Declares what the bottom menu asks its host activity to do. That covers the camera controls
 * (flash, switch, delay, speed, music, filter, beauty), taking a photo or video, and deleting a
 * shot by its index. It also covers moving on when isNext allows it.
 */
package com.pelvovik.fragment.recorder;

/**
 * What the camera screen's bottom menu (RecorderFragment) asks of its host activity.
 */
public interface RecorderMenuListener {

    /**
     * @return 0: photo and video, 1: video only, 2: photo only
     */
    int getMenuStatue();

    void onDeleteFile(int index);

    void onCancel();

    void onDelay(int delay);

    void onFlash();

    void onMusic();

    void onSwitch();

    void onSpeed(double speed);

    void onDeleteMusic();

    void onFilter();

    void onBeauty();

    void onRecorder(boolean isPhoto);

    /**
     * @return whether enough has been recorded to go on
     */
    boolean isNext();

    void onNext();
}
