/*
 * A simple subtitle record: its text, a CaptionObject, a millisecond range, an optional centre and
 * a scale. Times are stored in milliseconds and converted with Utils for the seconds-based
 * getDuration and offset. copy keeps the id and shares the same CaptionObject, but clones the
 * centre array.
 */
package com.pelvovik.model;

import com.alvaza.models.caption.CaptionObject;
import com.pelvovik.utils.Utils;

/** A subtitle of the engine's caption kind: its text, its caption and its time (milliseconds). */
public class WordInfo {
    private int mId;
    private String mInputText;
    /**
     * Every new WordInfo makes its own caption; copy then replaces it with the original's.
     */
    private CaptionObject mCaptionObject = new CaptionObject();
    private int mStart;
    private int mEnd;
    /** Its centre (0..1 of the video), null when it keeps its style's place. */
    private float[] mCenterxy;
    /** Its scale against its style's size. */
    private float mDisf = 1.0f;

    public WordInfo(String text, int start, int end) {
        mId = Utils.getId();
        mInputText = text;
        mStart = start;
        mEnd = end;
    }

    public WordInfo copy() {
        // The constructor draws a new id, which the next line replaces so the copy matches.
        WordInfo copy = new WordInfo(mInputText, mStart, mEnd);
        copy.mId = mId;
        // Shared, not copied: changes made through either WordInfo's caption show in both.
        copy.mCaptionObject = mCaptionObject;
        // Cloned, so moving one copy's centre leaves the other in place.
        copy.mCenterxy = mCenterxy == null ? null : mCenterxy.clone();
        copy.mDisf = mDisf;
        return copy;
    }

    public int getId() {
        return mId;
    }

    public String getInputText() {
        return mInputText;
    }

    public void setInputText(String text) {
        mInputText = text;
    }

    public CaptionObject getCaptionObject() {
        return mCaptionObject;
    }

    /** Seconds. */
    public float getDuration() {
        // For example, 1200..3700 ms gives 2.5 seconds; an unset range gives 0.
        return Utils.ms2s(mEnd - mStart);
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

    /** Its time (milliseconds); the caption takes it when the video is next built, whether or not refresh asks it now. */
    public void setTimelineRange(int start, int end, boolean refresh) {
        setTimeline(start, end);
    }

    /** Its turn (degrees): captions of this kind keep their style's, unturned. */
    public float getRotateAngle() {
        return 0;
    }

    public void setEnd(int end) {
        mEnd = end;
    }

    /** Moves it along the timeline by the given seconds. */
    public void offset(float seconds) {
        // For example, 0.5 s becomes 500 ms and is added to both ends, keeping the length.
        int ms = Utils.s2ms(seconds);
        mStart += ms;
        mEnd += ms;
    }

    /** Moves it with the head of the video (milliseconds), never before the start. */
    public void offTimeLine(int ms) {
        // The length is kept and only the start is clamped, so 300..1300 moved by -500 gives
        // 0..1000.
        int length = mEnd - mStart;
        mStart = Math.max(0, mStart + ms);
        mEnd = mStart + length;
    }

    public float[] getCenterxy() {
        return mCenterxy;
    }

    public float getDisf() {
        return mDisf;
    }
}
