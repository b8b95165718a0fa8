/*
 * Holds the settings of one watermark: its path or text, the time window it is shown in, and its
 * placement. Placement is either a show rect with a show mode, or a gravity with x/y adjustments.
 * setGravity turns gravity mode on and setShowRect turns it off, so whichever of the two ran last
 * decides.
 */
package com.alvaza.models;

import android.graphics.RectF;
import android.view.Gravity;

public class Watermark {
    private String path;

    public static int MODE_DEFAULT = 0;
    public static int MODE_CUSTOM_RECT_EXPANDING = 1;
    public static int MODE_CUSTOM_RECT_KEEP = 2;
    public static int MODE_CUSTOM_RECT_NONE = 3;

    private float startTime = 0.0f;
    private float endTime = 0.0f;


    /**
     * Starts empty. setShowRect keeps the caller's RectF object itself, so later edits to that
     * object are seen here.
     */
    private RectF showRect = new RectF();
    private int showMode = MODE_DEFAULT;

    private boolean useLayoutRect = false;

    private boolean gravityMode = false;
    private int xAdj;
    private int yAdj;
    /**
     * The default corner is bottom-right; gravityMode stays false until setGravity is called.
     */
    private int gravity = Gravity.RIGHT | Gravity.BOTTOM;

    private String text;

    public Watermark(String path) {
        this.path = path;
    }

    public float getEndTime() {
        return endTime;
    }

    public int getGravity() {
        return gravity;
    }

    public String getPath() {
        return path;
    }

    public int getShowMode() {
        return showMode;
    }

    public RectF getShowRect() {
        return showRect;
    }

    public float getStartTime() {
        return startTime;
    }

    public String getText() {
        return text;
    }

    public int getXAdj() {
        return xAdj;
    }

    public int getYAdj() {
        return yAdj;
    }

    public boolean isGravityMode() {
        return gravityMode;
    }

    public boolean isUseLayoutRect() {
        return useLayoutRect;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    /**
     * gravity mask, switches to gravity mode
     *
     * @param gravity view gravity, see {@link Gravity}
     */


    public Watermark setGravity(int gravity) {
        this.gravity = gravity;
        this.gravityMode = true;
        return this;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * <ol>
     * <li>{@link #MODE_DEFAULT}</li>
     * <li>{@link #MODE_CUSTOM_RECT_KEEP}</li>
     * <li>{@link #MODE_CUSTOM_RECT_EXPANDING}</li>
     * <li>{@link #MODE_CUSTOM_RECT_NONE}</li>
     * </ol>
     */

    public void setShowMode(int showMode) {
        // Any int is stored without checking.
        this.showMode = showMode;
    }

    /**
     * sets the show rect and leaves gravity mode
     */
    public void setShowRect(RectF showRect) {
        this.gravityMode = false;
        this.showRect = showRect;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUseLayoutRect(boolean setUseLayoutRect) {
        this.useLayoutRect = setUseLayoutRect;
    }

    public void setXAdj(int xAdj) {
        this.xAdj = xAdj;
    }

    public void setYAdj(int yAdj) {
        this.yAdj = yAdj;
    }
}
