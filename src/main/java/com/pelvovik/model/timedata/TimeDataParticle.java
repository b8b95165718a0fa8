/*
 * Binds a ParticleInfo to a timeline item; it is the only item here that carries a level. restore
 * sets the level from the particle and then converts its range with Utils.s2ms. apply writes the
 * range back through Utils.ms2s, and writes the level only when isReft is true. setRealLevel
 * writes the level straight to the particle. The type code is fixed at 16.
 */
package com.pelvovik.model.timedata;

import android.content.Context;
import android.graphics.Canvas;

import com.pelvovik.model.ParticleInfo;
import com.pelvovik.utils.Utils;

/**
 * Timeline item of a particle effect; apply() writes the item's range and level back to it.
 */
public class TimeDataParticle extends TimeDataInfo<ParticleInfo> {
    private final ParticleInfo mData;

    public TimeDataParticle(Context context, ParticleInfo data, int index) {
        super(context);
        mData = data;
        mId = data.getId();
        mIndex = index;
        mType = 16;
        mColor = 0xFFEC407A;
        mName = null;
        // restore runs after mData is assigned, and it sets both the level and the range.
        restore();
    }

    @Override
    public TimeDataInfo<ParticleInfo> copy() {
        TimeDataParticle copy = new TimeDataParticle(mContext, mData, mIndex);
        copy.setTimeLine(getTimelineStart(), getTimelineEnd());
        // The copy keeps this item's level as well as its range and wraps the same particle.
        copy.mLevel = mLevel;
        return copy;
    }

    @Override
    public int delete() {
        super.delete();
        return 16;
    }

    @Override
    public void apply(boolean isReft) {
        // The level goes back only when isReft is true, while the range is always written.
        if (isReft) {
            mData.setLevel(mLevel);
        }
        mData.setTimeline(Utils.ms2s(getTimelineStart()), Utils.ms2s(getTimelineEnd()));
    }

    @Override
    public void restore() {
        // The level is taken before the range, and both come from the particle.
        setLevel(mData.getLevel());
        setTimeLine(getOldStart(), getOldEnd());
    }

    @Override
    public int getOldStart() {
        return Utils.s2ms(mData.getTimelineStart());
    }

    @Override
    public int getOldEnd() {
        return Utils.s2ms(mData.getTimelineEnd());
    }

    @Override
    public int getOldLevel() {
        return mData.getLevel();
    }

    @Override
    public void setRealLevel(int level) {
        mData.setLevel(level);
    }

    /** A copy of the same length from the play position, cut at position when that is above 0. */
    @Override
    public boolean onCopy(int position) {
        int start = mListener.getCurrentPosition();
        // For example, position 1000 and a particle spanning 0 to 3000 give 1000 to 4000. A
        // position of 2500 cuts the end to 2500.
        int end = start + getOldEnd() - getOldStart();
        if (position > 0 && end > position) {
            end = position;
        }
        if (end <= start) {
            return false;
        }
        // The copied particle gets the new range through Utils.ms2s; its level is whatever the
        // copy carries.
        ParticleInfo copy = mData.copy();
        copy.setTimeline(Utils.ms2s(start), Utils.ms2s(end));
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
    public ParticleInfo getData() {
        return mData;
    }
}
