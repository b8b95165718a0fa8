package com.pelvovik.utils;

/**
 * A colour adjustment (调色): brightness, contrast and saturation, each from -1 to 1 (0: as shot).
 */
public class IMediaParamImp {
    private float mBrightness;
    private float mContrast;
    private float mSaturation;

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
