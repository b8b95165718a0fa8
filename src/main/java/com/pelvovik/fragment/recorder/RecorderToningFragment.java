/*
 * Keeps one IMediaParamImp whose brightness, contrast and saturation are set from three bars.
 * After every change it hands that same object to the listener, so the listener always sees all
 * three values. The tab row shows only when newInstance got hideTabs false, and its two buttons
 * only forward to the listener. The host activity must implement OnRecorderFragmentListener, and
 * confirm or back calls its onSure.
 */
package com.pelvovik.fragment.recorder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.utils.IMediaParamImp;

/**
 * The camera's colour adjustment (调色): brightness, contrast and saturation, handed on at each
 * change; its tabs lead back to the filters (onFilter) or stay here (onToning).
 */
public class RecorderToningFragment extends BaseFragment {
    private static final String SHOW_TABS = "show_tabs";
    private OnToningListrner mToningListener;
    private OnRecorderFragmentListener mListener;
    /**
     * A single instance for the panel's life, so every onData passes the same object and a
     * listener that keeps it sees later changes.
     */
    private final IMediaParamImp mParam = new IMediaParamImp();

    public interface OnToningListrner {
        void onData(IMediaParamImp bean);

        void onToning();

        void onFilter();
    }

    /**
     * @param hideTabs whether the panel stands alone, without the filter / adjust tabs
     */
    public static RecorderToningFragment newInstance(boolean hideTabs) {
        RecorderToningFragment fragment = new RecorderToningFragment();
        Bundle args = new Bundle();
        // Stored inverted: the argument holds whether to show the tabs.
        args.putBoolean(SHOW_TABS, !hideTabs);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnClickSwitch(OnToningListrner listener) {
        mToningListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (OnRecorderFragmentListener) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recorder_toning;
    }

    @Override
    public void initView(View view) {
        // requireArguments throws when the panel was not made through newInstance.
        $(R.id.ll_menu).setVisibility(requireArguments().getBoolean(SHOW_TABS) ? View.VISIBLE : View.GONE);
        $(R.id.tv_filter).setOnClickListener(v -> {
            if (mToningListener != null) {
                mToningListener.onFilter();
            }
        });
        $(R.id.tv_adjust).setOnClickListener(v -> {
            if (mToningListener != null) {
                mToningListener.onToning();
            }
        });
        listen(R.id.sb_brightness);
        listen(R.id.sb_contrast);
        listen(R.id.sb_saturation);
        $(R.id.iv_sure).setOnClickListener(v -> onBackPressed());
    }

    /** Each bar runs 0 to 200 for -1 to 1. */
    private void listen(int id) {
        SeekBar bar = $(id);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 100 is the neutral 0: 150 gives 0.5, 0 gives -1 and 200 gives 1.
                // fromUser is not checked, so progress set from code also sends data.
                float value = (progress - 100) / 100f;
                // Any id other than brightness and contrast falls through to saturation, so listen
                // should only get these three ids.
                if (id == R.id.sb_brightness) {
                    mParam.setBrightness(value);
                } else if (id == R.id.sb_contrast) {
                    mParam.setContrast(value);
                } else {
                    mParam.setSaturation(value);
                }
                if (mToningListener != null) {
                    mToningListener.onData(mParam);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public int onBackPressed() {
        mListener.onSure();
        // Returning 0 lets the host let the panel go once it has been told.
        return 0;
    }
}
