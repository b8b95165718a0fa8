// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
package com.alvaza;

import com.alvaza.models.AudioWavePointInfo;
import com.alvaza.models.VideoConfig;

public class VirtualAudio {
    /** Seconds of an audio file. */
    public static float getMediaInfo(String path, VideoConfig config) {
        return VirtualVideo.getMediaInfo(path, config);
    }

    /** The wave of the file's audio; null: the stand-in decodes no audio. */
    public static AudioWavePointInfo getWavePointInfo(String path, float start, float interval, int count) {
        return null;
    }
}
