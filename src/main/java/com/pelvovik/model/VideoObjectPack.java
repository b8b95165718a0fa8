/*
 * Holds a reversed media's MediaObject, its start and end in seconds, and a reverse flag, all
 * final. Only type can change, either through setType or by writing the public field.
 */
package com.pelvovik.model;

import com.alvaza.models.MediaObject;

/** A media played reversed: the reversed file's media, whether it is reversed, its part (s) and how it was reversed (type). */
public class VideoObjectPack {
    public final MediaObject mediaObject;
    public final boolean isReverse;
    public final float start;
    public final float end;
    public int type;

    public VideoObjectPack(MediaObject mediaObject, boolean isReverse, float start, float end) {
        this.mediaObject = mediaObject;
        this.isReverse = isReverse;
        this.start = start;
        this.end = end;
    }

    public void setType(int type) {
        this.type = type;
    }
}
