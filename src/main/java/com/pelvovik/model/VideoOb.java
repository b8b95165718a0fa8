package com.pelvovik.model;

import com.alvaza.models.MediaObject;
import com.pelvovik.utils.IMediaParamImp;

/**
 * What the editor keeps beside a media (its tag): its filter and adjustments (mediaParamImp), and
 * whether it shows and how opaque it is.
 */
public class VideoOb {
    private IMediaParamImp mMediaParamImp;
    private boolean mVisible = true;
    private float mAlpha = 1f;

    public VideoOb(MediaObject mediaObject) {
    }

    public IMediaParamImp getMediaParamImp() {
        return mMediaParamImp;
    }

    public void setMediaParamImp(IMediaParamImp mediaParamImp) {
        mMediaParamImp = mediaParamImp;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }
}
