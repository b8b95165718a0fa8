/*
 * Shows a 0 to 100 bar for one media's mix factor. setScene or setCollageInfo picks the media, and
 * setMedia stores it and moves the bar if the view exists. onCreateView moves the bar again from
 * the stored media, so the media can be set before or after the view is built. Each user drag
 * writes its value straight into the media. A touch start asks the listener to pause, and the
 * confirm button calls onSure.
 */
package com.pelvovik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.model.CollageInfo;

/** The volume (0..100) of one media: a scene's or a picture-in-picture's; the preview pauses while it changes. */
public class VolumeNewFragment extends BaseFragment {
    public interface OnVolumeListener {
        void onSure();

        void onPause();
    }

    private OnVolumeListener mListener;
    private MediaObject mMediaObject;
    private SeekBar mSbVolume;

    public static VolumeNewFragment newInstance() {
        return new VolumeNewFragment();
    }

    public void setListener(OnVolumeListener listener) {
        mListener = listener;
    }

    public void setScene(Scene scene) {
        // Only the scene's first media is edited; the scene stands for it.
        setMedia(scene.getAllMedia().get(0));
    }

    public void setCollageInfo(CollageInfo collageInfo) {
        setMedia(collageInfo.getMediaObject());
    }

    private void setMedia(MediaObject mediaObject) {
        mMediaObject = mediaObject;
        // Before onCreateView the bar does not exist yet, so the value is applied there from
        // mMediaObject instead.
        if (mSbVolume != null) {
            mSbVolume.setProgress(mediaObject.getMixFactor());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_volume_new, container, false);
        ((TextView) $(R.id.tvTitle)).setText(R.string.volume);
        mSbVolume = $(R.id.sb_volume);
        // The bar uses the mix factor's own scale, so progress 80 is written as mix factor 80 with
        // no conversion.
        mSbVolume.setMax(100);
        if (mMediaObject != null) {
            mSbVolume.setProgress(mMediaObject.getMixFactor());
        }
        mSbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from code in setMedia or onCreateView arrives with fromUser false,
                // so only drags change the media.
                if (fromUser && mMediaObject != null) {
                    mMediaObject.setMixFactor(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // mListener is called without a null check here and on the confirm button, so
                // setListener must come before the user touches the panel.
                mListener.onPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        $(R.id.btnSure).setOnClickListener(v -> mListener.onSure());
        return mRoot;
    }

    @Override
    public int onBackPressed() {
        // Returning 0 lets the host close the panel on back; the media keeps whatever volume was
        // last dragged.
        return 0;
    }
}
