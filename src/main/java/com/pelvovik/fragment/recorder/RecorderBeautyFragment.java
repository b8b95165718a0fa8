/*
 * Three bars share one listener. The skin bar sends a new SkinBeauty strength. Either face bar
 * sends both face values, read from the two bars, so each send carries the full face state. The
 * host activity must implement OnRecorderFragmentListener, which is cast in onAttach. The beauty
 * listener is optional and checked at each event, while confirm and back both call onSure.
 */
package com.pelvovik.fragment.recorder;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.model.BeautyFaceInfo;
import com.alvaza.models.VisualFilterConfig;

/**
 * The camera's beauty panel: skin smoothing, bigger eyes and a thinner face (each 0 to 1). A drag
 * pauses what plays while it lasts.
 */
public class RecorderBeautyFragment extends BaseFragment {
    private OnBeautyListener mBeautyListener;
    private OnRecorderFragmentListener mListener;
    private SeekBar mSbBeauty, mSbBigEye, mSbFaceLift;

    public interface OnBeautyListener {
        void videoStart();

        void videoPause();

        void onBeauty(VisualFilterConfig.SkinBeauty config);

        /**
         * @param chinInfo the rest of the face's shape (this panel sets none: null)
         */
        void onFiveSense(float enlargeEye, float thinFace, BeautyFaceInfo chinInfo);
    }

    public static RecorderBeautyFragment newInstance() {
        return new RecorderBeautyFragment();
    }

    public void setBeautyListener(OnBeautyListener listener) {
        mBeautyListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the activity does not implement the interface,
        // so the panel can only be attached to such an activity.
        mListener = (OnRecorderFragmentListener) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recorder_beauty;
    }

    @Override
    public void initView(View view) {
        mSbBeauty = $(R.id.sb_beauty);
        mSbBigEye = $(R.id.sb_bigeye);
        mSbFaceLift = $(R.id.sb_facelift);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made from code are ignored, so only the user's drags reach the camera.
                if (mBeautyListener == null || !fromUser) {
                    return;
                }
                if (seekBar == mSbBeauty) {
                    // Progress is read as hundredths: 40 becomes strength 0.4.
                    mBeautyListener.onBeauty(new VisualFilterConfig.SkinBeauty(progress / 100f));
                } else {
                    // Both face values are read from their bars whichever one moved: eyes at 30
                    // and face at 70 send 0.3 and 0.7.
                    mBeautyListener.onFiveSense(mSbBigEye.getProgress() / 100f, mSbFaceLift.getProgress() / 100f, null);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null) {
                    mBeautyListener.videoPause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null) {
                    mBeautyListener.videoStart();
                }
            }
        };
        mSbBeauty.setOnSeekBarChangeListener(listener);
        mSbBigEye.setOnSeekBarChangeListener(listener);
        mSbFaceLift.setOnSeekBarChangeListener(listener);
        $(R.id.iv_sure).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public int onBackPressed() {
        mListener.onSure();
        // Returning 0 lets the host let the panel go after onSure.
        return 0;
    }
}
