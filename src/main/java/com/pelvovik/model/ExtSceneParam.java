/*
 * Holds a scene's background settings as blur, picture path and colour. The blur defaults to -1
 * and the other two to null and 0. copy duplicates all three, so an undo step that holds the copy
 * keeps its settings.
 */
package com.pelvovik.model;

/** The editor's settings of a scene, kept as the scene's tag (copied with it into undo steps). */
public class ExtSceneParam {
    /** Its background: blurred (the blur, -1 none), a picture (its path) or a colour. */
    private int mBgBlur = -1;
    private String mBgPath;
    private int mColor;

    public ExtSceneParam copy() {
        // All three fields are an int, a String reference and an int, so the copy shares nothing
        // that can change.
        ExtSceneParam copy = new ExtSceneParam();
        copy.mBgBlur = mBgBlur;
        copy.mBgPath = mBgPath;
        copy.mColor = mColor;
        return copy;
    }

    public int getBgBlur() {
        return mBgBlur;
    }

    public void setBgBlur(int bgBlur) {
        mBgBlur = bgBlur;
    }

    public String getBgPath() {
        return mBgPath;
    }

    public void setBgPath(String bgPath) {
        mBgPath = bgPath;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }
}
