/*
 * Holds the cover choice: a caption object for a picture or a frame time of the video, a photo
 * path, a changed flag, and two lists of cover texts. setData and copy() copy the fields one by
 * one. They share the caption object and the list elements, but each instance gets its own list
 * containers. The Parcel constructor reads back exactly the sequence writeToParcel writes: a
 * presence flag and the caption's fields, then the flags and path, then each list as a count
 * followed by its items.
 */
package com.pelvovik.model;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.models.caption.CaptionLiteObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The video's cover: a picture (shown at the start), or a frame of the video at a time (seconds),
 * with the cover's own texts; whether the cover picker changed it. It crosses screens as a
 * Parcelable (the texts of the text panel by their draft form).
 */
public class MediaCoverInfo implements Parcelable {
    private CaptionLiteObject mCover;
    private boolean mCoverVideo;
    private float mCoverTime;
    private String mPhotoPath;
    private boolean mChange;
    /**
     * Never null: both list setters turn null into an empty list.
     */
    private ArrayList<WordInfo> mWordInfoList = new ArrayList<>();
    private ArrayList<WordInfoExt> mWordInfoExtList = new ArrayList<>();

    public MediaCoverInfo() {
    }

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

    public boolean isChange() {
        return mChange;
    }

    public void setChange(boolean change) {
        mChange = change;
    }

    /**
     * Returns the live list, so changes made through it change this cover.
     */
    public ArrayList<WordInfo> getWordInfoList() {
        return mWordInfoList;
    }

    public void setWordInfoList(ArrayList<WordInfo> list) {
        // Copies the list container, so later changes to the caller's list do not reach here; the
        // WordInfo objects themselves are shared.
        mWordInfoList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public ArrayList<WordInfoExt> getWordInfoExtList() {
        return mWordInfoExtList;
    }

    public void setWordInfoExtList(ArrayList<WordInfoExt> list) {
        mWordInfoExtList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Takes the other cover's settings (none when other is null). */
    public void setData(MediaCoverInfo other) {
        if (other == null) {
            return;
        }
        // The caption object is shared rather than copied, so a change made through either cover
        // shows in both.
        mCover = other.mCover;
        mCoverVideo = other.mCoverVideo;
        mCoverTime = other.mCoverTime;
        mPhotoPath = other.mPhotoPath;
        mChange = other.mChange;
        setWordInfoList(other.mWordInfoList);
        setWordInfoExtList(other.mWordInfoExtList);
    }

    public MediaCoverInfo copy() {
        MediaCoverInfo copy = new MediaCoverInfo();
        copy.setData(this);
        return copy;
    }

    protected MediaCoverInfo(Parcel in) {
        // 1 means writeToParcel wrote the caption's fields; 0 means no caption follows and mCover
        // stays null.
        if (in.readInt() == 1) {
            // Read into a local first, so cover is taken before path in the order they were
            // written.
            String cover = in.readString();
            mCover = new CaptionLiteObject(cover, in.readString());
            mCover.setShowRectF(in.readParcelable(RectF.class.getClassLoader()));
            // Java evaluates arguments left to right, so start is read before end, matching the
            // write order.
            mCover.setTimelineRange(in.readFloat(), in.readFloat());
        }
        mCoverVideo = in.readInt() == 1;
        mCoverTime = in.readFloat();
        mPhotoPath = in.readString();
        mChange = in.readInt() == 1;
        // Counts down from the written size; each WordInfo comes back with only its text, start
        // and end.
        for (int i = in.readInt(); i > 0; i--) {
            mWordInfoList.add(new WordInfo(in.readString(), in.readInt(), in.readInt()));
        }
        for (int i = in.readInt(); i > 0; i--) {
            try {
                // The string has already been read before parsing, so a bad entry is dropped
                // without shifting the reads that follow.
                mWordInfoExtList.add(WordInfoExt.fromJson(new JSONObject(in.readString())));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCover == null ? 0 : 1);
        if (mCover != null) {
            dest.writeString(mCover.getCover());
            dest.writeString(mCover.getPath());
            dest.writeParcelable(mCover.getShowRectF(), flags);
            dest.writeFloat(mCover.getStart());
            dest.writeFloat(mCover.getEnd());
        }
        dest.writeInt(mCoverVideo ? 1 : 0);
        dest.writeFloat(mCoverTime);
        dest.writeString(mPhotoPath);
        dest.writeInt(mChange ? 1 : 0);
        dest.writeInt(mWordInfoList.size());
        for (WordInfo info : mWordInfoList) {
            dest.writeString(info.getInputText());
            dest.writeInt(info.getStart());
            dest.writeInt(info.getEnd());
        }
        // Serialises every item first and then writes how many succeeded, so the reader's count
        // matches the strings that follow. An item whose toJson fails is left out.
        ArrayList<String> texts = new ArrayList<>();
        for (WordInfoExt info : mWordInfoExtList) {
            try {
                texts.add(info.toJson().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        dest.writeInt(texts.size());
        for (String text : texts) {
            dest.writeString(text);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0: the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<MediaCoverInfo> CREATOR = new Creator<MediaCoverInfo>() {
        @Override
        public MediaCoverInfo createFromParcel(Parcel in) {
            return new MediaCoverInfo(in);
        }

        @Override
        public MediaCoverInfo[] newArray(int size) {
            return new MediaCoverInfo[size];
        }
    };
}
