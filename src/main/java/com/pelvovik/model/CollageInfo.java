package com.pelvovik.model;

import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.pelvovik.utils.Utils;

import java.util.List;

/**
 * A picture-in-picture media over the video (also the watermark): the media, whose timeline range
 * (seconds) is where it shows, and the thumbnail its track shows.
 */
public class CollageInfo {
    private int mId;
    /** Names the picture-in-picture in a template (its slot and group). */
    public String identifier = java.util.UUID.randomUUID().toString();
    private MediaObject mMediaObject;
    private String mThumbPath;
    private SubInfo mSubInfo;
    /** Its scale (a watermark's size); 1 as it is. */
    private float mDisf = 1f;
    private boolean mVisible = true;
    /** The opacity it keeps while hidden. */
    private float mAlpha = 1f;

    public CollageInfo(MediaObject mediaObject) {
        mId = Utils.getId();
        mMediaObject = mediaObject;
    }

    /** A media with its thumbnail and its piece of the timeline. */
    public CollageInfo(MediaObject mediaObject, String thumbPath, SubInfo subInfo) {
        this(mediaObject);
        mThumbPath = thumbPath;
        mSubInfo = subInfo;
    }

    /** A new collage like that one: the same media, thumbnail, piece, scale and opacity, its own id. */
    public CollageInfo(CollageInfo other) {
        // Through this() the new object runs the field initializers and Utils.getId, so it gets a
        // new id and identifier while pointing at the same MediaObject.
        this(other.mMediaObject, other.mThumbPath, other.mSubInfo);
        mDisf = other.mDisf;
        mVisible = other.mVisible;
        mAlpha = other.mAlpha;
    }

    public SubInfo getSubInfo() {
        return mSubInfo;
    }

    public float getDisf() {
        return mDisf;
    }

    public void setDisf(float disf) {
        mDisf = disf;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    /** The media's filters from now on. */
    public void changeFilterList(List<VisualFilterConfig> filters) {
        // This changes the shared MediaObject, so every copy that holds it sees the new filters.
        mMediaObject.changeFilterList(filters);
    }

    /** Milliseconds where it stops showing. */
    public int getEnd() {
        return Utils.s2ms(mMediaObject.getTimelineTo());
    }

    public CollageInfo copy() {
        // The same MediaObject reference is passed in, so any later timeline or filter change
        // through either object shows in both.
        CollageInfo copy = new CollageInfo(mMediaObject);
        copy.mId = mId;
        copy.identifier = identifier;
        copy.mThumbPath = mThumbPath;
        copy.mSubInfo = mSubInfo;
        copy.mDisf = mDisf;
        copy.mVisible = mVisible;
        copy.mAlpha = mAlpha;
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
        // Both ends shift by the same amount. For example, 2.0..5.5 with offset(1.5) becomes
        // 3.5..7.0. A negative value moves it earlier, and nothing stops the start from falling
        // below 0.
        mMediaObject.setTimelineRange(mMediaObject.getTimelineFrom() + seconds, mMediaObject.getTimelineTo() + seconds);
    }

    /** Shows it from start to end (seconds). */
    /** Its piece of the timeline, in seconds. */
    public void updateLineTime(float start, float end) {
        mMediaObject.setTimelineRange(start, end);
    }

    public void fixMediaLine(float start, float end) {
        // This sets the range exactly as updateLineTime does.
        mMediaObject.setTimelineRange(start, end);
    }
}
