/*
 * Binds an engine EffectInfo, keyed by its filter id, to a timeline item. restore converts the
 * effect's start and end time with Utils.s2ms. apply converts the item's range back with
 * Utils.ms2s into setTimelineRange, and onCopy adds a copied effect with a new range. The type
 * code is fixed at 6, and level calls do nothing.
 */
package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Canvas;

import com.alvaza.models.EffectInfo;
import com.pelvovik.utils.Utils;

/**
 * Timeline item of a special effect of the engine; apply() writes the item's range back to it.
 */
public class TimeDataEffect extends TimeDataInfo<EffectInfo> {
    private final EffectInfo mData;

    public TimeDataEffect(Context context, EffectInfo data, int index) {
        super(context);
        mData = data;
        mId = data.getFilterId();
        mIndex = index;
        mType = 6;
        mColor = 0xFFAB47BC;
        mName = null;
        // Runs after mData is assigned because getOldStart and getOldEnd read the effect.
        restore();
    }

    @Override
    public TimeDataInfo<EffectInfo> copy() {
        // The copy wraps the same EffectInfo, so applying either item moves the one effect.
        TimeDataEffect copy = new TimeDataEffect(mContext, mData, mIndex);
        copy.setTimeLine(getTimelineStart(), getTimelineEnd());
        copy.mLevel = mLevel;
        return copy;
    }

    @Override
    public int delete() {
        super.delete();
        return 6;
    }

    @Override
    public void apply(boolean isReft) {
        // isReft is ignored; both ends pass through Utils.ms2s.
        mData.setTimelineRange(Utils.ms2s(getTimelineStart()), Utils.ms2s(getTimelineEnd()));
    }

    @Override
    public void restore() {
        setTimeLine(getOldStart(), getOldEnd());
    }

    @Override
    public int getOldStart() {
        return Utils.s2ms(mData.getStartTime());
    }

    @Override
    public int getOldEnd() {
        return Utils.s2ms(mData.getEndTime());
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
        // For example, position 500 and an effect spanning 0 to 2000 give 500 to 2500. A position
        // of 400 pulls the end to 400, which is before the start, so false is returned.
        int end = start + getOldEnd() - getOldStart();
        if (position > 0 && end > position) {
            end = position;
        }
        if (end <= start) {
            return false;
        }
        // The copied effect gets the new range converted through Utils.ms2s before it is added.
        EffectInfo copy = mData.copy();
        copy.setTimelineRange(Utils.ms2s(start), Utils.ms2s(end));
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
    public EffectInfo getData() {
        return mData;
    }
}
