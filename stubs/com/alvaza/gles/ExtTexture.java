// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// A texture the camera fills (an OES or 2D texture id).
package com.alvaza.gles;

public class ExtTexture {
    private final int target;
    private final int id;
    private boolean opaque = true;
    private boolean flipVertically;

    public ExtTexture(GLES20Canvas canvas, int target, int id) {
        this.target = target;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    public void setFlipperVertically(boolean flip) {
        flipVertically = flip;
    }
}
