/*
 * Abstract base for a watermark supplied as an Android View: subclasses provide getView, while
 * this class holds the path, time window and placement fields. Unlike Watermark, the default
 * gravity is top-left, and setShowRect leaves gravityMode as it is. Once setGravity has been
 * called, gravity mode therefore stays on.
 */
package com.alvaza.models;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;

public abstract class WatermarkBuilder {
    private String path;


    private float startTime = 0.0f;
    private float endTime = 0.0f;


    private RectF showRect = new RectF();

    private boolean gravityMode = false;
    private int xAdj;
    private int yAdj;
    /**
     * The default corner is top-left; gravityMode stays false until setGravity is called.
     */
    private int gravity = Gravity.LEFT | Gravity.TOP;

    public WatermarkBuilder() {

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

    public RectF getShowRect() {
        return showRect;
    }

    public float getStartTime() {
        return startTime;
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

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    /**
     * gravity mask, switches to gravity mode
     *
     * @param gravity view gravity, see {@link Gravity}
     */

    public void setGravity(int gravity) {
        this.gravity = gravity;
        this.gravityMode = true;

    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Stores the caller's RectF object itself and does not change gravityMode.
     */
    public void setShowRect(RectF showRect) {
        this.showRect = showRect;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public abstract View getView();

    public void setXAdj(int xAdj) {
        this.xAdj = xAdj;
    }

    public void setYAdj(int yAdj) {
        this.yAdj = yAdj;
    }
}
