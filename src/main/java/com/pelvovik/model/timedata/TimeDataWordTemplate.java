/*
 * Binds a WordTemplateInfo text box to a timeline item named by its caption text. restore and the
 * old-range getters read getStart and getEnd unconverted. apply writes the range with setTimeline
 * and then calls refresh, and onCopy adds a copy with fresh ids. The type code is 3001, and there
 * is no level.
 */
package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Canvas;

import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.utils.Utils;

/**
 * Timeline item of a template text box; apply() writes the item's range back to it.
 */
public class TimeDataWordTemplate extends TimeDataInfo<WordTemplateInfo> {
    private final WordTemplateInfo mData;
    private int mVideoWidth;
    private int mVideoHeight;

    public TimeDataWordTemplate(Context context, WordTemplateInfo data, int index) {
        super(context);
        mData = data;
        mId = data.getId();
        mIndex = index;
        mType = 3001;
        mColor = 0xFFFFA726;
        // The name is read from the caption once, at construction.
        mName = data.getCaption().getText();
        restore();
    }

    @Override
    public TimeDataInfo<WordTemplateInfo> copy() {
        // The copy wraps the same WordTemplateInfo, so applying either item moves the one box.
        TimeDataWordTemplate copy = new TimeDataWordTemplate(mContext, mData, mIndex);
        copy.setTimeLine(getTimelineStart(), getTimelineEnd());
        copy.mLevel = mLevel;
        return copy;
    }

    @Override
    public int delete() {
        super.delete();
        return 3001;
    }

    @Override
    public void apply(boolean isReft) {
        mData.setTimeline(getTimelineStart(), getTimelineEnd());
        // refresh runs only after the new range has been set; isReft is ignored.
        mData.refresh();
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
        // For example, position 300 and a box spanning 100 to 800 give 300 to 1000. A position of
        // 250 falls before the start, so false is returned and nothing is added.
        int end = start + getOldEnd() - getOldStart();
        if (position > 0 && end > position) {
            end = position;
        }
        if (end <= start) {
            return false;
        }
        WordTemplateInfo copy = mData.copy();
        // The copy takes a new id from Utils.getRandomId and its caption a new id from
        // Utils.getRandom, so neither keeps the original's id.
        copy.setId(Utils.getRandomId());
        copy.getCaption().setId(Utils.getRandom());
        copy.setTimeline(start, end);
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
    public WordTemplateInfo getData() {
        return mData;
    }
}
