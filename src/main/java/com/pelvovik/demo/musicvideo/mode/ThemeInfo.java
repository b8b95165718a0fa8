/*
 * Holds a theme's three strings, each set once in the constructor and never changed; ThemeAdapter
 * reads the cover through getmCover.
 */
package com.pelvovik.demo.musicvideo.mode;

/** A music video theme: its cover, its background picture and the colour video blended over it. */
public class ThemeInfo {
    private final String mCover;
    private final String mBg;
    private final String mVideo;

    public ThemeInfo(String cover, String bg, String video) {
        mCover = cover;
        mBg = bg;
        mVideo = video;
    }

    public String getmCover() {
        return mCover;
    }

    public String getmBg() {
        return mBg;
    }

    public String getmVideo() {
        return mVideo;
    }
}
