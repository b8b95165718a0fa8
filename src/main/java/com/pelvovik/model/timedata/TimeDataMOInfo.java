/*
 * Binds an MOInfo area to a timeline item. The display name and type code come from the caller.
 * restore and the old-range getters read getStart and getEnd unconverted, apply writes the range
 * with setTimeline, and onCopy adds a new MOInfo with the same name and type. There is no level.
 */
package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Canvas;

import com.pelvovik.model.MOInfo;

/**
 * Timeline item of a mosaic or blur area; apply() writes the item's range back to it.
 */
public class TimeDataMOInfo extends TimeDataInfo<MOInfo> {
    private final MOInfo mData;

    public TimeDataMOInfo(Context context, MOInfo data, String name, int index, int type) {
        super(context);
        mData = data;
        mId = data.getId();
        mIndex = index;
        mType = 9;
        mColor = 0xFF8D6E63;
        mName = name;
        // This replaces the 9 set above, so mType ends as the caller's type, while delete returns
        // 9 whatever type was passed.
        mType = type;
        restore();
    }

    @Override
    public TimeDataInfo<MOInfo> copy() {
        // Passes mName and mType, so the copy keeps the caller's name and type and wraps the same
        // MOInfo.
        TimeDataMOInfo copy = new TimeDataMOInfo(mContext, mData, mName, mIndex, mType);
        copy.setTimeLine(getTimelineStart(), getTimelineEnd());
        copy.mLevel = mLevel;
        return copy;
    }

    @Override
    public int delete() {
        super.delete();
        return 9;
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
        // For example, position 100 and an area spanning 100 to 400 give 100 to 400. A position of
        // 250 cuts the end to 250, and a position of 100 makes the end equal the start, so false
        // is returned.
        int end = start + getOldEnd() - getOldStart();
        if (position > 0 && end > position) {
            end = position;
        }
        if (end <= start) {
            return false;
        }
        // The new area gets the original's name and type together with the new range; nothing else
        // is passed here.
        MOInfo copy = new MOInfo(mData.getName(), mData.getType(), start, end);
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

    @Override
    public MOInfo getData() {
        return mData;
    }
}
