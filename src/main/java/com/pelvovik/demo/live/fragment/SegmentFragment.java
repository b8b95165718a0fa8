/*
 * Picks the segmentation effect: off, green screen or AI, each a row whose image stroke and label
 * selection mark the current choice. Each click first clears all three highlights, then highlights
 * its own row and writes the segment and green-screen flags to the activity-scoped
 * LiveRoomViewModel. Confirming, by the sure icon or by Back, calls the host's onSure. The host
 * must implement OnRecorderFragmentListener, because onAttach casts the context unchecked and
 * throws ClassCastException otherwise.
 */
package com.pelvovik.demo.live.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.live.LiveRoomViewModel;
import com.pelvovik.fragment.recorder.OnRecorderFragmentListener;

/**
 * 分割特效
 */
public class SegmentFragment extends BaseFragment {
    private OnRecorderFragmentListener mListener;
    private LiveRoomViewModel mViewModel;

    private LinearLayout llClose;
    private ShapeableImageView ivClose;
    private TextView tvClose;
    private LinearLayout llGreenScreen;
    private ShapeableImageView ivGreenScreen;
    private TextView tvGreenScreen;
    private LinearLayout llAi;
    private ShapeableImageView ivAi;
    private TextView tvAi;

    private void sureClick(View view) {
        // Confirm goes through the same path as Back.
        onBackPressed();
    }

    private void closeClick(View view) {
        // Turns segmentation off but leaves the green-screen flag as it was.
        recovery();
        mViewModel.setSegment(false);
        ivClose.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
        tvClose.setSelected(true);

    }

    private void greenScreenClick(View view) {
        // Highlights green screen and sets green screen on, then segmentation on.
        recovery();
        ivGreenScreen.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
        tvGreenScreen.setSelected(true);
        mViewModel.setGreenScreen(true);
        mViewModel.setSegment(true);
    }

    private void aiClick(View view) {
        // Same as greenScreenClick, but with the green-screen flag false, which selects AI
        // segmentation.
        recovery();
        ivAi.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
        tvAi.setSelected(true);
        mViewModel.setGreenScreen(false);
        mViewModel.setSegment(true);
    }

    public static SegmentFragment newInstance() {
        return new SegmentFragment();
    }

    /**
     * 复原
     */
    private void recovery() {
        // Clears the stroke and label selection on all three rows; every click calls this first,
        // so exactly one row stays highlighted.
        ivClose.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.transparent));
        tvClose.setSelected(false);
        ivGreenScreen.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.transparent));
        tvGreenScreen.setSelected(false);
        ivAi.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.transparent));
        tvAi.setSelected(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_room_segment;
    }

    @Override
    public void initView(View view) {
        // All setup depends on the host listener; when it is null, no view is looked up or bound.
        if (mListener != null) {
            $(R.id.iv_sure).setOnClickListener(this::sureClick);
            ViewModelStoreOwner activity = getActivity();
            mViewModel = new ViewModelProvider(activity != null ? activity : this, new ViewModelProvider.NewInstanceFactory()).get(LiveRoomViewModel.class);
            llClose = $(R.id.ll_close);
            ivClose = $(R.id.iv_close);
            tvClose = $(R.id.tv_close);
            llGreenScreen = $(R.id.ll_green_screen);
            ivGreenScreen = $(R.id.iv_green_screen);
            tvGreenScreen = $(R.id.tv_green_screen);
            llAi = $(R.id.ll_ai);
            ivAi = $(R.id.iv_ai);
            tvAi = $(R.id.tv_ai);
            // Only the AI highlight is set here; the view model's flags stay unchanged until a row
            // is clicked.
            recovery();
            ivAi.setStrokeColor(AppCompatResources.getColorStateList(getContext(), R.color.main_orange));
            tvAi.setSelected(true);
            llClose.setOnClickListener(this::closeClick);
            llGreenScreen.setOnClickListener(this::greenScreenClick);
            llAi.setOnClickListener(this::aiClick);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Unchecked cast: a host that isn't an OnRecorderFragmentListener throws here.
        mListener = (OnRecorderFragmentListener) context;
    }

    @Override
    public int onBackPressed() {
        // Always returns 0, so Back is consumed, and the host is notified only when a listener is
        // attached.
        if (mListener != null) {
            mListener.onSure();
        }
        return 0;
    }
}
