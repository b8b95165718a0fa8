// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// An area of the video that the engine blurs or pixelates; the stand-in keeps which video it is on.
package com.alvaza.models;

import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidArgumentException;

public class DewatermarkObject {
    /** How the area is hidden. */
    public enum Type {
        blur, mosaic, watermark
    }

    private VirtualVideo video;
    private boolean edit;
    private Type type = Type.blur;
    private final RectF rectF = new RectF();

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

    /** The area (0..1 of the video) and how it is hidden. */
    public void setMORectF(Type type, RectF rectF) {
        if (type == null || rectF == null) {
            throw new InvalidArgumentException("no type or area");
        }
        this.type = type;
        this.rectF.set(rectF);
    }

    public void setMOType(Type type) {
        if (type == null) {
            throw new InvalidArgumentException("no type");
        }
        this.type = type;
    }

    /** Takes the area off its video. */
    public void remove() {
        video = null;
    }
}
