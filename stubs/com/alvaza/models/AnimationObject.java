// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// One step of a media's animation (the engine interpolates between them): where (0..1 of the
// video) and at which angle the item is at a time (seconds from the item's start).
package com.alvaza.models;

import android.graphics.RectF;

public class AnimationObject {
    private final float atTime;
    private final RectF rectPosition = new RectF();
    private float rotate;

    public AnimationObject(float atTime) {
        this.atTime = atTime;
    }

    public float getAtTime() {
        return atTime;
    }

    public RectF getRectPosition() {
        return rectPosition;
    }

    public AnimationObject setRectPosition(RectF rect) {
        rectPosition.set(rect);
        return this;
    }

    public float getRotate() {
        return rotate;
    }

    public AnimationObject setRotate(float rotate) {
        this.rotate = rotate;
        return this;
    }
}
