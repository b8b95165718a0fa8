/*
 * Binds a WordInfo subtitle to a timeline item named by a text the caller passes in. restore and
 * the old-range getters read getStart and getEnd unconverted, apply writes the range with
 * setTimeline, and onCopy adds a new subtitle built from the input text. The type code is fixed at
 * 30, and there is no level.
 */
package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Canvas;

import com.pelvovik.model.WordInfo;

/**
 * Timeline item of a subtitle; apply() writes the item's range back to it.
 */
public class TimeDataWord extends TimeDataInfo<WordInfo> {
    private final WordInfo mData;
    private int mVideoWidth;
    private int mVideoHeight;

    public TimeDataWord(Context context, WordInfo data, String text, int index) {
        super(context);
        mData = data;
        mId = data.getId();
        mIndex = index;
        mType = 30;
        mColor = 0xFFFFA726;
        // The name comes from the text argument, not from mData. copy passes mName on, so a copy
        // keeps this name.
        mName = text;
        restore();
    }

    @Override
    public TimeDataInfo<WordInfo> copy() {
        // The copy wraps the same WordInfo, so applying either item moves the one subtitle.
        TimeDataWord copy = new TimeDataWord(mContext, mData, mName, mIndex);
        copy.setTimeLine(getTimelineStart(), getTimelineEnd());
        copy.mLevel = mLevel;
        return copy;
    }

    @Override
    public int delete() {
        super.delete();
        return 30;
    }

    @Override
    public void apply(boolean isReft) {
        // isReft is ignored; the range is written unconverted.
        mData.setTimeline(getTimelineStart(), getTimelineEnd());
    }

    @Override
    public void restore() {
        setTimeLine(mData.getStart(), mData.getEnd());
    }

    @Override
    public int getOldStart() {
        return mData.getStart();
    }

    @Override
    public int getOldEnd() {
        return mData.getEnd();
    }

    @Override
    public int getOldLevel() {
        return -1;
    }

    @Override
    public void setRealLevel(int level) {
        // it has no level on the timeline
    }

    /** A copy of the same length from the play position, cut at position when that is above 0. */
    @Override
    public boolean onCopy(int position) {
        int start = mListener.getCurrentPosition();
        // For example, position 600 and a subtitle spanning 0 to 900 give 600 to 1500. A position
        // of 1000 cuts the end to 1000.
        int end = start + getOldEnd() - getOldStart();
        if (position > 0 && end > position) {
            end = position;
        }
        if (end <= start) {
            return false;
        }
        // The new subtitle takes only the input text and the new range from this one.
        WordInfo copy = new WordInfo(mData.getInputText(), start, end);
        mListener.onAdd(copy, true);
        return true;
    }

    @Override
    public void onDrawData(Canvas canvas) {
        drawName(canvas);
    }

    @Override
    public void onDrawOther(Canvas canvas) {
    }

    /** The size of the video the box is placed on (pixels). */
    public void setWidthHeight(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    @Override
    public WordInfo getData() {
        return mData;
    }
}
