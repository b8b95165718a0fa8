/*
 * Keeps the last requested volume and the MediaPlayer handed over on prepare, so setVolume works
 * both before and after preparation. Its own prepared hook is installed through super in the
 * constructor. That hook applies the volume first and then calls whatever listener a caller set;
 * the overridden setter stores that listener instead of replacing the hook.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView whose volume can be set before the video is prepared; it applies once prepared.
 */
public class ExtVideoView extends VideoView {
    private float mVolume = 1f;
    private MediaPlayer mPlayer;
    private MediaPlayer.OnPreparedListener mPreparedListener;

    public ExtVideoView(Context context) {
        this(context, null);
    }

    public ExtVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnPreparedListener(mp -> {
            mPlayer = mp;
            // Applying the volume here covers values set before the player existed.
            mp.setVolume(mVolume, mVolume);
            if (mPreparedListener != null) {
                mPreparedListener.onPrepared(mp);
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        // Only stores the callback; calling super here would replace the hook that applies the
        // volume.
        mPreparedListener = listener;
    }

    /**
     * @param volume 0 (mute) to 1
     */
    public void setVolume(float volume) {
        mVolume = volume;
        if (mPlayer != null) {
            mPlayer.setVolume(volume, volume);
        }
    }
}
