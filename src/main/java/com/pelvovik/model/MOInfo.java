package com.pelvovik.model;

import com.alvaza.models.DewatermarkObject;
import com.pelvovik.utils.Utils;

/** A mosaic or blur area of the video (its type), with its name and time (milliseconds). */
public class MOInfo {
    private int mId;
    private String mName;
    private final int mType;
    private int mStart;
    private int mEnd;
    private final DewatermarkObject mObject = new DewatermarkObject();

    public MOInfo(String name, int type, int start, int end) {
        mId = Utils.getId();
        mName = name;
        mType = type;
        mStart = start;
        mEnd = end;
    }

    public MOInfo copy() {
        MOInfo copy = new MOInfo(mName, mType, mStart, mEnd);
        copy.mId = mId;
        return copy;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    public int getStart() {
        return mStart;
    }

    public int getEnd() {
        return mEnd;
    }

    public void setTimeline(int start, int end) {
        mStart = start;
        mEnd = end;
    }

    public void setEnd(int end) {
        mEnd = end;
    }

    /** The engine's area. */
    public DewatermarkObject getObject() {
        return mObject;
    }
}
