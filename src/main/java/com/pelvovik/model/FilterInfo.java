package com.pelvovik.model;

import com.alvaza.models.EffectInfo;
import com.alvaza.models.VisualFilterConfig;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;

/**
 * A filter over part of the video (milliseconds) on a timeline level: a lookup filter
 * (getLookupConfig) or a colour adjustment (getToning, with its parameters), each with its name.
 */
public class FilterInfo {
    private int mId;
    private final String mName;
    private final VisualFilterConfig mLookupConfig;
    private final String mToningName;
    private final VisualFilterConfig mToning;
    /** The adjustment's parameters; null for a lookup filter. */
    private final Object mMediaParamImp;
    private int mLevel;
    private int mStartTime;
    private int mEndTime;

    public FilterInfo(String name, VisualFilterConfig lookupConfig, String toningName, VisualFilterConfig toning,
            Object mediaParamImp, int start, int end) {
        mId = Utils.getId();
        mName = name;
        mLookupConfig = lookupConfig;
        mToningName = toningName;
        mToning = toning;
        mMediaParamImp = mediaParamImp;
        mStartTime = start;
        mEndTime = end;
    }

    public FilterInfo copy() {
        FilterInfo copy = new FilterInfo(mName, mLookupConfig, mToningName, mToning, mMediaParamImp, mStartTime, mEndTime);
        copy.mId = mId;
        copy.mLevel = mLevel;
        return copy;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public VisualFilterConfig getLookupConfig() {
        return mLookupConfig;
    }

    public String getToningNmae() {
        return mToningName;
    }

    public VisualFilterConfig getToning() {
        return mToning;
    }

    public Object getMediaParamImp() {
        return mMediaParamImp;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public int getEndTime() {
        return mEndTime;
    }

    public void setLineTime(int start, int end) {
        mStartTime = start;
        mEndTime = end;
    }

    /** Moves it along the timeline (milliseconds). */
    public void offset(int ms) {
        mStartTime += ms;
        mEndTime += ms;
    }

    /** The engine's effects for it over its time: the lookup filter and the adjustment, those it has. */
    public ArrayList<EffectInfo> getEffectInfo() {
        ArrayList<EffectInfo> list = new ArrayList<>();
        for (VisualFilterConfig config : new VisualFilterConfig[]{mLookupConfig, mToning}) {
            if (config != null) {
                EffectInfo effect = new EffectInfo();
                effect.setFilterId(config.getId());
                effect.setTimelineRange(Utils.ms2s(mStartTime), Utils.ms2s(mEndTime));
                effect.setTag(this);
                list.add(effect);
            }
        }
        return list;
    }
}
