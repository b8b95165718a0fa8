/*
 * A plain holder of one media's colour values and filter choice, with a copy method that
 * duplicates every field. The setters store values without checking the -1 to 1 range given above.
 */
package com.pelvovik.utils;

import com.alvaza.models.VisualFilterConfig;

/**
 * A colour adjustment (调色): brightness, contrast and saturation, each from -1 to 1 (0: as shot);
 * and a media's filter: its lookup, the category (typeId) and resource it was picked from, and its
 * place in the category's list (filterIndex).
 */
public class IMediaParamImp {
    /**
     * Brightness, contrast and saturation start at 0, the unchanged value.
     */
    private float mBrightness;
    private float mContrast;
    private float mSaturation;
    private VisualFilterConfig mLookupConfig;
    private String mTypeId;
    private String mResourceId;
    /**
     * Stays -1 until setFilterIndex is called, a value no list position has.
     */
    private int mFilterIndex = -1;

    public IMediaParamImp copy() {
        IMediaParamImp copy = new IMediaParamImp();
        copy.mBrightness = mBrightness;
        copy.mContrast = mContrast;
        copy.mSaturation = mSaturation;
        // The filter config is shared, not duplicated, so later changes to that object show
        // through both holders.
        copy.mLookupConfig = mLookupConfig;
        copy.mTypeId = mTypeId;
        copy.mResourceId = mResourceId;
        copy.mFilterIndex = mFilterIndex;
        return copy;
    }

    public VisualFilterConfig getLookupConfig() {
        return mLookupConfig;
    }

    public void setLookupConfig(VisualFilterConfig lookupConfig) {
        mLookupConfig = lookupConfig;
    }

    public String getTypeId() {
        return mTypeId;
    }

    public void setTypeId(String typeId) {
        mTypeId = typeId;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public void setResourceId(String resourceId) {
        mResourceId = resourceId;
    }

    public int getFilterIndex() {
        return mFilterIndex;
    }

    public void setFilterIndex(int filterIndex) {
        mFilterIndex = filterIndex;
    }

    public void setBrightness(float brightness) {
        mBrightness = brightness;
    }

    public void setContrast(float contrast) {
        mContrast = contrast;
    }

    public void setSaturation(float saturation) {
        mSaturation = saturation;
    }
}
