/*
 * Lets the user fit a replacing media into a template part, and returns the fit as result extras
 * instead of changing the media. newInstance puts the media, the part's length and its proportion
 * in the intent. onCreate reads them back, offers a start position for videos longer than the
 * part, and wires the turn button. onSure derives the crop with centerCrop, which
 * CropRotateMirrorActivity also uses, from the media's size, the proportion and the turn. Applying
 * trim_start, show, crop and angle to the media is up to the caller.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

/**
 * Fits a replacing media to a template's part: the frame keeps the part's proportion (centred on
 * the media), the media can be turned by quarter turns, and of a video the part's length is taken
 * from the chosen start. Hands back "trim_start" (seconds), "show" and "crop" (fractions of the
 * media) and "angle".
 */
public class InterceptAndCropActivity extends BaseActivity {
    /**
     * These keys are shared by newInstance and onCreate; the result uses its own literal keys.
     */
    private static final String EXTRA_MEDIA = "media", EXTRA_DURATION = "duration", EXTRA_ASP = "asp";

    private MediaObject mMedia;
    /**
     * Width over height of the part; 1 when the caller sent none.
     */
    private float mAsp;
    /**
     * Quarter turns only. The angle decides whether the crop follows asp or its inverse.
     */
    private int mAngle;
    private ImageView mIvPreview;
    private SeekBar mSbStart;
    private TextView mTvStart;

    /**
     * @param duration        the part's length (ms)
     * @param originMedia     the template's own media of the part
     * @param asp             the part's proportion (width / height)
     * @param containerWidth  the caller's preview size; the frame here follows asp alone
     */
    public static void newInstance(Activity activity, MediaObject media, int duration, MediaObject originMedia, float asp,
            int containerWidth, int containerHeight, int requestCode) {
        Intent intent = new Intent(activity, InterceptAndCropActivity.class);
        intent.putExtra(EXTRA_MEDIA, media);
        intent.putExtra(EXTRA_DURATION, duration);
        intent.putExtra(EXTRA_ASP, asp);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The largest part of a w x h media with the proportion asp, centred, as fractions of the media.
     */
    public static RectF centerCrop(int width, int height, float asp) {
        // The media's shape is compared with the wanted one: wider media are trimmed at the sides,
        // others at top and bottom, always keeping the centre.
        float mediaAsp = width * 1f / height;
        if (mediaAsp > asp) {
            // Example: a 1280 x 720 media (1.78) and a 9:16 part give part = 0.316, so the crop
            // runs from left 0.342 to right 0.658 over the full height.
            float part = asp / mediaAsp;
            return new RectF((1 - part) / 2, 0, (1 + part) / 2, 1);
        }
        // Equal shapes land here with part 1, the whole media. Example: a 1080 x 1920 media
        // (0.5625) and a 16:9 part give part = 0.316, so top 0.342 and bottom 0.658 over the full
        // width.
        float part = mediaAsp / asp;
        return new RectF(0, (1 - part) / 2, 1, (1 + part) / 2);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intercept_crop);
        mMedia = getIntent().getParcelableExtra(EXTRA_MEDIA);
        // Without a media there is nothing to fit, so the screen closes with no result.
        if (mMedia == null) {
            finish();
            return;
        }
        mAsp = getIntent().getFloatExtra(EXTRA_ASP, 1f);
        mIvPreview = $(R.id.iv_preview);
        Glide.with(this).load(mMedia.getMediaPath()).into(mIvPreview);
        mTvStart = $(R.id.tv_start);
        mSbStart = $(R.id.sb_start);
        // The room left for the start is the media's length in ms minus the part's. Example: a 10
        // s video for a 4000 ms part leaves 6000, so the start can go up to 6 s and still leave 4
        // s. A missing duration counts as 0, which frees the whole length.
        int free = (int) (mMedia.getIntrinsicDuration() * 1000) - getIntent().getIntExtra(EXTRA_DURATION, 0);
        // Pictures, and videos no longer than the part, get no start choice: the time row is
        // hidden and the seek bar is not set up.
        if (mMedia.getMediaType() == MediaType.MEDIA_VIDEO_TYPE && free > 0) {
            mSbStart.setMax(free);
            // A stored start beyond the room is pulled back to the latest start that still fits.
            mSbStart.setProgress(Math.min(free, (int) (mMedia.getTrimStart() * 1000)));
            mSbStart.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Shows the start as mm:ss through getTime on every change, whether it comes
                    // from a drag or from code.
                    mTvStart.setText(getTime(progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            // setProgress ran before the listener was attached, so the first text is set here by
            // hand.
            mTvStart.setText(getTime(mSbStart.getProgress()));
        } else {
            $(R.id.ll_time).setVisibility(View.GONE);
        }
        $(R.id.tv_rotate).setOnClickListener(v -> {
            mAngle = (mAngle + 90) % 360;
            // Only the preview turns here; the crop is worked out once, on confirm.
            mIvPreview.setRotation(mAngle);
        });
        $(R.id.ivBack).setOnClickListener(v -> finish());
        $(R.id.ivSure).setOnClickListener(v -> onSure());
    }

    private void onSure() {
        // Turned a quarter, the media's width lies along the frame's height.
        float asp = mAngle % 180 == 0 ? mAsp : 1 / mAsp;
        Intent intent = new Intent();
        // Seek bar milliseconds become seconds: 6000 gives 6.0.
        intent.putExtra("trim_start", mSbStart.getProgress() / 1000f);
        // The show rectangle is always the whole frame.
        intent.putExtra("show", new RectF(0, 0, 1, 1));
        // The crop is in fractions of the stored media, not pixels. With a 90 turn, a 16:9 part
        // asks for a 9:16 crop.
        intent.putExtra("crop", centerCrop(mMedia.getWidth(), mMedia.getHeight(), asp));
        intent.putExtra("angle", mAngle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
