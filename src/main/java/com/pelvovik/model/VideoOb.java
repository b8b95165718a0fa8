/*
 * Mutable side data for one media: filter parameters, visibility and opacity, in, out and group
 * animations, segmentation, face adjustments, beauty settings and an optional reversed pack.
 * Everything is held by reference behind plain getters and setters, with no checks. Visible starts
 * true and alpha 1; everything else starts at zero or null.
 */
package com.pelvovik.model;

import com.alvaza.models.MediaObject;
import com.pelvovik.utils.IMediaParamImp;

/**
 * What the editor keeps beside a media (its tag): its filter and adjustments (mediaParamImp), and
 * whether it shows and how opaque it is.
 */
public class VideoOb {
    /**
     * Null until setMediaParamImp is called.
     */
    private IMediaParamImp mMediaParamImp;
    private boolean mVisible = true;
    private float mAlpha = 1f;

    /**
     * Null unless the nine-argument constructor filled it.
     */
    private float[] mTimes;
    private AnimInfo mInAnimInfo;
    private AnimInfo mOutAnimInfo;
    private AnimInfo mGroupAnimInfo;
    private int mSegment;
    private float mBigEyes;
    private float mFaceLift;
    private BeautyFaceInfo mBeautyFaceInfo;
    private VideoObjectPack mVideoObjectPack;

    public VideoOb(MediaObject mediaObject) {
    }

    /** A media's times (s): as recorded, now and trimmed (start, end each), its kind, extra and crop mode. */
    public VideoOb(float rStart, float rEnd, float nStart, float nEnd, float tStart, float tEnd, int type, Object extra, int cropMode) {
        // Kept in pairs: indexes 0 and 1 are as recorded, 2 and 3 are now, 4 and 5 are trimmed.
        mTimes = new float[]{rStart, rEnd, nStart, nEnd, tStart, tEnd};
    }

    public AnimInfo getInAnimInfo() {
        return mInAnimInfo;
    }

    public void setInAnimInfo(AnimInfo info) {
        mInAnimInfo = info;
    }

    public AnimInfo getOutAnimInfo() {
        return mOutAnimInfo;
    }

    public void setOutAnimInfo(AnimInfo info) {
        mOutAnimInfo = info;
    }

    public AnimInfo getGroupAnimInfo() {
        return mGroupAnimInfo;
    }

    public void setGroupAnimInfo(AnimInfo info) {
        mGroupAnimInfo = info;
    }

    /** Its body segmentation: 0 none. */
    public int getSegment() {
        return mSegment;
    }

    public void setSegment(int segment) {
        mSegment = segment;
    }

    public float getBigEyes() {
        return mBigEyes;
    }

    public float getFaceLift() {
        return mFaceLift;
    }

    /**
     * Both values are set together; nothing here limits their range.
     */
    public void setFaceAdjust(float bigEyes, float faceLift) {
        mBigEyes = bigEyes;
        mFaceLift = faceLift;
    }

    public BeautyFaceInfo getBeautyFaceInfo() {
        return mBeautyFaceInfo;
    }

    public void setBeautyFaceInfo(BeautyFaceInfo info) {
        mBeautyFaceInfo = info;
    }

    /** Set when the media plays reversed. */
    public VideoObjectPack getVideoObjectPack() {
        // Null until setVideoObjectPack is called.
        return mVideoObjectPack;
    }

    public void setVideoObjectPack(VideoObjectPack pack) {
        mVideoObjectPack = pack;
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
