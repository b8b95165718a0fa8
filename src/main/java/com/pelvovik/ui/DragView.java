/*
 * Draws a bitmap in a rectangle worked out from the view size, mCenter, mDisf and the bitmap's
 * aspect ratio, rotated by mAngle around its own centre. Moves change mCenter and report
 * onRectChange. On touch-up the point is rotated back into the unrotated frame, so the corner
 * controls can be hit even when the picture is turned.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.models.FlipType;

/**
 * A picture over the preview to place (a watermark): it sits at a centre (0..1 of the view), at a
 * scale (disf: 1 is a quarter of the view's shorter side) and angle, mirrored or not. Dragging
 * moves it; with the controls shown, a tap on its top-left corner deletes it and on its top-right
 * corner mirrors it.
 */
public class DragView extends View {
    public interface OnTouchListener {
        void onTouchUp();

        void onRectChange();

        void onZoomChange();
    }

    public interface OnDelListener {
        void onDelete(DragView view);
    }

    public interface OnMirrorListener {
        void onMirror(DragView view, FlipType type);
    }

    /**
     * The lowest scale setSize allows.
     */
    private static final float MIN_SCALE = 0.3f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final PointF mCenter = new PointF();
    private Bitmap mBitmap;
    private float mDisf;
    private int mAngle;
    private FlipType mFlipType;
    private boolean mControl;
    private float mAlpha = 1f;
    private OnTouchListener mTouchListener;
    private OnDelListener mDelListener;
    private OnMirrorListener mMirrorListener;
    private float mLastX;
    private float mLastY;
    /**
     * Set by any move, so the touch-up that ends a drag never counts as a tap on a corner.
     */
    private boolean mMoved;

    /**
     * @param size   the container's width and height (the view fills it)
     * @param center the picture's centre, 0..1 of the view
     */
    public DragView(Context context, float angle, float disf, int[] size, PointF center, String path, FlipType flipType) {
        super(context);
        mAngle = (int) angle;
        // A scale of zero or below falls back to 1. The constructor does not apply MIN_SCALE.
        mDisf = disf <= 0 ? 1f : disf;
        mCenter.set(center);
        mFlipType = flipType == null ? FlipType.FLIP_TYPE_NONE : flipType;
        setImageStyle(path, false);
    }

    /** Shows the picture at that path (refresh: draw it at once). */
    public void setImageStyle(String path, boolean refresh) {
        // If the file cannot be decoded, mBitmap is null: nothing is drawn, and the box uses a 1:1
        // ratio.
        mBitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (refresh) {
            invalidate();
        }
    }

    public void setFlipType(FlipType flipType) {
        mFlipType = flipType;
        invalidate();
    }

    public FlipType getFlipType() {
        return mFlipType;
    }

    /** Whether the delete and mirror corners are shown. */
    public void setControl(boolean control) {
        mControl = control;
        invalidate();
    }

    @Override
    public void setAlpha(float alpha) {
        mAlpha = alpha;
        invalidate();
    }

    public float getMinScale() {
        return MIN_SCALE;
    }

    public void setSize(float disf) {
        // For example, setSize(0.1f) stores 0.3.
        mDisf = Math.max(disf, MIN_SCALE);
        invalidate();
        if (mTouchListener != null) {
            mTouchListener.onZoomChange();
        }
    }

    public float getDisf() {
        return mDisf;
    }

    public void setAngle(int angle) {
        mAngle = angle;
        invalidate();
    }

    public int getRotateAngle() {
        return mAngle;
    }

    /** Moves the picture's centre (0..1 of the view). */
    public void update(PointF center) {
        mCenter.set(center);
        invalidate();
        if (mTouchListener != null) {
            mTouchListener.onRectChange();
        }
    }

    public void setTouchListener(OnTouchListener listener) {
        mTouchListener = listener;
    }

    public void setDelListener(OnDelListener listener) {
        mDelListener = listener;
    }

    public void setMirrorListener(OnMirrorListener listener) {
        mMirrorListener = listener;
    }

    /** Where the picture is, 0..1 of the view (empty before the view is laid out). */
    public RectF getShowRectF() {
        // Returns an empty rect instead of dividing by a zero width or height.
        if (getWidth() == 0 || getHeight() == 0) {
            return new RectF();
        }
        RectF rect = pixelRect();
        return new RectF(rect.left / getWidth(), rect.top / getHeight(), rect.right / getWidth(), rect.bottom / getHeight());
    }

    /** As getShowRectF: the picture's place unrotated. */
    public RectF getSrcRectF() {
        return getShowRectF();
    }

    private RectF pixelRect() {
        // For a 1080 x 1920 view, disf 2 and a 400 x 200 bitmap: side is 540, ratio 2 gives 540 x
        // 270, and a centre of 0.5, 0.5 places it at 270, 825, 810, 1095. The longer side of the
        // bitmap always matches side.
        float side = Math.min(getWidth(), getHeight()) / 4f * mDisf;
        float ratio = mBitmap == null ? 1f : mBitmap.getWidth() / (float) mBitmap.getHeight();
        float w = ratio >= 1 ? side : side * ratio;
        float h = ratio >= 1 ? side / ratio : side;
        float cx = mCenter.x * getWidth();
        float cy = mCenter.y * getHeight();
        return new RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = pixelRect();
        canvas.save();
        // The controls are drawn inside this rotation too, so the corner circles follow the
        // rotated corners.
        canvas.rotate(mAngle, rect.centerX(), rect.centerY());
        if (mBitmap != null) {
            Matrix matrix = new Matrix();
            // FILL would stretch the bitmap, but pixelRect already keeps its aspect ratio, so
            // nothing is distorted.
            matrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), rect, Matrix.ScaleToFit.FILL);
            if (mFlipType == FlipType.FLIP_TYPE_HORIZONTAL) {
                // Applied after the fit, so the mirror turns around the box's own centre and the
                // picture stays in place.
                matrix.postScale(-1, 1, rect.centerX(), rect.centerY());
            }
            mPaint.setAlpha((int) (mAlpha * 255));
            canvas.drawBitmap(mBitmap, matrix, mPaint);
        }
        if (mControl) {
            // The controls are drawn opaque whatever the picture's alpha is.
            mPaint.setAlpha(255);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xFFFFFFFF);
            canvas.drawRect(rect, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFFE53935);
            canvas.drawCircle(rect.left, rect.top, corner(), mPaint);
            mPaint.setColor(0xFF1E88E5);
            canvas.drawCircle(rect.right, rect.top, corner(), mPaint);
        }
        canvas.restore();
    }

    /**
     * The circle radius is 12dp, and the hit area on touch-up is twice that.
     */
    private float corner() {
        return 12 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                mMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (getWidth() > 0 && getHeight() > 0) {
                    mMoved = true;
                    // The finger's pixel movement is turned into fractions of the view, and
                    // nothing is clamped, so the centre can leave 0..1. Each move also fires
                    // onRectChange through update().
                    update(new PointF(mCenter.x + (x - mLastX) / getWidth(), mCenter.y + (y - mLastY) / getHeight()));
                    mLastX = x;
                    mLastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                RectF rect = pixelRect();
                float[] pt = {x, y};
                Matrix inverse = new Matrix();
                // Rotating the touch point by -mAngle around the box centre puts it in the same
                // unrotated frame as pixelRect, where the corner tests are done.
                inverse.setRotate(-mAngle, rect.centerX(), rect.centerY());
                inverse.mapPoints(pt);
                x = pt[0];
                y = pt[1];
                // Delete is tested first, so a tap close to both corners of a small box deletes
                // it.
                if (!mMoved && mControl && Math.hypot(x - rect.left, y - rect.top) < corner() * 2 && mDelListener != null) {
                    mDelListener.onDelete(this);
                } else if (!mMoved && mControl && Math.hypot(x - rect.right, y - rect.top) < corner() * 2) {
                    // Each tap on this corner toggles between horizontal and none, and the
                    // listener hears the new type.
                    setFlipType(mFlipType == FlipType.FLIP_TYPE_HORIZONTAL ? FlipType.FLIP_TYPE_NONE : FlipType.FLIP_TYPE_HORIZONTAL);
                    if (mMirrorListener != null) {
                        mMirrorListener.onMirror(this, mFlipType);
                    }
                } else if (mTouchListener != null) {
                    // A drag, or a tap anywhere except a hit control corner, ends here.
                    mTouchListener.onTouchUp();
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

    /** Lets the picture go. */
    public void recycle() {
        mBitmap = null;
    }
}
