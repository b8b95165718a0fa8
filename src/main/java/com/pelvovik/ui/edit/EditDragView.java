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
        /** The box moved to this place (pixels of this view). */
        void onRectChange(RectF rectF);

        void onDelete();

        void onEdit();
    }

    private final RectF mShowRect = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mCorner;
    private float mAngle;
    private OnDragListener mListener;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;
    private boolean mMoved;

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
        mShowRect.set(showRect);
        mAngle = angle;
        invalidate();
    }

    public RectF getShowRect() {
        return mShowRect;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null || mShowRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (Math.hypot(x - mShowRect.left, y - mShowRect.top) <= mCorner * 1.5) {
                    mListener.onDelete();
                    return true;
                }
                mDragging = mShowRect.contains(x, y);
                mMoved = false;
                mLastX = x;
                mLastY = y;
                return mDragging;
            case MotionEvent.ACTION_MOVE:
                if (mDragging) {
                    mMoved = true;
                    mShowRect.offset(x - mLastX, y - mLastY);
                    mLastX = x;
                    mLastY = y;
                    mListener.onRectChange(mShowRect);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging && !mMoved) {
                    mListener.onEdit();
                }
                mDragging = false;
                return true;
            default:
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
        canvas.rotate(mAngle, mShowRect.centerX(), mShowRect.centerY());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(mShowRect, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.RED);
        canvas.drawCircle(mShowRect.left, mShowRect.top, mCorner, mPaint);
        canvas.restore();
    }
}
