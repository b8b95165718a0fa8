/*
 * Draws the picture and the crop frame from a shared EditDataModel, and lets a drag move the
 * picture. setDataModel must come before setBitmap, which snapshots the model with copy().
 * isChange compares the live model with that snapshot field by field, and restoreData writes the
 * snapshot back. onDraw builds one matrix from the model on every pass, and onTouchEvent writes
 * drag offsets into the model's centre as fractions of the fitted box, so the model is the only
 * state that drawing and dragging share.
 */
package com.pelvovik.demo.picture.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvovik.demo.picture.EditDataModel;

/**
 * The crop page: the picture on its background colour, turned, mirrored, scaled and moved as the
 * edit data say, under the crop frame (the part kept, from the top left). A drag moves the picture
 * under the frame.
 */
public class CropView extends View {
    public interface OnCropListener {
        /** The picture was dragged. */
        void onDrag();
    }

    /**
     * Semi-transparent black, laid over the part of the picture outside the frame.
     */
    private final Paint mMaskPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private EditDataModel mDataModel;
    private EditDataModel mSaved;
    private Bitmap mBitmap;
    private OnCropListener mListener;
    /**
     * Position of the previous touch event; every event updates it, so ACTION_DOWN sets the start
     * of a drag.
     */
    private float mLastX, mLastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaskPaint.setColor(0x99000000);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(3);
    }

    public void setDataModel(EditDataModel model) {
        mDataModel = model;
    }

    public void setListener(OnCropListener listener) {
        mListener = listener;
    }

    /** The picture to crop; the edit data as they are now are what a discard restores. */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mDataModel.getCrop();
        // Taken after the model is set and before any edit here, so isChange and restoreData both
        // measure against this moment.
        mSaved = mDataModel.copy();
        invalidate();
    }

    /** Redraws after a change of the edit data (0 reset, 1 mirror, 2 turn, 3 proportion, 4 background). */
    public void refresh(int type) {
        invalidate();
    }

    public boolean isChange() {
        // False until setBitmap has taken a snapshot. The crop rectangles are compared with equals
        // and the rest with !=, so a float that moved by any amount counts as a change.
        return mSaved != null && (mSaved.getAngle() != mDataModel.getAngle() || mSaved.getScale() != mDataModel.getScale()
                || mSaved.getCenterX() != mDataModel.getCenterX() || mSaved.getCenterY() != mDataModel.getCenterY()
                || mSaved.isMirrorH() != mDataModel.isMirrorH() || mSaved.isMirrorV() != mDataModel.isMirrorV()
                || mSaved.getBgColor() != mDataModel.getBgColor() || !mSaved.getCrop().equals(mDataModel.getCrop()));
    }

    /** Puts back the edit data of the time the picture was given. */
    public void restoreData() {
        if (mSaved != null) {
            mDataModel.setData(mSaved);
            invalidate();
        }
    }

    public void recycler() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mBitmap = null;
    }

    /** The picture's place in the view (fitted, centred). */
    private RectF fit() {
        // Largest scale at which the whole bitmap fits; e.g. a 1000x500 view and a 400x400 bitmap
        // give min(2.5, 1.25) = 1.25, a 500x500 box at (250, 0, 750, 500).
        float scale = Math.min(getWidth() / (float) mBitmap.getWidth(), getHeight() / (float) mBitmap.getHeight());
        float w = mBitmap.getWidth() * scale;
        float h = mBitmap.getHeight() * scale;
        return new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null || mBitmap.isRecycled() || mDataModel == null) {
            return;
        }
        RectF box = fit();
        canvas.save();
        // The clip keeps the background colour and the moved or zoomed picture inside the fitted
        // box.
        canvas.clipRect(box);
        canvas.drawColor(mDataModel.getBgColor());
        Matrix matrix = new Matrix();
        float w = box.width();
        float h = box.height();
        // The first step maps the bitmap onto a box-sized rectangle at the origin; the later steps
        // work in these box-local units.
        matrix.postScale(w / mBitmap.getWidth(), h / mBitmap.getHeight());
        // Each mirror flag negates one axis about the box centre, so the mirrored picture stays in
        // place.
        matrix.postScale(mDataModel.isMirrorV() ? -1 : 1, mDataModel.isMirrorH() ? -1 : 1, w / 2, h / 2);
        // Zoom is also about the box centre, applied after mirroring; a scale of 2 on a 500 box
        // pushes the edges to -250 and 750.
        matrix.postScale(mDataModel.getScale(), mDataModel.getScale(), w / 2, h / 2);
        RectF crop = mDataModel.getCrop();
        // The crop rectangle is in fractions of the box, so its centre times w and h gives the
        // turning point in box units.
        matrix.postRotate(mDataModel.getAngle(), w * crop.centerX(), h * crop.centerY());
        // A centre of 0.5 adds no offset, and each 0.1 away shifts the picture by a tenth of the
        // box; box.left/top then move it from box-local to view coordinates.
        matrix.postTranslate((mDataModel.getCenterX() - 0.5f) * w + box.left, (mDataModel.getCenterY() - 0.5f) * h + box.top);
        canvas.drawBitmap(mBitmap, matrix, null);
        canvas.restore();
        // The frame always starts at the box's top-left corner and takes the crop's width and
        // height as fractions of the box.
        RectF frame = new RectF(box.left, box.top, box.left + w * crop.width(), box.top + h * crop.height());
        // Two mask strips: everything right of the frame at full height, then below the frame up
        // to its right edge, so the corner is not dimmed twice.
        canvas.drawRect(frame.right, box.top, box.right, box.bottom, mMaskPaint);
        canvas.drawRect(box.left, frame.bottom, frame.right, box.bottom, mMaskPaint);
        canvas.drawRect(frame, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null || mDataModel == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            RectF box = fit();
            // The drag delta is divided by the box size to keep the centre in fractions; e.g. a 50
            // px move on a 500 px wide box adds 0.1 to centerX.
            mDataModel.setCenterX(mDataModel.getCenterX() + (event.getX() - mLastX) / box.width());
            mDataModel.setCenterY(mDataModel.getCenterY() + (event.getY() - mLastY) / box.height());
            invalidate();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && mListener != null) {
            // The listener hears once per gesture, when the finger lifts, not on every move.
            mListener.onDrag();
        }
        mLastX = event.getX();
        mLastY = event.getY();
        // Returning true claims ACTION_DOWN, so the move and up events keep coming to this view.
        return true;
    }
}
