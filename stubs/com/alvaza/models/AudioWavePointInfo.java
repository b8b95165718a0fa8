// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// The wave of an audio file; the stand-in decodes no audio, so it holds the points it is given.
package com.alvaza.models;

import java.util.ArrayList;
import java.util.List;

public class AudioWavePointInfo {
    public static class AudioWavePoint {
        public float time;
        public float value;

        public float getLeftCHMaximum() {
            return value;
        }

        public float getRightCHMaximum() {
            return value;
        }
    }

    private final List<AudioWavePoint> wavePoints = new ArrayList<>();

    public List<AudioWavePoint> getWavePoints() {
        return wavePoints;
    }
}
