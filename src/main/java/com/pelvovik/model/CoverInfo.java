/*
 * Pairs a cover picture string with a name for list display, plus an optional item id that is set
 * after construction and defaults to 0.
 */
package com.pelvovik.model;

/** A picture with its name, as the picture-and-text lists show it (the picture may be a drawable id). */
public class CoverInfo {
    private final String mCover;
    private final String mName;
    /** The item it stands for (e.g. a picture-in-picture's id); 0 for none. */
    private int mId;

    public CoverInfo(String cover, String name) {
        mCover = cover;
        mName = name;
    }

    public String getCover() {
        return mCover;
    }

    public String getName() {
        return mName;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }
}
