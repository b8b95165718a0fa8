// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// It keeps the file and the state of playing, and plays nothing.
package com.alvaza;

public class MusicPlayer {
    public interface ProgressListener {
        void onProgress(MusicPlayer player, float seconds);
    }

    private String path;
    private boolean built;
    private boolean playing;
    private float position;
    private ProgressListener progressListener;

    public MusicPlayer(android.content.Context context) {
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void build() {
        built = path != null;
    }

    public float getDuration() {
        return built ? VirtualVideo.getMediaInfo(path, null) : 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        playing = built;
    }

    public void pause() {
        playing = false;
    }

    public void seekTo(float seconds) {
        position = seconds;
        if (progressListener != null) {
            progressListener.onProgress(this, position);
        }
    }

    public void stop() {
        playing = false;
        position = 0;
    }

    public void reset() {
        stop();
        built = false;
    }

    public void release() {
        reset();
        path = null;
    }
}
