package com.pelvovik.model;

import android.graphics.RectF;

import com.alvaza.models.caption.CaptionLiteObject;
import com.pelvovik.utils.Utils;

/** A doodle: its picture over the whole video from one time to another (milliseconds), on a level. */
public class GraffitiInfo {
    private int mId;
    private final String mPath;
    private int mLevel;
    private int mTimelineFrom;
    private int mTimelineTo;
    private CaptionLiteObject mLiteObject;

    public GraffitiInfo(String path, int from, int to) {
        mId = Utils.getId();
        mPath = path;
        mTimelineFrom = from;
        mTimelineTo = to;
    }

    public GraffitiInfo copy() {
        GraffitiInfo copy = new GraffitiInfo(mPath, mTimelineFrom, mTimelineTo);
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

    public String getPath() {
        return mPath;
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public int getTimelineFrom() {
        return mTimelineFrom;
    }

    public void setTimelineFrom(int from) {
        mTimelineFrom = from;
    }

    public int getTimelineTo() {
        return mTimelineTo;
    }

    public void setTimelineTo(int to) {
        mTimelineTo = to;
    }

    public int getStart() {
        return mTimelineFrom;
    }

    public int getEnd() {
        return mTimelineTo;
    }

    /** The picture over the whole video for its time; the same object each time, kept up to date. */
    public CaptionLiteObject getLiteObject() {
        if (mLiteObject == null) {
            mLiteObject = new CaptionLiteObject(null, mPath);
            mLiteObject.setShowRectF(new RectF(0, 0, 1, 1));
        }
        mLiteObject.setTimelineRange(Utils.ms2s(mTimelineFrom), Utils.ms2s(mTimelineTo));
        return mLiteObject;
    }
}
