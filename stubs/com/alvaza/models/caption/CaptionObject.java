// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// A caption on the video; the stand-in draws none, it keeps its place and edit state.
package com.alvaza.models.caption;

import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;

import java.util.ArrayList;
import java.util.List;

public class CaptionObject {
    private final List<CaptionItem> items = new ArrayList<>();
    private final RectF displayRectF = new RectF();
    private boolean edit;
    private VirtualVideo virtualVideo;

    public List<CaptionItem> getList() {
        return items;
    }

    public boolean isEdit() {
        return edit;
    }

    public RectF getCaptionDisplayRectF() {
        return displayRectF;
    }

    public void quitEditCaptionMode(boolean apply) {
        edit = false;
    }

    public void setVirtualVideo(VirtualVideo video, VirtualVideoView view) {
        virtualVideo = video;
    }

    public void removeCaption() {
        items.clear();
        virtualVideo = null;
    }

    /** Gives the caption the frame picture of its style, placed at showRectF with the text in textRectF. */
    public void setFrameArray(int type, RectF showRectF, RectF textRectF, String framePicture, boolean stretch,
            Rect ninePatch, boolean single, float scale) {
        displayRectF.set(showRectF);
    }
}
