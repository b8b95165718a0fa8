/*
 * Lets the user set how long a still picture lasts, either for the first media of the current
 * scene or for one collage's media object, using a seek bar mapped onto 0..mMaxDuration.
 * switchScene or setCollageInfo picks the target, and restore loads its duration into the
 * thumbnail view and the seek bar. A mask covers the controls when the scene's first media is a
 * video or no target is set. Drags write the new duration straight into the MediaObject, and the
 * end of a drag pushes the change to the editor and may move the playhead. onSaveStep records one
 * undo step per showing of the panel, and apply-all copies the current duration to every image.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.DataManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.ui.ExtSeekBar2;
import com.pelvovik.ui.edit.ThumbNailView;
import com.pelvovik.utils.Utils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.util.ArrayList;

public class PictureDurationFragment extends BaseFragment {

    private VideoHandlerListener mListener;
    /**
     * Default top of the seek bar range; restore raises mMaxDuration above it when a scene's media
     * is already longer.
     */
    private static final int MAX_DURATION = 60;

    private Scene mScene;
    private CollageInfo mCollageInfo;
    private MediaObject mMediaObject;
    /**
     * Upper end of the seek bar range. For a collage target it keeps whatever value was last set,
     * because restore only updates it for scenes.
     */
    private float mMaxDuration = MAX_DURATION;
    /**
     * Set by onSaveStep after its first call, so a whole drag or an apply-all records a single
     * undo step. It is cleared in onHiddenChanged.
     */
    private boolean mIsChange = false;
    //view
    private View mMask;
    private ThumbNailView mThumbNailView;
    private ExtSeekBar2 mSeekBar2;
    private TextView mBtnApply;

    private boolean isPad = false;

    private void onSureClick(View v) {
        onBackPressed();
    }

    /**
     * 应用到所有图片
     */
    private void appAll() {
        // The undo step is saved before any media object is changed.
        onSaveStep();
        float duration = mMediaObject.getDuration();

        // Ends as the middle of the edited picture on the timeline. For example, if it is the
        // second scene, the first scene lasts 3 and the duration is 4, then current = 3 + 4 / 2 =
        // 5. It stays 0 when no scene matches.
        float current = 0;
        if (mScene != null) {
            float time = 0;
            for (Scene scene : mListener.getSceneList()) {
                // Only the first media of each scene is checked and changed, so each scene is
                // assumed to hold at least one media.
                MediaObject mediaObject = scene.getAllMedia().get(0);
                if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    mediaObject.setIntrinsicDuration(duration);
                    if (mMediaObject.getId() == mediaObject.getId())
                        current = time + duration / 2f;
                }
                // Advances to the next scene's start using every scene's duration, including
                // non-image scenes.
                time += scene.getDuration();
            }
            mListener.onRefresh(true);
            mListener.onSeekTo(Utils.s2ms(current), true);
            mListener.freshDataGroup();
        } else if (mCollageInfo != null) {
            ArrayList<CollageInfo> collageList = mListener.getParamHandler().getCollageList();
            for (CollageInfo info : collageList) {
                MediaObject mediaObject = info.getMediaObject();
                if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    mediaObject.setIntrinsicDuration(duration);
                    // The collage keeps its timeline start and its end moves to start + duration.
                    // For example, a start of 2 with duration 3 gives the range 2..5.
                    mediaObject.setTimelineRange(mediaObject.getTimelineFrom(), mediaObject.getTimelineFrom() + duration);
                }
            }
            // The whole updated collage list is pushed to the editor in a single call.
            DataManager.updateCollage(mListener.getEditorVideo(), collageList);
        }

        onToast(getString(R.string.set_to_all));
    }


    private void onApplyAllClick(View v) {
        appAll();
    }


    private void init() {
        if (mCollageInfo == null) {
            switchScene();
        }
        restore();
    }

    private void initView() {

        mThumbNailView = $(R.id.thumb);
        mMask = $(R.id.mask);
        mSeekBar2 = $(R.id.sb_duration);
        mSeekBar2.setMin(true);
        mSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Filled by onStartTrackingTouch from getIndexTime. It is read as time[0] and time[1]
            // in onStopTrackingTouch, under the same edit mode 1 and scene condition.
            int[] time;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change data, so the programmatic setProgress in restore does not
                // write back a rounded duration.
                if (fromUser) {
                    onSaveStep();
                    // Maps progress linearly onto 0..mMaxDuration with a floor of 0.1. For
                    // example, with getMax 1000 and mMaxDuration 60, progress 250 gives 15, and
                    // progress 0 gives 0.1 instead of 0.
                    float duration = Math.max(progress * 1f / mSeekBar2.getMax() * mMaxDuration, 0.1f);
                    if (mScene != null) {
                        mMediaObject.setIntrinsicDuration(duration);
                    } else if (mCollageInfo != null) {
                        mMediaObject.setIntrinsicDuration(duration);
                        mMediaObject.setTimelineRange(mMediaObject.getTimelineFrom(), mMediaObject.getTimelineFrom() + duration);
                    }
                    mThumbNailView.fresh();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener.getParamHandler().getEditMode() == 1) {
                    if (mScene != null) {
                        // Before the drag, the scene is pushed to the editor, the index times are
                        // captured and playback is paused.
                        mListener.getEditorVideo().updateScene(mScene);
                        time = mListener.getIndexTime();
                        mListener.onVideoPause();
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int editMode = mListener.getParamHandler().getEditMode();
                if (editMode == 1) {
                    if (mScene != null) {
                        mListener.getEditorVideo().updateScene(mScene);
                        int duration = Utils.s2ms(mMediaObject.getDuration());
                        mListener.onSpeed(false, null);

                        // Seeks to 50 before the new end only when that end lies more than 50
                        // before time[1]. For example, time {1000, 5000} with duration 2000 gives
                        // 3000 < 4950, so it seeks to 2950.
                        if (time[0] + duration < time[1] - 50)
                            mListener.onSeekTo(time[0] + duration -
                                    50, true);
                    }
                } else if (editMode == 5) {
                    if (mCollageInfo != null) {
                        // If the playhead is past the collage's new timeline end, it is moved to
                        // 50 before that end. The collage is then written back and the data group
                        // refreshed.
                        int duration = Utils.s2ms(mMediaObject.getTimelineTo());
                        if (duration < mListener.getCurrentPosition())
                            mListener.onSeekTo(duration - 50, false);
                        DataManager.upInsertCollage(mListener.getEditorVideo(), mCollageInfo);
                        mListener.freshDataGroup();
                    }
                }
            }
        });
    }

    public static PictureDurationFragment newInstance() {
        return new PictureDurationFragment();
    }

    private void onSaveStep() {
        // mIsChange is set even when no step was saved (another edit mode, or mode 5 without a
        // collage), so later calls in this session do nothing.
        if (!mIsChange) {
            EditDataHandler editDataHandler = mListener.getParamHandler();
            int editMode = editDataHandler.getEditMode();
            if (editMode == 1) {
                editDataHandler.onSaveStep(getString(R.string.prompt_adjust_duration), 1);
            } else if (editMode == 5) {
                if (mCollageInfo != null)
                    editDataHandler.onSaveStep(getString(R.string.prompt_adjust_duration), 5);
            }
            mIsChange = true;
        }
    }

    /**
     * 还原
     */
    private void restore() {
        // mMask is null until initView has run, so calls to switchScene made before the view
        // exists are ignored.
        if (mMask == null)
            return;
        float duration = 0;

        if (mScene != null) {
            mMediaObject = (MediaObject) mScene.getAllMedia().get(0);
            // A video first media shows the mask. Apply-all is visible exactly when the mask is
            // hidden.
            mMask.setVisibility(mMediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE ? View.VISIBLE : View.GONE);
            mBtnApply.setVisibility(mMask.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            // For example, a 90 media gives a range of 90, while a 20 media keeps 60.
            mMaxDuration = Math.max(mMediaObject.getDuration(), MAX_DURATION);
            duration = mMediaObject.getDuration();
        } else if (mCollageInfo != null) {
            mMask.setVisibility(View.GONE);
            mBtnApply.setVisibility(View.VISIBLE);
            mMediaObject = mCollageInfo.getMediaObject();
            duration = mCollageInfo.getMediaObject().getDuration();
        } else {
            // With no target the panel is masked and the seek bar keeps its old values.
            mMask.setVisibility(View.VISIBLE);
            mBtnApply.setVisibility(View.GONE);
            return;
        }

        mThumbNailView.setMediaObject(mCollageInfo != null, mMediaObject);

        mSeekBar2.setProportion(1000 * 1f / mMaxDuration);
        // Inverse of the mapping in onProgressChanged, truncated to int. For example, duration 15
        // of 60 with getMax 1000 gives 250.
        mSeekBar2.setProgress((int) (duration / mMaxDuration * mSeekBar2.getMax()));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VideoHandlerListener, or this cast throws
        // ClassCastException.
        mListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        // The target is cleared so the panel has none until switchScene or setCollageInfo sets a
        // new one.
        mCollageInfo = null;
        mScene = null;
        mListener.onSure(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad)
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_picture_duration, container, false);
        else
            mRoot = inflater.inflate(R.layout.fragment_edit_picture_duration, container, false);

        $(R.id.btnSure).setOnClickListener(v -> onSureClick(v));
        ((TextView) $(R.id.tvTitle)).setText(R.string.vemultitrack_picture_duration);
        mBtnApply = $(R.id.btnApplyAll);
        mBtnApply.setOnClickListener(v -> onApplyAllClick(v));
        initView();
        // init runs after initView because restore needs the views and mBtnApply.
        init();
        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each new showing starts a fresh undo step, then reloads the target's values.
            mIsChange = false;
            restore();
        }
    }

    public void setCollageInfo(CollageInfo collageInfo) {
        // A collage target replaces any scene target. restore picks it up on the next showing.
        mScene = null;
        mCollageInfo = collageInfo;
    }

    @Override
    public void switchScene() {
        // The current scene is adopted only in edit mode 1 with a listener and isNoPreview true;
        // otherwise the existing target is kept and just redrawn.
        if (mListener != null && mListener.isNoPreview() && mListener.getParamHandler().getEditMode() == 1) {
            mCollageInfo = null;
            Scene scene = mListener.getCurrentScene();
            mScene = scene;
        }
        restore();
    }
}
