// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// The frame a CustomDrawObject draws into, over an android Canvas.
package com.alvaza.models;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CanvasObject {
    private final Canvas canvas;
    private int saveCount = -1;

    public CanvasObject(Canvas canvas) {
        this.canvas = canvas;
    }

    public int getWidth() {
        return canvas.getWidth();
    }

    public int getHeight() {
        return canvas.getHeight();
    }

    public void lockDrawText() {
        saveCount = canvas.save();
    }

    public void clipRect(float left, float top, float right, float bottom) {
        canvas.clipRect(left, top, right, bottom);
    }

    public void drawText(String text, float x, float y, Paint paint) {
        canvas.drawText(text, x, y, paint);
    }

    public void unLockDrawText() {
        if (saveCount >= 0) {
            canvas.restoreToCount(saveCount);
            saveCount = -1;
        }
    }
}
