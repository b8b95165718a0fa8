/*
 * Stacks a VideoView, a cover image over it and a title in the top-left corner. setUp stores the
 * url and the title. startPlayLogic hands the url to the video and starts it, and once prepared
 * the video loops and the cover is hidden. release stops playback and shows the cover again, and
 * loadCoverImage loads the cover through Glide and shows it. setUp must come before
 * startPlayLogic, which does nothing without a url.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

/**
 * A video player view with a cover picture and a title (the template preview). No registry serves
 * the GSYVideoPlayer library it was built on, so it plays through the platform's VideoView.
 */
public class GSYPlayerView extends FrameLayout {
    private final VideoView mVideo;
    private final ImageView mCover;
    private final TextView mTitle;
    private String mUrl;
    private boolean mPrepared;

    public GSYPlayerView(Context context) {
        this(context, null);
    }

    public GSYPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideo = new VideoView(context);
        // Children added in this order draw bottom to top: video first, then cover, then title.
        addView(mVideo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mCover = new ImageView(context);
        mCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitle = new TextView(context);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        mVideo.setOnPreparedListener(player -> {
            mPrepared = true;
            player.setLooping(true);
            mCover.setVisibility(GONE);
        });
    }

    /** The video to play and the title over it (cacheWhilePlaying: the platform player streams it). */
    public boolean setUp(String url, boolean cacheWhilePlaying, String title) {
        mUrl = url;
        mTitle.setText(title);
        // Returns only whether a url was given; the url itself is not checked.
        return url != null;
    }

    /** The detail page's look: the video alone, without the title bar. */
    public void customDetail() {
        mTitle.setVisibility(GONE);
    }

    public void loadCoverImage(String url) {
        mCover.setVisibility(VISIBLE);
        Glide.with(getContext()).load(url).into(mCover);
    }

    public void startPlayLogic() {
        if (mUrl == null) {
            return;
        }
        // The URI is set again on every call, so each call opens the video anew.
        mVideo.setVideoURI(Uri.parse(mUrl));
        mVideo.start();
    }

    public boolean isInPlayingState() {
        return mVideo.isPlaying();
    }

    public void onVideoPause() {
        mVideo.pause();
    }

    public void release() {
        mVideo.stopPlayback();
        mPrepared = false;
        // The cover comes back, so the picture shows until the next prepare hides it.
        mCover.setVisibility(VISIBLE);
    }
}
