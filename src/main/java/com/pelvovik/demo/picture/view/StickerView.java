/*
 * Holds the list of stickers drawn over the picture. Each sticker is placed by its own matrix in
 * the picture's original pixels and scaled to the view by sample(). A touch-down picks the topmost
 * sticker under the finger; moves then drag it by fractions of the view size and mark the list as
 * changed. restoreStickers loads a list and clears that flag, while addSticker sets it.
 * getStickerList hands out the live list, so callers see and change the same objects.
 */
package com.pelvovik.demo.picture.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvovik.demo.picture.EditDataModel;
import com.pelvovik.demo.picture.model.StickerInfo;

import java.util.ArrayList;

/** The stickers over the shown picture: a touch picks the sticker under it and drags it; the picked one is framed. */
public class StickerView extends View {
    private final ArrayList<StickerInfo> mStickers = new ArrayList<>();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Original picture size, never below 1, so sample() never divides by zero.
     */
    private int mOriginalW = 1;
    private int mOriginalH = 1;
    /**
     * The sticker that is framed and dragged; null when none is picked.
     */
    private StickerInfo mFocus;
    private boolean mChange;
    private float mLastX, mLastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(2);
    }

    /** Shows the picture's stickers, none changed yet. */
    public void restoreStickers(EditDataModel model, ArrayList<StickerInfo> list) {
        mOriginalW = Math.max(1, model.getOriginalW());
        mOriginalH = Math.max(1, model.getOriginalH());
        mStickers.clear();
        mStickers.addAll(list);
        mFocus = null;
        mChange = false;
        invalidate();
    }

    public void addSticker(StickerInfo info) {
        mStickers.add(info);
        mFocus = info;
        mChange = true;
        invalidate();
    }

    public ArrayList<StickerInfo> getStickerList() {
        return mStickers;
    }

    public void removeAllSticker() {
        mStickers.clear();
        mFocus = null;
        invalidate();
    }

    public void clearAllFocus() {
        mFocus = null;
        invalidate();
    }

    public boolean isChange() {
        return mChange;
    }

    private float sample() {
        // View pixels per original pixel; e.g. a 1080 px wide view over a 4320 px picture gives
        // 0.25.
        return getWidth() / (float) mOriginalW;
    }

    /**
     * The sticker's on-screen box: its bitmap's rectangle mapped through the scaled matrix, so a
     * turned sticker gets the box around its turned corners.
     */
    private RectF bounds(StickerInfo info) {
        RectF rect = new RectF(0, 0, info.getStickerBitmap().getWidth(), info.getStickerBitmap().getHeight());
        info.getMatrix(sample()).mapRect(rect);
        return rect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn in list order, so later stickers lie over earlier ones.
        for (StickerInfo info : mStickers) {
            canvas.drawBitmap(info.getStickerBitmap(), new Matrix(info.getMatrix(sample())), null);
            if (info == mFocus) {
                canvas.drawRect(bounds(info), mFramePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mFocus = null;
            // Searched from the end, so the sticker drawn on top wins where several overlap.
            for (int i = mStickers.size() - 1; i >= 0; i--) {
                if (bounds(mStickers.get(i)).contains(event.getX(), event.getY())) {
                    mFocus = mStickers.get(i);
                    break;
                }
            }
            mLastX = event.getX();
            mLastY = event.getY();
            invalidate();
            // Returning false when nothing is hit lets the touch go to the views below, and the
            // rest of this gesture then skips this view.
            return mFocus != null;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mFocus != null && getWidth() > 0) {
            // The move becomes a fraction of the view, matching the centre's units; mLastX/Y
            // advance each step so the deltas don't add up.
            mFocus.setCenterX(mFocus.getCenterX() + (event.getX() - mLastX) / getWidth());
            mFocus.setCenterY(mFocus.getCenterY() + (event.getY() - mLastY) / getHeight());
            mLastX = event.getX();
            mLastY = event.getY();
            mChange = true;
            invalidate();
        }
        return mFocus != null;
    }
}
