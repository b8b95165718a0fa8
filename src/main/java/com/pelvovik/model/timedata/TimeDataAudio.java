package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Canvas;

import com.pelvovik.model.SoundInfo;
import com.pelvovik.utils.Utils;

/**
 * Timeline item of a sound (music, effect, voice-over or speech: its mode); apply() writes the item's range back to it.
 */
public class TimeDataAudio extends TimeDataInfo<SoundInfo> {
    private final SoundInfo mData;

    public TimeDataAudio(Context context, SoundInfo data, int mode, int index) {
        super(context);
        mData = data;
        mId = data.getId();
        mIndex = index;
        mType = mode;
        mColor = 0xFF42A5F5;
        mName = data.getName();
        restore();
    }

    @Override
    public TimeDataInfo<SoundInfo> copy() {
        TimeDataAudio copy = new TimeDataAudio(mContext, mData, mType, mIndex);
        copy.setTimeLine(getTimelineStart(), getTimelineEnd());
        copy.mLevel = mLevel;
        return copy;
    }

    @Override
    public int delete() {
        super.delete();
        return mType;
    }

    @Override
    public void apply(boolean isReft) {
        mData.setLineTime(getTimelineStart(), getTimelineEnd());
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
        int end = start + getOldEnd() - getOldStart();
        if (position > 0 && end > position) {
            end = position;
        }
        if (end <= start) {
            return false;
        }
        SoundInfo copy = new SoundInfo(mData.getPath(), mData.getName());
        copy.setMode(mData.getMode());
        copy.setLineTime(start, end);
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
    public SoundInfo getData() {
        return mData;
    }
}
