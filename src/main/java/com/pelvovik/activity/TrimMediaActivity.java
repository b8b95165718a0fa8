/*
 * Lets the user set a start point and an end point on a media with two seek bars, then returns the
 * media trimmed to that range inside a new scene. onMusictTrim passes the media as a parcelable
 * extra. onCreate restores the media's current range in milliseconds, and a shared listener keeps
 * the start no later than the end. onSure converts the points back to seconds, writes the range
 * and returns the scene.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

/**
 * Trims a media to the part between two points (e.g. the sound of a video used as music) and hands
 * it back in a scene under "intent_extra_scene".
 */
public class TrimMediaActivity extends BaseActivity {
    public static final String EXTRA_SCENE = "intent_extra_scene";
    private static final String EXTRA_MEDIA = "trim_media";

    private MediaObject mMedia;
    private SeekBar mSbStart, mSbEnd;
    private TextView mTvStart, mTvEnd;

    /**
     * context must be an Activity; the result comes back to its onActivityResult under
     * requestCode.
     */
    public static void onMusictTrim(Context context, MediaObject media, int requestCode) {
        Intent intent = new Intent(context, TrimMediaActivity.class);
        intent.putExtra(EXTRA_MEDIA, media);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim_media);
        mMedia = getIntent().getParcelableExtra(EXTRA_MEDIA);
        // Without a media there is nothing to trim, so the screen closes.
        if (mMedia == null) {
            finish();
            return;
        }
        TextView title = $(R.id.tvTitle);
        String path = mMedia.getMediaPath();
        // Shows the file name after the last '/'; a path without a '/' is shown whole.
        title.setText(path.substring(path.lastIndexOf('/') + 1));
        mTvStart = $(R.id.tv_start);
        mTvEnd = $(R.id.tv_end);
        mSbStart = $(R.id.sb_start);
        mSbEnd = $(R.id.sb_end);
        // The seek bars work in whole milliseconds, so seconds are multiplied by 1000: a 12.5 s
        // media gives a range of 0 to 12500.
        int duration = (int) (mMedia.getIntrinsicDuration() * 1000);
        mSbStart.setMax(duration);
        mSbEnd.setMax(duration);
        mSbStart.setProgress((int) (mMedia.getTrimStart() * 1000));
        // A trim end of 0 or less counts as untrimmed and puts the end at the full length.
        mSbEnd.setProgress(mMedia.getTrimEnd() > 0 ? (int) (mMedia.getTrimEnd() * 1000) : duration);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The start stays before the end: moving one past the other pushes it along.
                if (seekBar == mSbStart && progress > mSbEnd.getProgress()) {
                    // setProgress fires this listener again for the other bar, and that call stops
                    // here because the two bars are then equal.
                    mSbEnd.setProgress(progress);
                } else if (seekBar == mSbEnd && progress < mSbStart.getProgress()) {
                    mSbStart.setProgress(progress);
                }
                showTime();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        mSbStart.setOnSeekBarChangeListener(listener);
        mSbEnd.setOnSeekBarChangeListener(listener);
        showTime();
        $(R.id.ivBack).setOnClickListener(v -> finish());
        $(R.id.ivSure).setOnClickListener(v -> onSure());
    }

    private void showTime() {
        mTvStart.setText(getTime(mSbStart.getProgress()));
        mTvEnd.setText(getTime(mSbEnd.getProgress()));
    }

    private void onSure() {
        // Equal points would give an empty range, so they are refused.
        if (mSbEnd.getProgress() <= mSbStart.getProgress()) {
            onToast(getString(R.string.trim_too_short));
            return;
        }
        // Back to seconds: 1500 ms and 4000 ms become 1.5 and 4.0.
        mMedia.setTimeRange(mSbStart.getProgress() / 1000f, mSbEnd.getProgress() / 1000f);
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(mMedia);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_SCENE, scene));
        finish();
    }
}
