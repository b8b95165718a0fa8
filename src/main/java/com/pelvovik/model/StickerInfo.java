package com.pelvovik.model;

import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.models.caption.CaptionLiteObject;

import com.pelvovik.utils.Utils;

import java.util.ArrayList;

/**
 * A sticker: its picture, place (0..1 of the video) and time (milliseconds), and the lite objects
 * that put it on a video (StickerExportHandler makes them).
 */
public class StickerInfo {
    private int mId;
    private final String mIcon;
    private final RectF mShowRectF = new RectF();
    private int mStart;
    private int mEnd;
    private final ArrayList<CaptionLiteObject> mList = new ArrayList<>();

    public StickerInfo(String icon, RectF showRectF, int start, int end) {
        mId = Utils.getId();
        mIcon = icon;
        mShowRectF.set(showRectF);
        mStart = start;
        mEnd = end;
    }

    /** A copy with the same id and no lite objects yet. */
    public StickerInfo copy() {
        StickerInfo copy = new StickerInfo(mIcon, mShowRectF, mStart, mEnd);
        copy.mId = mId;
        return copy;
    }

    public int getId() {
        return mId;
    }

    /** The sticker's picture. */
    public String getIcon() {
        return mIcon;
    }

    public RectF getShowRectF() {
        return mShowRectF;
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

    /** Moves it along the timeline (milliseconds). */
    public void offset(int ms) {
        mStart += ms;
        mEnd += ms;
    }

    /** Moves it with the head of the video (milliseconds), never before the start. */
    public void offTimeLine(int ms) {
        int length = mEnd - mStart;
        mStart = Math.max(0, mStart + ms);
        mEnd = mStart + length;
    }

    public ArrayList<CaptionLiteObject> getList() {
        return mList;
    }

    /** Takes it off the video. */
    public void removeListLiteObject(VirtualVideo video) {
        for (CaptionLiteObject object : mList) {
            video.deleteSubtitleObject(object);
        }
        mList.clear();
    }
}
