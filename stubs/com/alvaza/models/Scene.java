// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// A scene: its media one after another, a background and the transition into the next scene.
package com.alvaza.models;

import java.util.ArrayList;
import java.util.List;

public class Scene {
    private static int nextId = 1;

    public final int identifier;
    private final List<MediaObject> media = new ArrayList<>();
    private MediaObject background;
    private int backgroundColor;
    private Transition transition;
    private Object tag;

    public Scene() {
        identifier = nextId++;
    }

    public Scene addMedia(MediaObject object) {
        media.add(object);
        return this;
    }

    public List<MediaObject> getAllMedia() {
        return media;
    }

    /** Seconds: the media one after another. */
    public float getDuration() {
        float duration = 0;
        for (MediaObject object : media) {
            duration += object.getDuration();
        }
        return duration;
    }

    /** Seconds the scene takes on the timeline, less the part its transition overlaps. */
    public float getTimeLineDuation() {
        return getDuration() - (transition == null ? 0 : transition.getDuration());
    }

    public MediaObject getBackground() {
        return background;
    }

    public void setBackground(MediaObject background) {
        this.background = background;
    }

    /** A plain colour behind the media, in place of a background media. */
    public void setBackground(int color) {
        background = null;
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public Transition getTransition() {
        return transition;
    }

    public void setTransition(Transition transition) {
        this.transition = transition;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Scene copy() {
        Scene copy = new Scene();
        for (MediaObject object : media) {
            copy.media.add(object.copy());
        }
        copy.background = background == null ? null : background.copy();
        copy.backgroundColor = backgroundColor;
        copy.transition = transition == null ? null : transition.copy();
        copy.tag = tag;
        return copy;
    }
}
