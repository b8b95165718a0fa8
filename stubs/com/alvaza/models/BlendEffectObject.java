// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// A blended overlay file (mask, screen …) over a part of the timeline.
package com.alvaza.models;

public class BlendEffectObject {
    public enum EffectObjectType {
        MASK, SCREEN
    }

    private final String path;
    private final EffectObjectType type;
    private float start;
    private float end;

    public BlendEffectObject(String path, EffectObjectType type) {
        this.path = path;
        this.type = type;
    }

    public BlendEffectObject setTimelineRange(float start, float end) {
        this.start = start;
        this.end = end;
        return this;
    }
}
