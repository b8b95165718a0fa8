/*
 * Keeps a sticker's picture, its place as a 0..1 rectangle, its millisecond range, and the engine
 * caption objects that draw it. The rectangle is a final RectF that constructors copy into, so a
 * caller's rect is never kept. getShowRectF and getRectOriginal, however, hand out the live
 * instance. Callers fill mList through getList. recoverAnimation puts those objects back on a
 * VirtualVideo, and removeListLiteObject deletes them from it and empties the list. copy keeps the
 * id and every setting but starts with an empty list.
 */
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
    private String mIcon;
    /**
     * Final and only ever changed with set, so anyone holding it from a getter sees every later
     * change.
     */
    private final RectF mShowRectF = new RectF();
    private int mStart;
    private int mEnd;
    /**
     * Owned by the sticker; removeListLiteObject is the only method here that empties it.
     */
    private final ArrayList<CaptionLiteObject> mList = new ArrayList<>();
    /** An online sticker: its style (pid), category and resource id. */
    private int mStyleId;
    private String mCategory;
    private String mResourceId;
    /** Its scale, and the preview it is placed on (aspect ratio, size in px). */
    private float mDisf = 1f;
    private float mPreviewAsp;
    private int mParentWidth;
    private int mParentHeight;

    /** A sticker not placed yet (its style comes with setStyleId and setCategory). */
    public StickerInfo() {
        mId = Utils.getId();
    }

    public StickerInfo(String icon, RectF showRectF, int start, int end) {
        mId = Utils.getId();
        mIcon = icon;
        // The values are copied, so later changes to the caller's rect do not move the sticker.
        mShowRectF.set(showRectF);
        mStart = start;
        mEnd = end;
    }

    /** A copy with the same id and no lite objects yet. */
    public StickerInfo copy() {
        // The constructor draws a new id, which is replaced at once so the copy keeps the
        // original's.
        StickerInfo copy = new StickerInfo(mIcon, mShowRectF, mStart, mEnd);
        copy.mId = mId;
        copy.mStyleId = mStyleId;
        copy.mCategory = mCategory;
        copy.mResourceId = mResourceId;
        copy.mDisf = mDisf;
        copy.mPreviewAsp = mPreviewAsp;
        copy.mParentWidth = mParentWidth;
        copy.mParentHeight = mParentHeight;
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
        // This is the live rectangle; changing it moves the sticker.
        return mShowRectF;
    }

    /** Its place as set (0..1 of the video); empty until placed. */
    public RectF getRectOriginal() {
        // The same object as getShowRectF, not a snapshot.
        return mShowRectF;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getStyleId() {
        return mStyleId;
    }

    public void setStyleId(int styleId) {
        mStyleId = styleId;
    }

    public String getCategory() {
        return mCategory;
    }

    /** The category it was picked from, and its picture. */
    public void setCategory(String category, String icon) {
        mCategory = category;
        mIcon = icon;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public void setResourceId(String resourceId) {
        mResourceId = resourceId;
    }

    public float getDisf() {
        return mDisf;
    }

    public void setDisf(float disf) {
        mDisf = disf;
    }

    public float getPreviewAsp() {
        return mPreviewAsp;
    }

    public void setPreviewAsp(float asp) {
        mPreviewAsp = asp;
    }

    /** The preview's size (px) it is placed on. */
    public void setParent(int width, int height) {
        mParentWidth = width;
        mParentHeight = height;
    }

    /** Milliseconds. */
    public void setTimelineRange(int start, int end) {
        setTimeline(start, end);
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
        // Unlike offTimeLine this does not clamp, so a large negative move can give negative
        // times.
        mStart += ms;
        mEnd += ms;
    }

    /** Moves it with the head of the video (milliseconds), never before the start. */
    public void offTimeLine(int ms) {
        // The length is kept and only the start is clamped. For example, 500..2500 moved by -2000
        // gives 0..2000 rather than -1500..500.
        int length = mEnd - mStart;
        mStart = Math.max(0, mStart + ms);
        mEnd = mStart + length;
    }

    public ArrayList<CaptionLiteObject> getList() {
        return mList;
    }

    /** Puts its frames back on the video (a rebuilt one), where they play again. */
    public void recoverAnimation(VirtualVideo video) {
        for (CaptionLiteObject object : mList) {
            // Each object is handed to the video as it is; the list itself is left unchanged.
            video.updateSubtitleObject(object);
        }
    }

    /** Takes it off the video. */
    public void removeListLiteObject(VirtualVideo video) {
        for (CaptionLiteObject object : mList) {
            video.deleteSubtitleObject(object);
        }
        // Clearing the list after deleting means a second call, or a later recoverAnimation, has
        // nothing left to act on.
        mList.clear();
    }
}
