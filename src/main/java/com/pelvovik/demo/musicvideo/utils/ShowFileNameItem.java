/*
 * Immutable wrapper of one file name, read back through getMfileName.
 */
package com.pelvovik.demo.musicvideo.utils;

/** A file shown in a list by its name. */
public class ShowFileNameItem {
    private final String mfileName;

    public ShowFileNameItem(String fileName) {
        mfileName = fileName;
    }

    public String getMfileName() {
        return mfileName;
    }
}
