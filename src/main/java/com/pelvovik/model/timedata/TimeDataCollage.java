package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Canvas;

import com.pelvovik.model.CollageInfo;
import com.pelvovik.utils.Utils;

/**
 * Timeline item of a picture-in-picture media; apply() writes the item's range back to it.
 */
public class TimeDataCollage extends TimeDataInfo<CollageInfo> {
    private final CollageInfo mData;

    public TimeDataCollage(Context context, CollageInfo data, int index) {
        super(context);
        mData = data;
        mId = data.getId();
        mIndex = index;
        mType = 5;
        mColor = 0xFF66BB6A;
        mName = null;
        // Runs after mData is assigned because getOldStart and getOldEnd read it.
        restore();
    }

    @Override
    public TimeDataInfo<CollageInfo> copy() {
        // The copy wraps the same CollageInfo, so either item's apply changes the one media.
        TimeDataCollage copy = new TimeDataCollage(mContext, mData, mIndex);
        copy.setTimeLine(getTimelineStart(), getTimelineEnd());
        copy.mLevel = mLevel;
        return copy;
    }

    @Override
    public int delete() {
        super.delete();
        return 5;
    }

    @Override
    public void apply(boolean isReft) {
        mData.fixMediaLine(Utils.ms2s(getTimelineStart()), Utils.ms2s(getTimelineEnd()));
    }

    @Override
    public void restore() {
        setTimeLine(getOldStart(), getOldEnd());
    }

    @Override
    public int getOldStart() {
        return mData.getStart();
    }

    @Override
    public int getOldEnd() {
        // The start and end come from different sources: getStart is used as it is, while the end
        // is the media object's timeline end converted with Utils.s2ms.
        return Utils.s2ms(mData.getMediaObject().getTimelineTo());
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
        // For example, position 3000 and a stored range of 1000 to 2500 give 3000 to 4500. A
        // position of 4000 cuts the end to 4000, and a position of 0 leaves it uncut.
        int end = start + getOldEnd() - getOldStart();
        if (position > 0 && end > position) {
            end = position;
        }
        if (end <= start) {
            return false;
        }
        // The new CollageInfo wraps mediaObject.copy() rather than the original's media object,
        // and its range is set through Utils.ms2s.
        CollageInfo copy = new CollageInfo(mData.getMediaObject().copy());
        copy.fixMediaLine(Utils.ms2s(start), Utils.ms2s(end));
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

    @Override
    public CollageInfo getData() {
        return mData;
    }
}
