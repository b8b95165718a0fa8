/*
 * Declares the calls by which the camera screen pushes its state to the bottom menu: the recording
 * time with its frame rate, whether the flash can be used, the music name, whether it is
 * recording, and the list of saved files.
 */
package com.pelvovik.fragment.recorder;

import java.util.ArrayList;

/**
 * What the camera screen tells its bottom menu (RecorderFragment): the recording time, the flash
 * and music state, the recording look and the files shot so far.
 */
public interface MenuListener {

    void screenDuration(String duration, int fps);

    void setEnabledFlash(boolean enable);

    void setMusic(String music);

    void setRecorderUI(boolean isRecorder);

    void setSaveFile(ArrayList<String> path);

    /**
     * @return 0 when back was handled by the menu, -1 otherwise
     */
    int onBackPress();
}
