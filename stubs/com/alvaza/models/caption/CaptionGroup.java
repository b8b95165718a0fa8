// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// A text box on the video made of one or more text items (one of them the current one), with its
// place (0..1 of the video), angle, time (seconds) and keyframes. The engine would draw it; the
// stand-in hands the video one lite object for it and draws nothing.
package com.alvaza.models.caption;

import android.content.BroadcastReceiver;
import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.models.AnimationObject;

import java.util.ArrayList;
import java.util.List;

public class CaptionGroup {
    private String id;
    private final List<CaptionItem> items = new ArrayList<>();
    private int index;
    private final RectF showRectF = new RectF();
    private float angle;
    private float start;
    private float end;
    private List<AnimationObject> keyFrames = new ArrayList<>();
    private VirtualVideo video;
    private CaptionLiteObject liteObject;
    /** Who hears the box's label change (the engine sends a LabelStatusUpdatedIntent). */
    private BroadcastReceiver receiver;

    public CaptionGroup(String id, List<CaptionItem> items) {
        this.id = id;
        this.items.addAll(items);
        if (this.items.isEmpty()) {
            this.items.add(new CaptionItem());
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<CaptionItem> getCaptionAll() {
        return items;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = Math.max(0, Math.min(index, items.size() - 1));
    }

    public CaptionItem getCaptionItem() {
        return items.get(index);
    }

    /** The current item's text. */
    public String getText() {
        return getCaptionItem().getTextContent();
    }

    public void setText(String text) {
        getCaptionItem().setTextContent(text);
    }

    public List<AnimationObject> getKeyFrameAnimateList() {
        return keyFrames;
    }

    public void setKeyFrameAnimateList(List<AnimationObject> list) {
        keyFrames = list == null ? new ArrayList<>() : list;
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public float getAngle() {
        return angle;
    }

    public void setShow(RectF rectF, float angle) {
        showRectF.set(rectF);
        this.angle = angle;
    }

    public float getStart() {
        return start;
    }

    public float getEnd() {
        return end;
    }

    public void setTimelineRange(float start, float end) {
        this.start = start;
        this.end = end;
    }

    public void setVirtualVideo(VirtualVideo video) {
        if (this.video != video) {
            removeListLiteObject();
        }
        this.video = video;
    }

    /** As refresh(); the stand-in draws nothing, so the measuring and animation flags change nothing more. */
    public void refresh(boolean measure, boolean anim) {
        refresh();
    }

    /** Hands the video the box as it is now. */
    public void refresh() {
        if (video == null) {
            return;
        }
        if (liteObject == null) {
            liteObject = new CaptionLiteObject(null, null);
        }
        liteObject.setShowRectF(new RectF(showRectF));
        liteObject.setTimelineRange(start, end);
        video.updateSubtitleObject(liteObject);
    }

    /**
     * Whether the engine sizes the box to its text itself; a box of a fixed size tells its receiver
     * when its label changed. The stand-in sizes every box to its text.
     */
    public boolean isAutoSize() {
        return true;
    }

    /** The receiver hears the box's label changes; the action it listens to. */
    public String registered(BroadcastReceiver receiver) {
        this.receiver = receiver;
        return "caption_label_" + id;
    }

    public void unRegistered(BroadcastReceiver receiver) {
        if (this.receiver == receiver) {
            this.receiver = null;
        }
    }

    /** The box's label changes go to that receiver from now on. */
    public void cutoverCaption(BroadcastReceiver receiver) {
        registered(receiver);
    }

    /** Takes the box off the video. */
    public void removeListLiteObject() {
        if (video != null && liteObject != null) {
            video.deleteSubtitleObject(liteObject);
        }
        liteObject = null;
    }

    /** A copy with its own items, off any video. */
    public CaptionGroup copy() {
        List<CaptionItem> copies = new ArrayList<>();
        for (CaptionItem item : items) {
            copies.add(item.copy());
        }
        CaptionGroup copy = new CaptionGroup(id, copies);
        copy.index = index;
        copy.showRectF.set(showRectF);
        copy.angle = angle;
        copy.start = start;
        copy.end = end;
        copy.keyFrames = new ArrayList<>(keyFrames);
        return copy;
    }
}
