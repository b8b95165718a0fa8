/*
 * Keeps a sticker's bitmap together with the size of the picture it sits on, plus a centre that
 * the caller edits; getMatrix turns these into a drawing matrix. copy shares the same bitmap and
 * copies only the placement values.
 */
package com.pelvovik.demo.picture.model;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A sticker on a picture: its image, its centre (0..1 of the picture) and its width, a quarter of
 * the picture's at scale 1.
 */
public class StickerInfo {
    private final Bitmap mStickerBitmap;
    private final int mOriginalW;
    private final int mOriginalH;
    private float mCenterX = 0.5f;
    private float mCenterY = 0.5f;
    private float mScale = 1;

    public StickerInfo(Bitmap bitmap, int originalW, int originalH) {
        mStickerBitmap = bitmap;
        mOriginalW = originalW;
        mOriginalH = originalH;
    }

    public StickerInfo copy() {
        StickerInfo copy = new StickerInfo(mStickerBitmap, mOriginalW, mOriginalH);
        copy.mCenterX = mCenterX;
        copy.mCenterY = mCenterY;
        copy.mScale = mScale;
        return copy;
    }

    public Bitmap getStickerBitmap() {
        return mStickerBitmap;
    }

    public float getCenterX() {
        return mCenterX;
    }

    public void setCenterX(float centerX) {
        mCenterX = centerX;
    }

    public float getCenterY() {
        return mCenterY;
    }

    public void setCenterY(float centerY) {
        mCenterY = centerY;
    }

    /** Places the sticker's image on the picture drawn at inSampleSize times the picture's pixels. */
    public Matrix getMatrix(float inSampleSize) {
        // For a 2000 px wide picture, a 250 px sticker, scale 1 and inSampleSize 0.5, the result
        // is 500 / 250 × 0.5 = 1, so the sticker is drawn 250 px wide, a quarter of the 1000 px
        // drawn picture.
        float scale = mOriginalW / 4f * mScale / mStickerBitmap.getWidth() * inSampleSize;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // The translate runs after the scale, so it is in output pixels. Continuing the example
        // with a 2000x1000 picture, a centre of 0.5 maps to x 500, and the 250 px sticker starts
        // at 375.
        matrix.postTranslate(mCenterX * mOriginalW * inSampleSize - mStickerBitmap.getWidth() * scale / 2,
                mCenterY * mOriginalH * inSampleSize - mStickerBitmap.getHeight() * scale / 2);
        return matrix;
    }
}
