/*
 * Fragment that drives an opacity slider. In edit mode 5 the target is a picture-in-picture item;
 * otherwise it is the first media of the current scene. onAttach takes the host as the listener
 * and builds a keyframe handler. onCreateView inflates a pad or phone layout, then initView wires
 * the slider and seeds it from the target's current alpha. Dragging maps progress to an alpha from
 * 0 to 1 and writes it to the live media object with a keyframe, or to the owning item when that
 * item is hidden. setPip and switchScene re-sync the slider with a new target.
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
import com.pelvovik.handler.edit.EditKeyframeHandler;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.ui.ExtSeekBar2;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

/**
 * @Description 透明度
 */
public class AlphaFragment extends BaseFragment {

    private ExtSeekBar2 mSbAlpha;
    /**
     * Host context cast in onAttach, so the host must implement VideoHandlerListener or attaching
     * throws ClassCastException.
     */
    private VideoHandlerListener mListener;
    /**
     * Set through setPip; initView reads it without a null check in mode 5, so it must be set
     * before the view is created in that mode.
     */
    private CollageInfo mPipObject;
    /**
     * Scene cache filled lazily on the first drag and cleared by switchScene.
     */
    private Scene mScene;

    private EditKeyframeHandler mKeyframeHandler;

    /**
     * True once an undo step has been saved for this showing, so a session of drags records one
     * step rather than one per touch.
     */
    private boolean mIsChange = false;


    private void onSureClick(View view) {
        mListener.onSure(false);
    }

    private void initView() {
        mSbAlpha = ((ExtSeekBar2) $(R.id.sb_alpha));
        mSbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {

                    // The 1.0f factor avoids integer division; for example, progress 50 with max
                    // 100 gives 0.5.
                    float alpha = 1.0f * progress / mSbAlpha.getMax();

                    // 编辑模式 5：画中画
                    if (mListener.getParamHandler().getEditMode() == 5) {
                        if (mPipObject != null) {
                            // A visible item gets the alpha on its media object plus a keyframe
                            // and refresh; a hidden item only stores the value on the CollageInfo.
                            if (mPipObject.isVisible()) {
                                mPipObject.getMediaObject().setAlpha(alpha);

                                // 透明度关键帧
                                if (mKeyframeHandler != null) {
                                    mKeyframeHandler.addKeyframePIP(mPipObject, true);
                                    mPipObject.getMediaObject().refresh();
                                }
                            } else {
                                mPipObject.setAlpha(alpha);
                            }

                        }
                    } else {
                        if (mScene == null) {
                            mScene = mListener.getCurrentScene();
                        }
                        // Only the first media of the scene is edited; an empty media list would
                        // throw here.
                        MediaObject imageObject = mScene.getAllMedia().get(0);
                        VideoOb clipObject = (VideoOb) imageObject.getTag();
                        // A media object with no VideoOb tag is treated like a visible clip.
                        if (clipObject == null || clipObject.isVisible()) {
                            imageObject.setAlpha(alpha);

                            // 透明度关键帧
                            if (mKeyframeHandler != null) {
                                // The keyframe is placed at the listener's current index time.
                                mKeyframeHandler.addKeyframeMedia(imageObject, mListener.getIndexTime(), true);
                                imageObject.refresh();
                            }
                        } else {
                            clipObject.setAlpha(alpha);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mListener.onVideoPause();
                if (!mIsChange) {
                    mIsChange = true;
                    if (mListener.getParamHandler().getEditMode() == 5) {
                        if (mPipObject != null) {
                            // The step is saved only when a picture-in-picture item exists; the
                            // second argument is 5 here and 1 for scene edits.
                            mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_alpha), 5);
                        }
                    } else {
                        mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_alpha), 1);
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        float alpha;
        if (mListener.getParamHandler().getEditMode() == 5) {
            alpha = mPipObject.isVisible() ? mPipObject.getMediaObject().getAlpha() : mPipObject.getAlpha();
        } else {
            MediaObject imageObject = mListener.getCurrentScene().getAllMedia().get(0);
            VideoOb clipObject = (VideoOb) imageObject.getTag();
            alpha = clipObject == null || clipObject.isVisible() ? imageObject.getAlpha() : clipObject.getAlpha();
        }

        // Posted to the slider's queue so progress is applied after the view is attached, not
        // during creation.
        mSbAlpha.post(() -> setProgressFraction(alpha));
    }

    private void setProgressFraction(float alpha) {
        // The cast truncates: alpha 0.555 with max 100 gives progress 55.
        mSbAlpha.setProgress((int) (alpha * mSbAlpha.getMax()));
    }

    public static AlphaFragment newInstance() {
        return new AlphaFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (VideoHandlerListener) context;
        mKeyframeHandler = new EditKeyframeHandler(mListener);
    }

    @Override
    public int onBackPressed() {
        // Back behaves like the confirm button, closing through onSure(false).
        mListener.onSure(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (SdkEntry.getSdkService().getUIConfig().isPad()) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_alpha, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_alpha, container, false);
        }
        $(R.id.btnSure).setOnClickListener((View view) -> onSureClick(view));
        ((TextView) $(R.id.tvTitle)).setText(R.string.subtitle_alpha);
        initView();
        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reset on reshowing so the next drag saves a fresh undo step.
            mIsChange = false;
        }
    }

    public void setPip(CollageInfo pipObject) {
        this.mPipObject = pipObject;
        // Without a view yet, only the field is stored and initView reads the alpha later.
        if (mSbAlpha != null) {
            float alpha = mPipObject.isVisible() ? mPipObject.getMediaObject().getAlpha() : mPipObject.getAlpha();
            mSbAlpha.setProgress((int) (alpha * mSbAlpha.getMax()));
        }
    }

    @Override
    public void switchScene() {
        // Cleared even when no view exists, so the next drag fetches the current scene again.
        mScene = null;
        if (mSbAlpha != null) {
            mIsChange = false;
            mScene = mListener.getCurrentScene();
            MediaObject imageObject = mScene.getAllMedia().get(0);
            VideoOb clipObject = (VideoOb) imageObject.getTag();
            float alpha = clipObject == null || clipObject.isVisible() ? imageObject.getAlpha() : clipObject.getAlpha();
            mSbAlpha.setProgress((int) (alpha * mSbAlpha.getMax()));
        }
    }
}
