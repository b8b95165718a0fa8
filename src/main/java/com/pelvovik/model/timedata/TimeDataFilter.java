/*
 * Wraps one FilterInfo as a timeline item, buffering its start, end and level in the base class
 * until apply writes them back to the filter. The constructor loads the span and level through
 * restore, and calling restore again discards unapplied edits. onCopy and split build a new
 * FilterInfo with a random id, place it from the listener's current playback position, and pass it
 * to the listener's onAdd.
 */
package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Canvas;

import com.pelvovik.model.FilterInfo;
import com.pelvovik.utils.Utils;

public class TimeDataFilter extends TimeDataInfo<FilterInfo> {
    private final FilterInfo mFilterInfo;


    /**
     * Used by copy(); the new item points at the same FilterInfo object, so apply on either one
     * writes to the same filter.
     */
    private TimeDataFilter(TimeDataFilter timeDataEffect) {
        super(timeDataEffect.mContext);
        mId = timeDataEffect.mId;
        mColor = timeDataEffect.mColor;
        mName = timeDataEffect.mName;
        mToningName = timeDataEffect.mToningName;
        mBitmap = timeDataEffect.mBitmap;
        mTime = timeDataEffect.mTime;
        mIndex = timeDataEffect.mIndex;
        mType = timeDataEffect.mType;
        mLevel = timeDataEffect.mLevel;

        setTimeLine(timeDataEffect.getTimelineStart(), timeDataEffect.getTimelineEnd());
        mFilterInfo = timeDataEffect.mFilterInfo;
    }

    public TimeDataFilter(Context context, FilterInfo filterInfo, int color, String name, String toningName, int index, int type) {
        super(context);
        mFilterInfo = filterInfo;
        mId = mFilterInfo.getId();
        mColor = color;
        mName = name;
        mToningName = toningName;
        // restore() below calls setTimeLine, which recomputes mTime from the same start and end.
        mTime = filterInfo.getEndTime() - filterInfo.getStartTime();
        mIndex = index;
        mType = type;
        mLevel = mFilterInfo.getLevel();

        restore();
    }

    @Override
    public void apply(boolean isReft) {
        // The level is written back only when isReft is true; the buffered span is written on
        // every call.
        if (isReft) {
            mFilterInfo.setLevel(mLevel);
        }
        mFilterInfo.setLineTime(getTimelineStart(), getTimelineEnd());
    }

    @Override
    public TimeDataInfo<FilterInfo> copy() {
        return new TimeDataFilter(this);
    }

    @Override
    public int delete() {
        super.delete();
        return 6;
    }

    @Override
    public int getOldEnd() {
        return mFilterInfo.getEndTime();
    }

    @Override
    public int getOldLevel() {
        return mFilterInfo.getLevel();
    }

    @Override
    public int getOldStart() {
        return mFilterInfo.getStartTime();
    }

    @Override
    public boolean onCopy(int position) {
        FilterInfo copy = mFilterInfo.copy();
        copy.setId(Utils.getRandomId());

        int showTime = mFilterInfo.getEndTime() - mFilterInfo.getStartTime();//得到当前滤镜的显示时长
        int start = mListener.getCurrentPosition();//开始时间是播放时间
        int end = showTime + start;//结束时间需要判断是否
        // Example: a filter shown 2000..5000 copied at playback 8000 with position 9000 gives end
        // 11000, clipped to 9000, so the copy spans 8000..9000. A position of 0 or less means no
        // clipping. If end is not after start, nothing is added and false is returned.
        if (position > 0 && end > position)//指定时间点
            end = position;
        if (end <= start)//不够
            return false;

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
    public void restore() {
        // Resets the buffered level and span from the filter's stored values.
        setLevel(mFilterInfo.getLevel());
        setTimeLine(mFilterInfo.getStartTime(), mFilterInfo.getEndTime());
    }


    @Override
    public void setRealLevel(int level) {
        mFilterInfo.setLevel(level);
    }

    @Override
    public boolean split() {
        // The original keeps its start and ends at the playback position, and the copy covers that
        // position to the old end. For example, 1000..6000 split at 4000 gives 1000..4000 and
        // 4000..6000. Nothing changes when the position is at or past the end.
        FilterInfo temp = mFilterInfo.copy();
        temp.setId(Utils.getRandomId());
        int pos = mListener.getCurrentPosition();
        int end = mFilterInfo.getEndTime();
        if (end <= pos)//开始时间小于结束
            return false;

        mFilterInfo.setLineTime(mFilterInfo.getStartTime(), mListener.getCurrentPosition());
        temp.setLineTime(pos, end);
        mListener.onAdd(temp, true);
        return false;
    }

    @Override
    public FilterInfo getData() {
        return mFilterInfo;
    }
}
