/*
 * Describes one mosaic or blur area: its id, name, type, time range, style id, strength and place,
 * plus the engine's DewatermarkObject. The copy constructor and copy() carry every setting across,
 * but each instance owns its own engine object. getStyleId and getValue serve ICommon.
 */
package com.pelvovik.model;

import android.graphics.RectF;

import com.alvaza.models.DewatermarkObject;
import com.pelvovik.utils.Utils;

/**
 * A mosaic or blur area of the video (its type), with its name and time (milliseconds), its style
 * (the mosaic panel's style id), strength (value) and place (0..1 of the video).
 */
public class MOInfo implements ICommon {
    /**
     * Drawn from Utils.getId() when the area is created; a copy keeps the source's id, so both
     * refer to the same area.
     */
    private int mId;
    private String mName;
    private int mType;
    private int mStart;
    private int mEnd;
    /**
     * Owned by this instance and never replaced, so a copy starts with a fresh, unset one.
     */
    private final DewatermarkObject mObject = new DewatermarkObject();
    private int mStyleId;
    private float mValue;
    private final RectF mShowRectF = new RectF();

    /** An area not set yet. */
    public MOInfo() {
        mId = Utils.getId();
    }

    /** A new area like that one (a new engine area, the same id). */
    public MOInfo(MOInfo other) {
        // The four-argument constructor draws a new id, and the next line overwrites it with the
        // source's id.
        this(other.mName, other.mType, other.mStart, other.mEnd);
        mId = other.mId;
        mStyleId = other.mStyleId;
        mValue = other.mValue;
        mShowRectF.set(other.mShowRectF);
    }

    public MOInfo(String name, int type, int start, int end) {
        mId = Utils.getId();
        mName = name;
        mType = type;
        mStart = start;
        mEnd = end;
    }

    public MOInfo copy() {
        return new MOInfo(this);
    }

    public void setId(int id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public int getStyleId() {
        return mStyleId;
    }

    public void setStyleId(int styleId) {
        mStyleId = styleId;
    }

    @Override
    public float getValue() {
        return mValue;
    }

    public void setValue(float value) {
        mValue = value;
    }

    public RectF getShowRectF() {
        return mShowRectF;
    }

    public void setShowRectF(RectF rectF) {
        // Copies the values into the owned rect, so the caller may go on reusing its own RectF.
        mShowRectF.set(rectF);
    }

    /** Milliseconds; edit: whether the area is being edited on the preview. */
    public void setTimelineRange(int start, int end, boolean edit) {
        // Has the same effect as setTimeline: start and end are set together.
        setTimeline(start, end);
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
