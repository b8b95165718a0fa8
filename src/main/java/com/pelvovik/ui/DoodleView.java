/*
 * Keeps the drawing as an ordered list of strokes, each with its own Path and Paint. A touch-down
 * starts a stroke, moves grow or reshape it, and a touch-up ends it and tells the listener. onDraw
 * and save() both replay the list, so undo is just removing the last entry. Paint settings are
 * copied into a stroke when it starts, so later changes affect only new strokes.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A drawing layer over the preview: free lines (DOODLE_MODE) or shapes (GRAPH_MODE: a rectangle or
 * an arrow from the touch's start to its end), in the paint's colour and width, or rubbed out with
 * the eraser. Each finished stroke tells the listener; strokes can be taken back one by one
 * (revoke) or all (reset), and the drawing saved as a PNG of the view's size.
 */
public class DoodleView extends View {
    public enum MODE {
        DOODLE_MODE, GRAPH_MODE
    }

    public enum GRAPH_TYPE {
        RECT, ARROW
    }

    public interface OnDrawClick {
        void onDraw();
    }

    private static class Stroke {
        /**
         * Each stroke keeps its own Paint, so changing colour, width or eraser later leaves
         * strokes already drawn unchanged.
         */
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    /**
     * Kept in drawing order, so an eraser stroke clears only strokes added before it.
     */
    private final ArrayList<Stroke> mStrokes = new ArrayList<>();
    private MODE mMode = MODE.DOODLE_MODE;
    private GRAPH_TYPE mGraphType = GRAPH_TYPE.RECT;
    private int mPaintColor = 0xFFFFFFFF;
    private float mPaintWidth = 10f;
    private boolean mEraser;
    private boolean mEditable;
    private OnDrawClick mOnDrawClick;
    private Stroke mCurrent;
    private float mStartX;
    private float mStartY;

    public DoodleView(Context context) {
        this(context, null);
    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A software layer gives the view its own buffer, so the eraser's CLEAR mode wipes earlier
        // strokes in this view rather than whatever is drawn beneath it.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setMode(MODE mode) {
        mMode = mode;
    }

    public void setGraphType(GRAPH_TYPE type) {
        mGraphType = type;
    }

    public void setPaintColor(int color) {
        mPaintColor = color;
    }

    public float getPaintWidth() {
        return mPaintWidth;
    }

    public void setPaintWidth(float width) {
        mPaintWidth = width;
    }

    public void setEraser(boolean eraser) {
        mEraser = eraser;
    }

    public void setEditable(boolean editable) {
        mEditable = editable;
    }

    public void setOnDrawClick(OnDrawClick onDrawClick) {
        mOnDrawClick = onDrawClick;
    }

    /** The number of strokes that can be taken back. */
    public int getRevokeSize() {
        return mStrokes.size();
    }

    public boolean isEmpty() {
        return mStrokes.isEmpty();
    }

    /** Takes the last stroke back. */
    public void revoke() {
        if (!mStrokes.isEmpty()) {
            mStrokes.remove(mStrokes.size() - 1);
            invalidate();
        }
    }

    /** Clears the drawing. */
    public void reset() {
        mStrokes.clear();
        invalidate();
    }

    /** Writes the drawing (transparent where nothing is drawn) to path as a PNG. */
    public void save(String path) {
        // Each side is at least 1, because Bitmap.createBitmap rejects a zero size before the view
        // has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        drawStrokes(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG keeps the alpha channel, so erased or undrawn areas stay transparent. PNG
            // ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Write errors are only printed, so the caller cannot tell whether the file was
            // written.
            e.printStackTrace();
        }
    }

    private void drawStrokes(Canvas canvas) {
        for (Stroke stroke : mStrokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStrokes(canvas);
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(mPaintWidth);
        paint.setColor(mPaintColor);
        if (mEraser) {
            // CLEAR turns the pixels under the stroke transparent; the colour set above has no
            // effect on them.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }

    private void shape(Path path, float x, float y) {
        // The path is rebuilt from the start point on every move, so only the latest end point
        // shows.
        path.reset();
        if (mGraphType == GRAPH_TYPE.RECT) {
            // Using the min and max lets a drag in any direction give a properly ordered
            // rectangle.
            path.addRect(Math.min(mStartX, x), Math.min(mStartY, y), Math.max(mStartX, x), Math.max(mStartY, y), Path.Direction.CW);
        } else {
            path.moveTo(mStartX, mStartY);
            path.lineTo(x, y);
            double angle = Math.atan2(y - mStartY, x - mStartX);
            // The head is drawn as two barbs 30° (PI/6) either side of the shaft, pointing back
            // from the tip. Each barb is three times the current width, so 30px at width 10.
            float head = mPaintWidth * 3;
            path.moveTo(x, y);
            path.lineTo((float) (x - head * Math.cos(angle - Math.PI / 6)), (float) (y - head * Math.sin(angle - Math.PI / 6)));
            path.moveTo(x, y);
            path.lineTo((float) (x - head * Math.cos(angle + Math.PI / 6)), (float) (y - head * Math.sin(angle + Math.PI / 6)));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEditable) {
            // Returning false lets touches pass through to the views below while drawing is off.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                mCurrent = new Stroke(newPaint());
                mCurrent.path.moveTo(x, y);
                // The stroke is added at touch-down, so a tap with no move still adds one entry
                // that revoke and getRevokeSize count.
                mStrokes.add(mCurrent);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mCurrent != null) {
                    // The eraser always draws freehand, even in GRAPH_MODE.
                    if (mMode == MODE.GRAPH_MODE && !mEraser) {
                        shape(mCurrent.path, x, y);
                    } else {
                        mCurrent.path.lineTo(x, y);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mCurrent != null) {
                    mCurrent = null;
                    invalidate();
                    if (mOnDrawClick != null) {
                        mOnDrawClick.onDraw();
                    }
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
