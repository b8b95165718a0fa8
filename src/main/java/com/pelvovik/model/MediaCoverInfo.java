package com.pelvovik.model;

import com.alvaza.models.caption.CaptionLiteObject;

/** The video's cover: a picture (shown at the start), or a frame of the video at a time (seconds). */
public class MediaCoverInfo {
    private CaptionLiteObject mCover;
    private boolean mCoverVideo;
    private float mCoverTime;
    private String mPhotoPath;

    public CaptionLiteObject getCover() {
        return mCover;
    }

    public void setCover(CaptionLiteObject cover) {
        mCover = cover;
    }

    public boolean isCoverVideo() {
        return mCoverVideo;
    }

    public void setCoverVideo(boolean coverVideo) {
        mCoverVideo = coverVideo;
    }

    public float getCoverTime() {
        return mCoverTime;
    }

    public void setCoverTime(float time) {
        mCoverTime = time;
    }

    public String getPhotoPath() {
        return mPhotoPath;
    }

    public void setPhotoPath(String path) {
        mPhotoPath = path;
    }

    public void setData(MediaCoverInfo other) {
        mCover = other.mCover;
        mCoverVideo = other.mCoverVideo;
        mCoverTime = other.mCoverTime;
        mPhotoPath = other.mPhotoPath;
    }

    public MediaCoverInfo copy() {
        MediaCoverInfo copy = new MediaCoverInfo();
        copy.setData(this);
        return copy;
    }
}
