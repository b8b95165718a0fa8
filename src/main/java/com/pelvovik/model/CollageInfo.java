package com.pelvovik.model;

import com.alvaza.models.MediaObject;
import com.pelvovik.utils.Utils;

/**
 * A picture-in-picture media over the video (also the watermark): the media, whose timeline range
 * (seconds) is where it shows, and the thumbnail its track shows.
 */
public class CollageInfo {
    private int mId;
    private MediaObject mMediaObject;
    private String mThumbPath;

    public CollageInfo(MediaObject mediaObject) {
        mId = Utils.getId();
        mMediaObject = mediaObject;
    }

    public CollageInfo copy() {
        CollageInfo copy = new CollageInfo(mMediaObject);
        copy.mId = mId;
        copy.mThumbPath = mThumbPath;
        return copy;
    }

    public int getId() {
        return mId;
    }

    public MediaObject getMediaObject() {
        return mMediaObject;
    }

    public void setMedia(MediaObject mediaObject, String thumbPath) {
        mMediaObject = mediaObject;
        mThumbPath = thumbPath;
    }

    public String getThumbPath() {
        return mThumbPath;
    }

    /** Milliseconds where it starts showing. */
    public int getStart() {
        return Utils.s2ms(mMediaObject.getTimelineFrom());
    }

    /** Moves it along the timeline by the given seconds. */
    public void offset(float seconds) {
        mMediaObject.setTimelineRange(mMediaObject.getTimelineFrom() + seconds, mMediaObject.getTimelineTo() + seconds);
    }

    /** Shows it from start to end (seconds). */
    public void fixMediaLine(float start, float end) {
        mMediaObject.setTimelineRange(start, end);
    }
}
