/*
 * Draws and drives a single box, given as a rect in this view's pixels and an angle. Each down is
 * first turned back by the angle into the box's frame. A down on the delete mark calls onDelete, a
 * down inside the box starts a drag, and a down elsewhere is reported through onClick and not
 * taken, so the rest of that gesture goes elsewhere. Moves shift the rect by the finger's change,
 * and the listener can refuse each step. An up with no move asks to edit. mCtrDelete controls both
 * drawing the mark and hitting it.
 */
package com.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The frame of the text box being edited over the preview: a drag moves it, its corner mark
 * deletes the box, a tap inside asks to edit its text.
 */
public class EditDragView extends View {
    /** What the user does with the box. */
    public interface OnDragListener {
        /**
         * The box moved to this place (pixels of this view), at this angle.
         *
         * @return whether the place is taken
         */
        boolean onRectChange(RectF rectF, float rotate);

        void onDelete();

        void onEdit();

        /** Another item under the touch, by its number. */
        default void onClickOther(int number) {
        }

        /** The align mark was tapped (its kind). */
        default void onAlign(int type) {
        }

        /** The size the box's place is measured against. */
        default float getWidth() {
            // Without an override the box is measured against a zero size.
            return 0;
        }

        default float getHeight() {
            return 0;
        }

        default void onTouchDown() {
        }

        default void onTouchUp() {
        }

        /** A tap on the preview outside the box (x, y pixels), while the box is locked or not. */
        default void onClick(boolean isLock, float x, float y) {
        }
    }

    /**
     * The view owns this rect; getShowRect() hands out the same object, so changes made through it
     * move the frame at the next draw or drag.
     */
    private final RectF mShowRect = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mCorner;
    private float mAngle;
    private OnDragListener mListener;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;
    private boolean mMoved;
    /** Which marks the frame has and what a drag may do (the delete mark and a tap to edit, by default). */
    private boolean mCtrDelete = true;
    private boolean mCtrEdit = true;
    private boolean mCtrRotation;
    private boolean mCtrAlign;
    private boolean mControl;
    private boolean mEnabledAngle = true;
    private boolean mEnabledProportion;
    private boolean mShowArea;

    public EditDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mCorner = 12 * density;
        mPaint.setStrokeWidth(1.5f * density);
    }

    public void setListener(OnDragListener listener) {
        mListener = listener;
    }

    /** The box's place in pixels of this view, and its angle; an empty place shows no box. */
    public void setData(RectF showRect, float angle) {
        // set() copies the values, so later changes to the caller's rect do not move the frame.
        mShowRect.set(showRect);
        mAngle = angle;
        invalidate();
    }

    public RectF getShowRect() {
        return mShowRect;
    }

    public void setCtrDelete(boolean ctrDelete) {
        mCtrDelete = ctrDelete;
        invalidate();
    }

    public void setCtrEdit(boolean ctrEdit) {
        mCtrEdit = ctrEdit;
    }

    public void setCtrRotation(boolean ctrRotation) {
        mCtrRotation = ctrRotation;
    }

    public void setCtrAlign(boolean ctrAlign) {
        mCtrAlign = ctrAlign;
    }

    /** Whether the frame shows its marks while the box is edited. */
    public void setControl(boolean control) {
        mControl = control;
    }

    public void setEnabledAngle(boolean enabled) {
        mEnabledAngle = enabled;
    }

    public void setEnabledProportion(boolean enabled) {
        mEnabledProportion = enabled;
    }

    /** Whether the area outside the box is shaded. */
    public void setShowArea(boolean showArea) {
        mShowArea = showArea;
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no listener or an empty rect there is nothing to hit, and touches pass through.
        if (mListener == null || mShowRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Turns the touch back by the box's angle around its centre, so rotated boxes are
                // hit where they are drawn.
                double rad = Math.toRadians(-mAngle);
                float dx = x - mShowRect.centerX();
                float dy = y - mShowRect.centerY();
                float lx = (float) (mShowRect.centerX() + dx * Math.cos(rad) - dy * Math.sin(rad));
                float ly = (float) (mShowRect.centerY() + dx * Math.sin(rad) + dy * Math.cos(rad));
                // The delete mark wins over a drag and consumes the down. Its hit radius is 1.5
                // times the drawn radius, around the unrotated top-left corner.
                if (mCtrDelete && Math.hypot(lx - mShowRect.left, ly - mShowRect.top) <= mCorner * 1.5) {
                    mListener.onDelete();
                    return true;
                }
                mDragging = mShowRect.contains(lx, ly);
                mMoved = false;
                mLastX = x;
                mLastY = y;
                if (mDragging) {
                    mListener.onTouchDown();
                } else {
                    // A down outside the box is reported with isLock false, and false is returned,
                    // so the later events of that gesture do not arrive here.
                    mListener.onClick(false, x, y);
                }
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    mMoved = true;
                    // There is no touch slop: any move at all counts, so even a slight jitter
                    // turns the tap into a drag and skips the edit.
                    mShowRect.offset(x - mLastX, y - mLastY);
                    // A refused step is undone exactly. The last position still advances, so that
                    // movement is dropped rather than retried.
                    if (!mListener.onRectChange(mShowRect, mAngle)) {
                        mShowRect.offset(mLastX - x, mLastY - y);
                    }
                    mLastX = x;
                    mLastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a down and up inside the box with no move between them, and with editing
                // allowed, asks to edit.
                if (mDragging && !mMoved && mCtrEdit) {
                    mListener.onEdit();
                }
                if (mDragging) {
                    mListener.onTouchUp();
                }
                mDragging = false;
                return true;
            default:
                // A cancel or any other action, such as a second finger, ends the drag without
                // onTouchUp.
                mDragging = false;
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mShowRect.isEmpty()) {
            return;
        }
        canvas.save();
        // The canvas turns by the same angle the touch code undoes, so the frame and mark appear
        // where they are hit.
        canvas.rotate(mAngle, mShowRect.centerX(), mShowRect.centerY());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(mShowRect, mPaint);
        if (mCtrDelete) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.RED);
            // The mark is centred on the unrotated top-left corner, the point the delete test
            // measures from.
            canvas.drawCircle(mShowRect.left, mShowRect.top, mCorner, mPaint);
        }
        canvas.restore();
    }
}
