// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// A picture or video watermark over the whole video.
package com.alvaza.models;

public class WatermarkEx {
    private final MediaObject mediaObject;

    public WatermarkEx(MediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public MediaObject getMediaObject() {
        return mediaObject;
    }
}
