// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// An area of the video that the engine blurs or pixelates; the stand-in keeps which video it is on.
package com.alvaza.models;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;

public class DewatermarkObject {
    private VirtualVideo video;
    private boolean edit;

    public void setVirtualVideo(VirtualVideo video, VirtualVideoView view) {
        this.video = video;
    }

    public VirtualVideo getVirtualVideo() {
        return video;
    }

    public boolean isEdit() {
        return edit;
    }

    /** Ends editing the area; with apply it stays on the video. */
    public void quitEditCaptionMode(boolean apply) {
        edit = false;
        if (!apply) {
            video = null;
        }
    }

    /** Takes the area off its video. */
    public void remove() {
        video = null;
    }
}
