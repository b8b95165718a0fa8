// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
package com.alvaza.gles;

public class RawTexture {
    private final int width;
    private final int height;
    private final boolean opaque;

    public RawTexture(int width, int height, boolean opaque) {
        this.width = width;
        this.height = height;
        this.opaque = opaque;
    }
}
