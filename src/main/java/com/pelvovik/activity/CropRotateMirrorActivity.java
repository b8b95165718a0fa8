/*
 * Edits the crop, turn and mirror of the first media in a scene that arrives as a parcelable
 * extra, and returns that scene as the result. The three buttons change mAngle, mMirror and
 * mRatio. showPreview turns and mirrors the preview image and names the chosen proportion, but it
 * does not draw the crop. Only onSure writes to the media: it turns the chosen proportion into a
 * pixel rectangle with InterceptAndCropActivity.centerCrop, then stores the angle and the flip.
 * Leaving by the back button returns no result.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

/**
 * Crops (to a proportion, centred), turns (quarter turns) and mirrors the first media of a scene,
 * and hands the scene back under "intent_extra_scene".
 */
public class CropRotateMirrorActivity extends BaseActivity {
    /**
     * The same key carries the scene in and the edited scene back out.
     */
    private static final String EXTRA_SCENE = "intent_extra_scene";
    /** The proportions offered (width / height); 0: the media's own. */
    private static final float[] RATIOS = {0, 1, 16 / 9f, 9 / 16f, 4 / 3f, 3 / 4f};

    private Scene mScene;
    /**
     * This is the first media of mScene; every edit lands on it, and other media are left as they
     * came.
     */
    private MediaObject mMedia;
    private ImageView mIvPreview;
    private TextView mTvRatio;
    /**
     * Quarter turns only: 0, 90, 180 or 270.
     */
    private int mAngle;
    /**
     * True for a horizontal flip; it is saved as either a horizontal flip or no flip.
     */
    private boolean mMirror;
    /**
     * Index into both RATIOS and the crop_ratios string array, which must list the same choices in
     * the same order.
     */
    private int mRatio;

    /**
     * @param keepProportion kept for the callers: the crop here always follows a chosen proportion
     */
    public static void onCropEdit(Context context, Scene scene, boolean keepProportion, int requestCode) {
        // The context must be an Activity, because the edited scene comes back through
        // startActivityForResult.
        Intent intent = new Intent(context, CropRotateMirrorActivity.class);
        intent.putExtra(EXTRA_SCENE, scene);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_rotate_mirror);
        mScene = getIntent().getParcelableExtra(EXTRA_SCENE);
        // Without a scene, or with a scene that holds no media, there is nothing to edit, so the
        // screen closes at once with no result.
        if (mScene == null || mScene.getAllMedia().isEmpty()) {
            finish();
            return;
        }
        mMedia = mScene.getAllMedia().get(0);
        // Editing starts from the stored turn, so confirming without changes keeps it. The crop,
        // though, is cleared, because mRatio starts at 0. Any flip other than horizontal starts
        // unmirrored and is saved as no flip.
        mAngle = mMedia.getShowAngle();
        mMirror = mMedia.getFlipType() == FlipType.FLIP_TYPE_HORIZONTAL;
        mIvPreview = $(R.id.iv_preview);
        Glide.with(this).load(mMedia.getMediaPath()).into(mIvPreview);
        mTvRatio = $(R.id.tv_ratio);
        $(R.id.tv_rotate).setOnClickListener(v -> {
            // Cycles 0, 90, 180, 270 and back to 0.
            mAngle = (mAngle + 90) % 360;
            showPreview();
        });
        $(R.id.tv_mirror).setOnClickListener(v -> {
            mMirror = !mMirror;
            showPreview();
        });
        mTvRatio.setOnClickListener(v -> {
            // Steps through the six proportions and wraps back to the media's own after the last
            // one.
            mRatio = (mRatio + 1) % RATIOS.length;
            showPreview();
        });
        $(R.id.ivBack).setOnClickListener(v -> finish());
        $(R.id.ivSure).setOnClickListener(v -> onSure());
        showPreview();
    }

    private void showPreview() {
        // The whole view is turned, and a negative horizontal scale mirrors it; the crop is only
        // named, not drawn.
        mIvPreview.setRotation(mAngle);
        mIvPreview.setScaleX(mMirror ? -1 : 1);
        mTvRatio.setText(getResources().getStringArray(R.array.crop_ratios)[mRatio]);
    }

    private void onSure() {
        // Choice 0 means the media's own proportion, so the clip is removed and the whole media is
        // used.
        if (RATIOS[mRatio] == 0) {
            mMedia.setClipRectF(null);
        } else {
            // The crop is on the media as it is stored: turned a quarter, its proportion turns too.
            float asp = mAngle % 180 == 0 ? RATIOS[mRatio] : 1 / RATIOS[mRatio];
            // Example: for a 1920 x 1080 media with a square chosen and no turn, centerCrop gives
            // 0.21875 to 0.78125 across the full height, which the next line scales to the pixel
            // rectangle 420, 0, 1500, 1080. With a 90 turn and 16:9 chosen, the crop asked of the
            // stored media is 9:16.
            RectF part = InterceptAndCropActivity.centerCrop(mMedia.getWidth(), mMedia.getHeight(), asp);
            // centerCrop works in fractions, while the clip is stored in pixels of the media's
            // width and height.
            mMedia.setClipRectF(new RectF(part.left * mMedia.getWidth(), part.top * mMedia.getHeight(),
                    part.right * mMedia.getWidth(), part.bottom * mMedia.getHeight()));
        }
        // The turn and the flip are saved whatever proportion was chosen.
        mMedia.setShowAngle(mAngle);
        mMedia.setFlipType(mMirror ? FlipType.FLIP_TYPE_HORIZONTAL : FlipType.FLIP_TYPE_NONE);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_SCENE, mScene));
        finish();
    }
}
