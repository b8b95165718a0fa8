/*
 * Edits one image watermark over the video preview. On pad layouts, init calls
 * OnWatermarkListener.onAddWatermark without a null check from onCreateView, so
 * setWatermarkListener must come before the view is created. A picked image first goes through the
 * crop screen. Its thumbnail and placement are then built on a worker thread and shown as a
 * DragView inside the host's preview container. There, touch, the seek bars and the align/nudge
 * buttons change its size, angle, alpha, position and flip. After each change, saveParam copies
 * the view state into the current CollageInfo and passes it to the host's param handler. While
 * editing, any existing watermark is removed from the editor video, and onBack inserts it again.
 */
package com.pelvovik.fragment.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.activity.CropRotateMirrorActivity;
import com.pelvovik.activity.SelectMediaActivity;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.DataManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SubInfo;
import com.pelvovik.ui.DragView;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.utils.Utils;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.util.ArrayList;

/**
 * 水印添加
 */
public class WatermarkAddFragment extends BaseFragment {

    /**
     * Host activity, cast in onAttach, so the activity must implement VideoHandlerListener; it
     * supplies the preview container, the param handler, the editor and the playback times.
     */
    private VideoHandlerListener mListener;

    private OnWatermarkListener mWatermarkListener;
    private LinearLayout mLlAlpha;
    private ViewGroup mLlPosition;
    private View mMask;

    private FrameLayout mContainer;
    private DragView mDragView;

    /**
     * Watermark scale. It is mapped to the size seek bar as (mSize - SIZE_MIN) / SIZE_RANGE * 100
     * and read back the same way.
     */
    private float mSize = 0.2f;
    /**
     * Starts at 0.3 but is replaced by the drag view's minimum scale in initDrag.
     */
    private float SIZE_MIN = 0.3f;
    private final float SIZE_MAX = 3;
    /**
     * Computed once from the initial values (3 - 0.3 = 2.7) and not recomputed when SIZE_MIN
     * changes later.
     */
    private final float SIZE_RANGE = SIZE_MAX - SIZE_MIN;

    private int mAngle = 0;
    private float mAlpha = 1;

    private ExtSeekBar2 mSbSize;
    private ExtSeekBar2 mSbAngle;
    private ExtSeekBar2 mSbAlpha;

    /**
     * True until the first DragView is created for a freshly picked image; init clears it when an
     * existing watermark is reopened, so that one keeps its saved size and position.
     */
    private boolean mIsFirst = true;
    /**
     * Passed negated to setWatermark. It is reset to false when the fragment is shown again and
     * set to true after the first save or slider release.
     */
    private boolean mIsChange = false;

    /**
     * Source rect of the last deleted watermark. buildWatermarkInfo centres the next image on it.
     */
    private RectF mLastRectF;

    private boolean isPad = false;

    /**
     * The watermark being edited; null while nothing is placed. It is replaced from the worker
     * thread in buildWatermarkInfo and read on the main thread.
     */
    private CollageInfo mCurrentCollageInfo;

    private final View.OnClickListener mAlignedListener = this::onAligned;

    /**
     * Shows the watermark in the preview and syncs the seek bars from the collage's stored alpha,
     * scale and angle. An existing DragView is reused and only gets a new image and flip;
     * otherwise a new one is built and wired. The seek bar updates are posted so they run after
     * the current layout pass.
     */
    private void initDrag(CollageInfo collage) {
        mMask.setVisibility(View.GONE);

        MediaObject media = collage.getMediaObject();
        // The container size in pixels lets the drag view turn its normalized rect into screen
        // coordinates.
        int[] point = new int[]{mContainer.getWidth(), mContainer.getHeight()};

        RectF mRectF = media.getShowRectF();
        mAlpha = media.getAlpha();
        mSize = collage.getDisf();

        mAngle = media.getShowAngle();

        mSbAngle.post(() -> updateAngleProgress());
        mSbAlpha.post(() -> updateAlphaProgress());

        if (mRectF == null || mRectF.isEmpty()) {
            // Fallback placement when none is stored: the top-left quarter, centre (0.25, 0.25).
            mRectF = new RectF(0, 0, 0.5f, 0.5f);
        }

        if (null != mDragView) {
            mDragView.setFlipType(media.getFlipType());
            mDragView.setImageStyle(collage.getThumbPath(), true);
        } else {
            // The angle is passed negated; saveParam stores -getRotateAngle(), so the sign
            // round-trips.
            mDragView = new DragView(mContainer.getContext(), (float) -media.getShowAngle(), collage.getDisf(), point, new PointF(
                    mRectF.centerX(), mRectF.centerY()), collage.getThumbPath(), media.getFlipType());
            mDragView.setControl(true);
            mDragView.setAlpha(mAlpha);
            mDragView.setDelListener(v -> onDragDelete(v));

            SIZE_MIN = mDragView.getMinScale();

            mDragView.setMirrorListener((v, type) -> onDragMirror(v, type));
            mDragView.setTouchListener(new DragView.OnTouchListener() {
                @Override
                public void onTouchUp() {
                    updateMixRect(false);
                }

                @Override
                public void onRectChange() {

                }

                @Override
                public void onZoomChange() {

                }
            });

            Log.e(TAG, "initDrag: >>> " + mIsFirst + " " + mDragView.getShowRectF());

            SubInfo subInfo = collage.getSubInfo();
            if (null != subInfo) {
                mDragView.setId(subInfo.getId());
            }

            // The preview container belongs to the host. It is cleared so that only this drag view
            // sits in it.
            mContainer.removeAllViews();
            mContainer.addView(mDragView);
            // First image after picking: it is centred and gets scale 0.9. With SIZE_MIN 0.3 the
            // seek bar would read (0.6 / 2.7) * 100 = 22.
            if (mIsFirst) {
                mIsFirst = false;
                mSize = 0.9f;
                mSbSize.setProgress((int) (((mSize - SIZE_MIN) / SIZE_RANGE) * 100));
                mDragView.setSize(mSize);
                PointF pointF = new PointF();
                pointF.set(0.5f, 0.5f);
                mDragView.update(pointF);
            }
        }

        // The image can change in the reuse branch, so the minimum scale is read again and the
        // size is raised to it if smaller.
        SIZE_MIN =mDragView.getMinScale();
        if (mSize < SIZE_MIN) {
            mSize = SIZE_MIN;
            mDragView.setSize(SIZE_MIN);
        }

        // Writes the initial placement back at once, so the param handler holds the watermark even
        // before the user touches it.
        updateMixRect(false);
        mSbSize.post(() -> updateSizeProgress());
    }


    private void onDragDelete(DragView dragView) {
        onDelete();
    }

    private void onDragMirror(DragView dragView, FlipType type) {
        updateMixRect(false);
    }

    private void initView() {
        // Despite its name, the panel bound here is ll_base, which is shown for the
        // size/angle/alpha controls and swapped with the position panel.
        mLlAlpha = $(R.id.ll_base);

        mSbSize = $(R.id.sb_size);
        mSbAngle = $(R.id.sb_angle);
        mSbAlpha = $(R.id.sb_alpha);

        mLlPosition = $(R.id.ll_position);
        mMask = $(R.id.mask);


        // 位置
        $(R.id.btn_left_top).setOnClickListener(mAlignedListener);
        $(R.id.btn_right_top).setOnClickListener(mAlignedListener);
        $(R.id.btn_left_bottom).setOnClickListener(mAlignedListener);
        $(R.id.btn_left_center).setOnClickListener(mAlignedListener);
        $(R.id.btn_right_center).setOnClickListener(mAlignedListener);
        $(R.id.btn_right_bottom).setOnClickListener(mAlignedListener);
        $(R.id.btn_center_top).setOnClickListener(mAlignedListener);
        $(R.id.btn_center_bottom).setOnClickListener(mAlignedListener);
        $(R.id.btn_center).setOnClickListener(mAlignedListener);

        $(R.id.btn_move_top).setOnClickListener(v -> onMove(v));
        $(R.id.btn_move_bottom).setOnClickListener(v -> onMove(v));
        $(R.id.btn_move_left).setOnClickListener(v -> onMove(v));
        $(R.id.btn_move_right).setOnClickListener(v -> onMove(v));

        $(R.id.tv_aligned).setVisibility(View.GONE);
        $(R.id.tv_nudge).setVisibility(View.GONE);

        // 大小
        mSbSize.setHidePrompt();
        mSbSize.setProgress((int) (((mSize - SIZE_MIN) / SIZE_RANGE) * 100));
        mSbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is mapped linearly onto [SIZE_MIN, SIZE_MIN + 2.7]. For example, 50 of
                // 100 with SIZE_MIN 0.3 gives 0.5 * 2.7 + 0.3 = 1.65. Only user drags resize the
                // view; programmatic setProgress calls only update mSize.
                mSize = ((progress / (seekBar.getMax() + 0.0f)) * SIZE_RANGE) + SIZE_MIN;

                if (fromUser && null != mDragView) {
                    mDragView.setSize(mSize);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The new value is saved on release, not on every progress tick.
            public void onStopTrackingTouch(SeekBar seekBar) {
                saveParam(false);
                mIsChange = true;
            }
        });

        // 角度
        mSbAngle.setHidePrompt();
        mSbAngle.setProgress((int) ((mAngle / 360f) * 100));
        mSbAngle.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is mapped to whole degrees 0..360. For example, 25 of 100 gives 90.
                mAngle = (int) ((progress / (seekBar.getMax() + 0.0f)) * 360);

                if (fromUser && null != mDragView) {
                    mDragView.setAngle(mAngle);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                saveParam(false);
                mIsChange = true;
            }
        });

        // 透明度
        mSbAlpha.setHidePrompt();
        mSbAlpha.setProgress((int) (mAlpha * 100));
        mSbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Alpha is the plain fraction of the bar. For example, 80 of 100 gives 0.8.
                mAlpha = progress / (seekBar.getMax() + 0.0f);

                if (fromUser && null != mDragView) {
                    mDragView.setAlpha(mAlpha);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                saveParam(false);
                mIsChange = true;
            }
        });


    }

    private void updateSizeProgress() {
        mSbSize.setProgress((int) (((mSize - SIZE_MIN) / SIZE_RANGE) * 100));
    }

    private void updateAngleProgress() {
        // Math.abs keeps the bar in range when the stored angle is negative. For example, -90
        // shows as 25.
        mSbAngle.setProgress(Math.abs((int) ((mAngle / 360f) * 100)));
    }

    private void updateAlphaProgress() {
        mSbAlpha.setProgress((int) (mAlpha * 100));
    }

    private void onConfirmClick(View view) {
        onBackPressed();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Pad layouts have their own confirm button and title; on other layouts confirmation comes
        // from the host.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_add_watermark, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_add_watermark, container, false);
        }
        mContainer = mListener.getContainer();
        if (isPad) {
            $(R.id.btnSure).setOnClickListener(v -> onConfirmClick(v));
            ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_watermark_add);
        }

        // initView must come before init, because init calls initDrag, which uses the seek bars
        // bound here.
        initView();
        init();// 初始化控件数据
        return mRoot;
    }

    /***
     * @param remove true 移除控件
     *               false 更新图片信息
     */
    private void updateMixRect(boolean remove) {
        // With a drag view present, its state is saved (and the view is removed if remove is true)
        // and the size/angle bars are refreshed from the collage. With no view, the param handler
        // is told there is no watermark. Either way, later calls pass false as the "unchanged"
        // flag.
        if (null != mDragView) {
            saveParam(remove);

            if (null == mCurrentCollageInfo) {
                // No collage to read from, so the size and angle bars go back to their starting
                // values.
                mSize = 0.2f;
                mAngle = 0;
                mSbSize.setProgress(0);
                mSbAngle.setProgress(0);
            } else {
                MediaObject mediaObject = mCurrentCollageInfo.getMediaObject();
                mSize = mCurrentCollageInfo.getDisf();
                mAngle = mediaObject.getShowAngle();
                mSbSize.setProgress((int) (((mSize - SIZE_MIN) / SIZE_RANGE) * 100));
                updateAngleProgress();
            }
        } else {
            mListener.getParamHandler().setWatermark(null, !mIsChange);
        }
        mIsChange = true;
    }

    /**
     * Nudges the watermark centre by 0.01 of the preview in the tapped direction. For example,
     * "top" moves a centre at y 0.5 to 0.49. The new position is then saved.
     */
    private void onMove(View v) {
        if (null != mDragView && !mDragView.getShowRectF().isEmpty()) {
            RectF rec = mDragView.getShowRectF();
            PointF pointF = new PointF();
            if (v.getId() == R.id.btn_move_top) {
                pointF.set(rec.centerX(), rec.centerY() - 0.01f);
            } else if (v.getId() == R.id.btn_move_bottom) {
                pointF.set(rec.centerX(), rec.centerY() + 0.01f);
            } else if (v.getId() == R.id.btn_move_left) {
                pointF.set(rec.centerX() - 0.01f, rec.centerY());
            } else if (v.getId() == R.id.btn_move_right) {
                pointF.set(rec.centerX() + 0.01f, rec.centerY());
            }
            mDragView.update(pointF);

            updateMixRect(false);
        }
    }

    /**
     * @param mixPath 生成缩略图
     */
    private void onMixItemAdd(MediaObject mixPath) {
        // Thumbnail creation does file work, so the collage is built off the main thread; the
        // result reaches the UI through mHandler.
        ThreadPoolUtils.executeEx(() -> buildWatermarkInfo(mixPath));
    }

    private void buildWatermarkInfo(MediaObject media) {
        String thumbPath;
        if (null != getContext()) {
            // The thumbnail is made from a copy with no flip and zero angle; the drag view applies
            // the flip type and angle itself, and the copy leaves the caller's media unchanged.
            MediaObject mediaObject = media.copy();
            mediaObject.setFlipType(FlipType.FLIP_TYPE_NONE);
            mediaObject.setShowAngle(0);
            thumbPath = Utils.fixThumb(getContext(), mediaObject);
        } else {
            thumbPath = null;
        }

        //init rect
        if (!isRunning || TextUtils.isEmpty(thumbPath)) {
            mCurrentCollageInfo = null;
            return;
        }

        RectF rectF = new RectF(0, 0, 0.5f, 0.5f);
        // Width is fixed at 0.5 and height follows the image aspect. For example, for 1920x1080:
        // 0.5 / (1920 / 1080) = 0.28125.
        rectF.bottom = rectF.width() / (media.getWidth() / (media.getHeight() + 0.0f));

        if (null != mLastRectF && !mLastRectF.isEmpty()) {
            // offsetTo sets left/top, so left = lastCenter - 0.25 centres the new rect on the
            // deleted one. For example, a last centre x of 0.6 gives left 0.35.
            rectF.offsetTo(mLastRectF.centerX() - rectF.centerX(), mLastRectF.centerY() - rectF.centerY());
        }

        media.setShowRectF(rectF);

        float duration = Utils.ms2s(mListener.getDuration());

        //设置开始结束时间及时间线
        media.setTimeRange(0, Math.min(media.getIntrinsicDuration(), duration));
        if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            media.setClearImageDefaultAnimation(true);
        }
        media.setTimelineRange(Utils.ms2s(mListener.getCurrentPosition()), duration);
        if (null == mCurrentCollageInfo) {
            // The SubInfo id is the media's hash code; initDrag uses it as the drag view's id.
            mCurrentCollageInfo = new CollageInfo(media, thumbPath, new SubInfo(
                    Utils.s2ms(media.getTimelineFrom()),
                    Utils.s2ms(media.getTimelineTo()),
                    media.hashCode()));
        } else {
            mCurrentCollageInfo.setMedia(media, thumbPath);
        }

        // Checked again because the fragment can stop while this method runs; the handler then
        // moves to the main thread.
        if (isRunning) {
            mHandler.sendEmptyMessage(MSG_THUMB);
        } else {
            mCurrentCollageInfo = null;
        }
    }

    private final int MSG_THUMB = 122;
    /**
     * Created without an explicit Looper, so messages run on the thread that constructs the
     * fragment; MSG_THUMB triggers onAdd and initDrag once the collage is ready.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_THUMB && null != mCurrentCollageInfo) {
                if (null != mWatermarkListener) {
                    mWatermarkListener.onAdd();
                }
                initDrag(mCurrentCollageInfo);
            }
            return false;
        }
    });

    /**
     * Starts picking a new image only when no watermark is placed; otherwise it only logs.
     */
    public void onWatermark() {
        mLlPosition.setVisibility(View.GONE);
        mLlAlpha.setVisibility(View.VISIBLE);
        if (null == mCurrentCollageInfo) {
            if (isPad) {
                mWatermarkListener.onAddWatermark();
            } else {
                // 600 is the request code handled in onActivityResult.
                SelectMediaActivity.replaceMedia(getContext(), 2, true, 600);
            }
        } else {
            Log.e(TAG, "onWatermark:  error: " + mCurrentCollageInfo);
        }
    }

    /**
     * Unlike onWatermark, this always opens the picker; editWatermark then carries the current
     * alpha, angle and size over to the new image.
     */
    public void onReplace() {
        mLlPosition.setVisibility(View.GONE);
        mLlAlpha.setVisibility(View.VISIBLE);
        if (isPad) {
            mWatermarkListener.onAddWatermark();
        } else {
            SelectMediaActivity.replaceMedia(getContext(), 2, true, 600);
        }
    }

    public void onPosition() {
        if (null == mLlPosition) {
            return;
        }
        mLlPosition.setVisibility(View.VISIBLE);
        mLlAlpha.setVisibility(View.GONE);
    }

    /**
     * Reads the rotation before setWatermark and then copies position, alpha, negated angle, flip
     * and scale from the drag view into the current collage. With remove set, the view is also
     * taken off the container and recycled, so later calls see mDragView as null.
     */
    private void saveParam(boolean remove) {
        if (mDragView != null) {
            int angle = mDragView.getRotateAngle();
            mListener.getParamHandler().setWatermark(mCurrentCollageInfo, !mIsChange);

            if (null != mCurrentCollageInfo) {
                MediaObject mediaObject = mCurrentCollageInfo.getMediaObject();

                mediaObject.setShowRectF(mDragView.getSrcRectF());// 获取当前的位置信息
                mediaObject.setAlpha(mAlpha);// 获取当前透明度
                mediaObject.setShowAngle(-angle);// 获取当前的角度
                mediaObject.setFlipType(mDragView.getFlipType());// 获取镜像

                mCurrentCollageInfo.setDisf(mDragView.getDisf());
            }
            if (remove) {
                mContainer.removeView(mDragView);
                mDragView.recycle();
                mDragView = null;
            }
        }
    }

    /**
     * Does nothing unless the view is built and a watermark is placed. Otherwise it keeps the
     * source rect for the next image, drops the drag view, clears the watermark in the param
     * handler through updateMixRect, and shows the mask again.
     */
    public void onDelete() {
        if (null == mLlPosition || null == mCurrentCollageInfo) {
            Log.e(TAG, "onDelete: " + mLlPosition + " " + mCurrentCollageInfo);
            return;
        }
        mLastRectF = mDragView.getSrcRectF();
        mContainer.removeView(mDragView);
        mDragView.recycle();
        mDragView = null;
        updateMixRect(false);
        mMask.setVisibility(View.VISIBLE);
        mCurrentCollageInfo = null;

        if (null != mWatermarkListener) {
            mWatermarkListener.onDelete();
        }
    }

    /**
     * Receives the cropped scene and uses only its first media. It applies the current alpha and
     * angle to it, and the current scale to the existing collage, before the rebuild. A null scene
     * ends editing.
     */
    public void editWatermark(Scene scene) {
        mRoot.setVisibility(View.VISIBLE);

        if (null != scene) {
            MediaObject mediaObject = scene.getAllMedia().get(0);
            mediaObject.setAlpha(mAlpha);// 获取当前透明度
            mediaObject.setShowAngle(mAngle);// 获取当前的角度
            if (null != mCurrentCollageInfo) {
                mCurrentCollageInfo.setDisf(mSize);
            }
            onMixItemAdd(mediaObject);
        } else {
            onBackPressed();
        }
    }

    public static WatermarkAddFragment newInstance() {
        return new WatermarkAddFragment();
    }


    public void init() {
        if (null == mListener) {
            return;
        }

        mLlPosition.setVisibility(View.GONE);
        mLlAlpha.setVisibility(View.VISIBLE);

        // An existing watermark is removed from the editor video while it is edited as a drag
        // view, and a copy is edited; onBack inserts the saved one again.
        CollageInfo collageInfo = mListener.getParamHandler().getWatermark();
        if (null != collageInfo) {
            DataManager.removeWatermark(mListener.getEditorVideo(), collageInfo);// 删除水印
            mListener.getEditor().refresh();
            mCurrentCollageInfo = new CollageInfo(collageInfo);
            mCurrentCollageInfo.setMedia(collageInfo.getMediaObject(), collageInfo.getThumbPath());
        }

        if (null != mCurrentCollageInfo) {
            mIsFirst = false;
            initDrag(mCurrentCollageInfo);// 拖拽操作

        } else {
            // Nothing to show until an image is picked, so the panel stays invisible;
            // editWatermark makes it visible again.
            mRoot.setVisibility(View.INVISIBLE);
            if (isPad) {
                mWatermarkListener.onAddWatermark();
            } else {
                SelectMediaActivity.replaceMedia(getContext(), 2, false, 600);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 614 returns from cropping and 600 returns from media picking.
        if (requestCode == 614) {
            // If cropping is cancelled, editing continues when a watermark already exists;
            // otherwise the fragment leaves.
            if (resultCode == Activity.RESULT_OK && data != null) {
                editWatermark(data.getParcelableExtra("intent_extra_scene"));
            } else if (mCurrentCollageInfo == null) {
                onBackPressed();
            }
        } else if (requestCode == 600) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("album_result");
                if (paths != null && paths.size() > 0) {
                    try {
                        // Only the first picked path is used. A successful pick goes on to
                        // cropping and returns early; every failure path leaves through
                        // onBackPressed.
                        MediaObject mediaObject = new MediaObject(paths.get(0));
                        mediaObject.setClearImageDefaultAnimation(true);
                        Scene scene = VirtualVideo.createScene();
                        scene.addMedia(mediaObject);
                        CropRotateMirrorActivity.onCropEdit(getContext(), scene, false, 614);
                        return;
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
            onBackPressed();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the next save is marked as unchanged.
        if (!hidden) {
            mIsChange = false;
        }
    }

    @Override
    public int onBackPressed() {
        if (null != mWatermarkListener) {
            mWatermarkListener.onBack();
        }
        return -1;
    }

    /**
     * Saves and removes the drag view, then reads the saved watermark back from the param handler.
     * Its timeline is stretched to 0..video duration, and it is inserted into the editor video
     * before the host is told to finish.
     */
    public void onBack() {
        updateMixRect(true);

        mCurrentCollageInfo = mListener.getParamHandler().getWatermark();
        if (null != mCurrentCollageInfo) {
            mCurrentCollageInfo.fixMediaLine(0, Utils.ms2s(mListener.getDuration()));
            DataManager.insertWatermark(mListener.getEditorVideo(), mCurrentCollageInfo);
        }
        mCurrentCollageInfo = null;

        mListener.onSure(false);
        mMask.setVisibility(View.VISIBLE);

    }

    /**
     * Moves the centre so the rect touches the chosen edges, using half its size. For example, for
     * a rect spanning x 0.2..0.6, left gives centre 0.2 and right gives 1 + 0.4 - 0.6 = 0.8. The
     * centre buttons use 0.5 on that axis.
     */
    private void onAligned(View view) {
        if (null != mDragView && !mDragView.getShowRectF().isEmpty()) {
            RectF rec = mDragView.getShowRectF();
            PointF pointF = new PointF();

            if (view.getId() == R.id.btn_left_top) {
                pointF.set(rec.centerX() - rec.left, rec.centerY() - rec.top);

            } else if (view.getId() == R.id.btn_right_top) {
                pointF.set((1 + rec.centerX()) - rec.right, rec.centerY() - rec.top);

            } else if (view.getId() == R.id.btn_left_center) {
                pointF.set(rec.centerX() - rec.left, 0.5f);

            } else if (view.getId() == R.id.btn_right_center) {
                pointF.set((1 + rec.centerX()) - rec.right, 0.5f);

            } else if (view.getId() == R.id.btn_left_bottom) {
                pointF.set(rec.centerX() - rec.left, (1 + rec.centerY()) - rec.bottom);

            } else if (view.getId() == R.id.btn_right_bottom) {
                pointF.set((1 + rec.centerX()) - rec.right, (1 + rec.centerY()) - rec.bottom);

            } else if (view.getId() == R.id.btn_center_top) {
                pointF.set(0.5f, rec.centerY() - rec.top);

            } else if (view.getId() == R.id.btn_center_bottom) {
                pointF.set(0.5f, (1 + rec.centerY()) - rec.bottom);
            } else if (view.getId() == R.id.btn_center) {
                pointF.set(0.5f, 0.5f);

            }
            mDragView.update(pointF);
            updateMixRect(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending MSG_THUMB so initDrag can't run after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setWatermarkListener(OnWatermarkListener watermarkListener) {
        mWatermarkListener = watermarkListener;
    }

    /**
     * Callbacks to the screen that hosts this fragment: leaving, deleting, asking for a new image
     * on pad layouts, and a watermark having been added.
     */
    public interface OnWatermarkListener {

        void onBack();

        void onDelete();

        void onAddWatermark();

        void onAdd();
    }
}
