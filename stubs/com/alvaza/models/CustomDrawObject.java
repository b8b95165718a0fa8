// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// Drawing the app does itself on each frame; the stand-in renders no frame, so draw is not called.
package com.alvaza.models;

public abstract class CustomDrawObject {
    private final float duration;

    public CustomDrawObject(float duration) {
        this.duration = duration;
    }

    public float getDuration() {
        return duration;
    }

    public abstract CustomDrawObject copy();

    public abstract void draw(CanvasObject canvas, float position);
}
