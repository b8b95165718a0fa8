/*
 * Binds a StickerInfo to a timeline item drawn as a bitmap. restore and the old-range getters read
 * getStart and getEnd unconverted, apply writes the range with setTimeline, and onCopy adds a
 * copied sticker over a new range. The type code is fixed at 31, and there is no level.
 */
package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Canvas;

import com.pelvovik.model.StickerInfo;

/**
 * Timeline item of a sticker; apply() writes the item's range back to it.
 */
public class TimeDataSticker extends TimeDataInfo<StickerInfo> {
    private final StickerInfo mData;
    private int mVideoWidth;
    private int mVideoHeight;

    public TimeDataSticker(Context context, StickerInfo data, int index) {
        super(context);
        mData = data;
        mId = data.getId();
        mIndex = index;
        mType = 31;
        mColor = 0xFFFFCA28;
        mName = null;
        // Runs after mData is assigned because it reads the sticker's range.
        restore();
    }

    @Override
    public TimeDataInfo<StickerInfo> copy() {
        // The copy wraps the same StickerInfo, so applying either item moves the one sticker.
        TimeDataSticker copy = new TimeDataSticker(mContext, mData, mIndex);
        copy.setTimeLine(getTimelineStart(), getTimelineEnd());
        copy.mLevel = mLevel;
        return copy;
    }

    @Override
    public int delete() {
        super.delete();
        return 31;
    }

    @Override
    public void apply(boolean isReft) {
        // isReft is ignored; the range is written in the same units getStart and getEnd return.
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
        // For example, position 4000 and a sticker spanning 1000 to 2000 give 4000 to 5000. A
        // position of 4500 cuts the end to 4500, and a position of 3900 falls before the start, so
        // false is returned.
        int end = start + getOldEnd() - getOldStart();
        if (position > 0 && end > position) {
            end = position;
        }
        if (end <= start) {
            return false;
        }
        // The copied sticker gets the new range directly, without conversion.
        StickerInfo copy = mData.copy();
        copy.setTimeline(start, end);
        mListener.onAdd(copy, true);
        return true;
    }

    @Override
    public void onDrawData(Canvas canvas) {
        drawBitmap(canvas);
    }

    @Override
    public void onDrawOther(Canvas canvas) {
    }

    /** The size of the video the sticker is placed on (pixels). */
    public void setVirtualVideo(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    @Override
    public StickerInfo getData() {
        return mData;
    }
}
