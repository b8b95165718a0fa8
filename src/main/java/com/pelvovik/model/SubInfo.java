/*
 * An immutable triple of start, end and id, each set once in the constructor; nothing checks that
 * the start comes before the end.
 */
package com.pelvovik.model;

/** A piece on the timeline: its start and end (milliseconds) and id. */
public class SubInfo {
    private final int mStart;
    private final int mEnd;
    private final int mId;

    public SubInfo(int start, int end, int id) {
        mStart = start;
        mEnd = end;
        mId = id;
    }

    public int getStart() {
        return mStart;
    }

    public int getEnd() {
        return mEnd;
    }

    public int getId() {
        return mId;
    }
}
