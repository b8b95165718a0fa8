/*
 * Describes one timed filter in milliseconds and converts it to engine effects. A lookup filter
 * comes from the three-argument constructor, which records where it was picked. An adjustment uses
 * the full constructor with its toning list and parameters. getEffectInfo expands whatever configs
 * are present into engine EffectInfo objects over the same time range in seconds. Each of those
 * objects is tagged with this FilterInfo. copy keeps the id, so a copy stands for the same filter,
 * but it shares the config objects and the toning list.
 */
package com.pelvovik.model;

import com.alvaza.models.EffectInfo;
import com.alvaza.models.VisualFilterConfig;
import com.pelvovik.utils.IMediaParamImp;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;

/**
 * A filter over part of the video (milliseconds) on a timeline level: a lookup filter
 * (getLookupConfig) or a colour adjustment (getToning, with its parameters), each with its name.
 */
public class FilterInfo {
    private int mId;
    private String mName;
    private VisualFilterConfig mLookupConfig;
    private final String mToningName;
    private final ArrayList<VisualFilterConfig> mToning;
    /** A lookup picked online: its category and resource, and its page (lookupId) and place in it. */
    private String mCategory;
    private String mResourceId;
    private String mLookupId;
    /**
     * -1 marks a filter that was not picked from a page. Only the three-argument constructor and
     * setLookupIndex change it.
     */
    private int mLookupIndex = -1;
    /** The adjustment's parameters; null for a lookup filter. */
    private final IMediaParamImp mMediaParamImp;
    private int mLevel;
    private int mStartTime;
    private int mEndTime;

    /** A lookup filter picked at that place of that category's page. */
    public FilterInfo(VisualFilterConfig lookupConfig, int lookupIndex, String lookupId) {
        // This path leaves the name and toning null and the range at 0..0. Until setLineTime is
        // called, getEffectInfo gives effects from 0 to 0.
        this(null, lookupConfig, null, null, null, 0, 0);
        mLookupIndex = lookupIndex;
        mLookupId = lookupId;
    }

    public FilterInfo(String name, VisualFilterConfig lookupConfig, String toningName, ArrayList<VisualFilterConfig> toning,
            IMediaParamImp mediaParamImp, int start, int end) {
        // Each new instance takes a fresh id. copy then overwrites it so that both objects carry
        // the same one.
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
        // The lookup config, the toning list and the parameter object are passed by reference.
        // Changing the contents of mToning through either object shows in both.
        FilterInfo copy = new FilterInfo(mName, mLookupConfig, mToningName, mToning, mMediaParamImp, mStartTime, mEndTime);
        copy.mId = mId;
        copy.mLevel = mLevel;
        copy.mCategory = mCategory;
        copy.mResourceId = mResourceId;
        copy.mLookupId = mLookupId;
        copy.mLookupIndex = mLookupIndex;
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

    public ArrayList<VisualFilterConfig> getToning() {
        return mToning;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setLookupConfig(VisualFilterConfig lookupConfig) {
        mLookupConfig = lookupConfig;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getResourceId() {
        return mResourceId;
    }

    /** The category and resource the lookup was picked from. */
    public void setNetworkId(String category, String resourceId) {
        mCategory = category;
        mResourceId = resourceId;
    }

    public String getLookupID() {
        return mLookupId;
    }

    public void setLookupID(String lookupId) {
        mLookupId = lookupId;
    }

    public void setLookupIndex(int lookupIndex) {
        mLookupIndex = lookupIndex;
    }

    public IMediaParamImp getMediaParamImp() {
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
        // Both ends move together. For example, 1000..3000 with offset(500) becomes 1500..3500,
        // and nothing keeps the start at 0 or above.
        mStartTime += ms;
        mEndTime += ms;
    }

    /** The engine's effects for it over its time: the lookup filter and the adjustment, those it has. */
    public ArrayList<EffectInfo> getEffectInfo() {
        // Each config becomes one effect, the lookup first and then the toning configs in list
        // order. For example, a lookup plus two toning configs gives three effects over the same
        // range. A filter with neither gives an empty list.
        ArrayList<EffectInfo> list = new ArrayList<>();
        ArrayList<VisualFilterConfig> configs = new ArrayList<>();
        configs.add(mLookupConfig);
        if (mToning != null) {
            configs.addAll(mToning);
        }
        for (VisualFilterConfig config : configs) {
            // The null check skips a missing lookup or a null entry in the toning list, so a
            // toning-only or lookup-only filter works.
            if (config != null) {
                EffectInfo effect = new EffectInfo();
                effect.setFilterId(config.getId());
                // The millisecond range is converted through Utils.ms2s, because the engine takes
                // seconds.
                effect.setTimelineRange(Utils.ms2s(mStartTime), Utils.ms2s(mEndTime));
                // Tagging each effect with this object lets code that receives an effect back find
                // the FilterInfo behind it.
                effect.setTag(this);
                list.add(effect);
            }
        }
        return list;
    }
}
