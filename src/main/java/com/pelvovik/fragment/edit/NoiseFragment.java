/*
 * Sets a noise-suppression level, chosen from five steps, on one of three targets: a standalone
 * SoundInfo, a collage's media, or the first media of the current scene. setSoundInfo and
 * setCollageInfo each clear the other targets, and switchScene picks the scene media only when
 * neither is set, so at most one target is active. Slider changes go through onSwitch, which saves
 * one undo step per showing and then writes the level. The host must implement
 * VideoHandlerListener.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.ui.edit.ListSeekBarView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.util.ArrayList;

public class NoiseFragment extends BaseFragment {

    private VideoHandlerListener mListener;

    /**
     * Whether an undo step has been saved since the panel was last shown. onHiddenChanged resets
     * it on each show.
     */
    private boolean mIsChange = false;
    private MediaObject mMediaObject;
    private SoundInfo mSoundInfo;
    private CollageInfo mCollageInfo;
    private ListSeekBarView mLsbNoise;
    /**
     * Covers the slider when the scene's first media is an image.
     */
    private View mMask;

    private boolean isPad = false;

    /**
     * The setters may run before the view exists and then only store the target, so this applies
     * the stored target to the new slider. The priority order is sound, then collage, then scene.
     */
    private void init() {
        if (mSoundInfo != null) {
            setSoundInfo(mSoundInfo);
        } else if (mCollageInfo != null) {
            setCollageInfo(mCollageInfo);
        } else {
            switchScene();
        }
    }

    private void initView() {
        mMask = $(R.id.mask);
        mLsbNoise = (ListSeekBarView) $(R.id.lsb_noise);

        // Five labels with index 2 selected at first. onSwitch stores the slider index, not the
        // label text, and the stored level is shown again through setIndex.
        ArrayList<String> datas = new ArrayList<>();
        datas.add("1");
        datas.add("2");
        datas.add("3");
        datas.add("4");
        datas.add("5");
        mLsbNoise.setData(datas, 2);
        mLsbNoise.setTextSize(CoreUtils.dpToPixel(16f));
        mLsbNoise.setSeparation(10);
        mLsbNoise.setListener(new ListSeekBarView.OnListSeekBarListener() {
            @Override
            public void onChange(int index, String text) {
                onSwitch(index);
            }
        });
    }

    public static NoiseFragment newInstance() {
        NoiseFragment fragment = new NoiseFragment();
        return fragment;
    }


    /**
     * The first change after the panel is shown saves an undo step before any value changes. A
     * different step code is used for each target. Media objects are refreshed so the level takes
     * effect, while the SoundInfo only stores it.
     */
    private void onSwitch(int index) {
        if (!mIsChange) {
            mIsChange = true;
            if (mMediaObject != null) {
                mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_noise), 1);
            } else if (mCollageInfo != null) {
                mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_noise), 5);
            } else if (mSoundInfo != null) {
                mListener.getParamHandler().onSaveStep(getString(R.string.prompt_adjust_noise), 34);
            }
        }
        if (mMediaObject != null) {
            mMediaObject.setMusicNsLevel(index);
            mMediaObject.refresh();
        } else if (mCollageInfo != null) {
            mCollageInfo.getMediaObject().setMusicNsLevel(index);
            mCollageInfo.getMediaObject().refresh();
        } else if (mSoundInfo != null) {
            mSoundInfo.setMusicNsLevel(index);
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement VideoHandlerListener.
        mListener = (VideoHandlerListener) context;
    }

    /**
     * Closes the panel and, on phones, re-selects the edited sound or collage. It then clears all
     * targets, so the next show falls back to the scene unless a setter runs again.
     */
    @Override
    public int onBackPressed() {
        mListener.onSure(false);
        if (mSoundInfo != null && !isPad) {
            mListener.onSelectData(mSoundInfo.getId());
        } else if (mCollageInfo != null && !isPad) {
            mListener.onSelectData(mCollageInfo.getId());
        }

        mMediaObject = null;
        mSoundInfo = null;
        mCollageInfo = null;
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Chooses between the pad and phone layouts, which must both contain the mask, slider,
        // confirm button and title.
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_noise, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.fragment_edit_noise, container, false);
        }

        $(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_noise);

        initView();
        init();

        return mRoot;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On each show, the undo flag is reset and the slider is reloaded from the current target.
        if (!hidden) {
            mIsChange = false;
            if (mSoundInfo != null) {
                setSoundInfo(mSoundInfo);
            } else if (mCollageInfo != null) {
                setCollageInfo(mCollageInfo);
            } else {
                switchScene();
            }

        }
    }

    /**
     * Makes the collage's media the target. The slider updates now only if the view exists;
     * otherwise init applies it later.
     */
    public void setCollageInfo(CollageInfo collageInfo) {
        this.mCollageInfo = collageInfo;
        mMediaObject = null;
        mSoundInfo = null;
        if (mLsbNoise != null) {
            mLsbNoise.setIndex(collageInfo.getMediaObject().getMusicNsLevel());
        }
    }

    /**
     * Makes the sound the target. The mask is hidden, since audio can always be adjusted.
     */
    public void setSoundInfo(SoundInfo soundInfo) {
        this.mSoundInfo = soundInfo;
        mMediaObject = null;
        mCollageInfo = null;
        if (mLsbNoise != null) {
            mMask.setVisibility(View.GONE);
            mLsbNoise.setIndex(soundInfo.getMusicNsLevel());
        }
    }


    @Override
    public void switchScene() {
        if (mSoundInfo != null || mCollageInfo != null) {
            return;
        }
        mMediaObject = null;
        Scene scene = mListener.getCurrentScene();
        if (scene != null) {
            if (mLsbNoise != null) {
                mMediaObject = (MediaObject) scene.getAllMedia().get(0);
                if (mMediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    mMask.setVisibility(View.VISIBLE);
                } else {
                    mMask.setVisibility(View.GONE);
                    mLsbNoise.setIndex(mMediaObject.getMusicNsLevel());
                }
            }
        }
    }

}
