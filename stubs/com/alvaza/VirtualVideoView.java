// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// The preview: it draws and plays nothing, but keeps the duration a build gave it, whether it
// plays, and the position (seconds) that seeking set, and tells its listener it is prepared.
// While it plays its position follows the clock: the listener hears it every TICK ms, and the
// completion at the end.
package com.alvaza;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VirtualVideoView extends FrameLayout {
    private static final long TICK = 40;
    private final Runnable tick = this::tick;
    private long tickedAt;
    private PlayerControl.PlayerListener listener;
    private PlayerControl.OnInfoListener infoListener;
    private PlayerControl.OnSeekCompleteListener seekCompleteListener;
    private FrameLayout wordLayout;
    private float duration;
    private float position;
    private boolean playing;
    private float previewAspectRatio;

    public VirtualVideoView(Context context) {
        super(context);
    }

    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setDuration(float seconds) {
        duration = seconds;
        position = Math.min(position, seconds);
        if (listener != null) {
            listener.onPlayerPrepared();
        }
    }

    public void setOnPlaybackListener(PlayerControl.PlayerListener listener) {
        this.listener = listener;
    }

    public void setOnInfoListener(PlayerControl.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnSeekCompleteListener(PlayerControl.OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setPreviewAspectRatio(float asp) {
        previewAspectRatio = asp;
    }

    /** The layer that caption views sit in, the size of the preview. */
    public FrameLayout getWordLayout() {
        if (wordLayout == null) {
            wordLayout = new FrameLayout(getContext());
            addView(wordLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return wordLayout;
    }

    public int getVideoWidth() {
        return getWidth();
    }

    public int getVideoHeight() {
        return getHeight();
    }

    public float getDuration() {
        return duration;
    }

    public float getCurrentPosition() {
        return position;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (!playing) {
            playing = true;
            tickedAt = SystemClock.uptimeMillis();
            postDelayed(tick, TICK);
        }
    }

    private void tick() {
        if (!playing) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        position = Math.min(duration, position + (now - tickedAt) / 1000f);
        tickedAt = now;
        if (listener != null) {
            listener.onGetCurrentPosition(position);
        }
        if (position >= duration) {
            playing = false;
            if (listener != null) {
                listener.onPlayerCompletion();
            }
        } else if (playing) {
            postDelayed(tick, TICK);
        }
    }

    public void pause() {
        playing = false;
        removeCallbacks(tick);
    }

    public void stop() {
        pause();
        position = 0;
    }

    public void seekTo(float seconds) {
        position = Math.max(0, Math.min(seconds, duration));
        if (listener != null) {
            listener.onGetCurrentPosition(position);
        }
        if (seekCompleteListener != null) {
            seekCompleteListener.onSeekComplete(this);
        }
    }

    public void refresh() {
    }

    public void reset() {
        pause();
        duration = 0;
        position = 0;
    }

    public void cleanUp() {
        reset();
        listener = null;
    }
}
