// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// The engine's GL canvas; the stand-in has no GL context, so it keeps its size and draws nothing.
package com.alvaza.gles;

public class GLES20Canvas {
    private int width;
    private int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static void rotateTextureMatrix(float[] matrix, int degrees) {
        android.opengl.Matrix.rotateM(matrix, 0, degrees, 0, 0, 1);
    }

    public void beginRenderTarget(RawTexture target) {
    }

    public void drawTexture(ExtTexture texture, float[] matrix, int x, int y, int width, int height) {
    }

    public void endRenderTarget() {
    }

    public void deleteRecycledResources() {
    }
}
