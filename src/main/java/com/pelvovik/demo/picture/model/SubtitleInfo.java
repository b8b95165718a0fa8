/*
 * Holds a text's content, style and placement; it starts white, not bold, not italic, size 48, at
 * the picture's centre, with angle 0.
 */
package com.pelvovik.demo.picture.model;

import android.graphics.Color;

/** A text on a picture: its content and style, its centre (0..1 of the picture), angle and size (the picture's pixels). */
public class SubtitleInfo {
    private String mContent;
    private int mColor = Color.WHITE;
    private boolean mBold;
    private boolean mItalic;
    private float mSize = 48;
    private float mCenterX = 0.5f;
    private float mCenterY = 0.5f;
    /**
     * Copied from another SubtitleInfo by the copy constructor; a new text starts at 0.
     */
    private float mAngle;

    public SubtitleInfo(String content) {
        mContent = content;
    }

    /**
     * Strings are immutable, so sharing mContent is enough for an independent copy.
     */
    public SubtitleInfo(SubtitleInfo other) {
        mContent = other.mContent;
        mColor = other.mColor;
        mBold = other.mBold;
        mItalic = other.mItalic;
        mSize = other.mSize;
        mCenterX = other.mCenterX;
        mCenterY = other.mCenterY;
        mAngle = other.mAngle;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public boolean isBold() {
        return mBold;
    }

    public void setBold(boolean bold) {
        mBold = bold;
    }

    public boolean isItalic() {
        return mItalic;
    }

    public void setItalic(boolean italic) {
        mItalic = italic;
    }

    public float getSize() {
        return mSize;
    }

    public void setSize(float size) {
        mSize = size;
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

    public float getAngle() {
        return mAngle;
    }
}
