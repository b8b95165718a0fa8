/*
 * A settings panel with two independent on/off toggles, "just" and "countdown", plus a confirm
 * button. Tapping a toggle row flips its flag, swaps the backgrounds of its two text views between
 * the _w and _y drawables, and reports both flags to an optional OnClickListener. The confirm
 * button forwards onSure(false) to the host, which must implement VideoHandlerListener. setTimeBtn
 * lets callers push the flags in from outside.
 */
package com.pelvovik.demo.musicvideo.fragemnt.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.VideoHandlerListener;

/**
 * 进度
 */
public class ProgressFragment extends BaseFragment {
    /**
     * These two flags hold the toggle state and start off; every toggle or setTimeBtn call
     * rewrites them.
     */
    private boolean mIsJust = false;
    private boolean mIsCountdown = false;

    private LinearLayout mLlJust, mLlCountdown;
    private TextView mTvJust, mTvCountdown, mTvJusts, mTvCountdowns;
    /**
     * Set only through setOnClickListener; while it is null, toggles still repaint but notify no
     * one.
     */
    private OnClickListener mOnClickListener;

    private void onSureClick(View v) {
        // mListener is assigned in onAttach; this button always passes false.
        if (mListener != null) {
            mListener.onSure(false);
        }
    }

    /**
     * 流逝切换
     */
    private void toggleJust(View v) {
        // Turning the toggle on uses the _y backgrounds and turning it off uses the _w ones, for
        // both the time and tips views.
        if (mIsJust) {
            mIsJust = false;
            mTvJust.setBackgroundResource(R.drawable.music_video_progress_time_bg_w);
            mTvJusts.setBackgroundResource(R.drawable.music_video_progress_tips_bg_w);
        } else {
            mIsJust = true;
            mTvJust.setBackgroundResource(R.drawable.music_video_progress_time_bg_y);
            mTvJusts.setBackgroundResource(R.drawable.music_video_progress_tips_bg_y);
        }

        // Both flags are sent, not just the changed one; with countdown on, switching just on
        // yields onTime(true, true).
        if (mOnClickListener != null) {
            mOnClickListener.onTime(mIsJust, mIsCountdown);
        }
    }

    /**
     * 倒计时切换
     */
    private void toggleCountdown(View v) {
        if (mIsCountdown) {
            mIsCountdown = false;
            mTvCountdown.setBackgroundResource(R.drawable.music_video_progress_time_bg_w);
            mTvCountdowns.setBackgroundResource(R.drawable.music_video_progress_tips_bg_w);
        } else {
            mIsCountdown = true;
            mTvCountdown.setBackgroundResource(R.drawable.music_video_progress_time_bg_y);
            mTvCountdowns.setBackgroundResource(R.drawable.music_video_progress_tips_bg_y);
        }

        if (mOnClickListener != null) {
            mOnClickListener.onTime(mIsJust, mIsCountdown);
        }
    }

    /**
     * The host context, cast in onAttach.
     */
    private VideoHandlerListener mListener;

    private void initView() {
        mLlJust = $(R.id.ll_just);
        mTvJust = $(R.id.tv_just);
        mTvJusts = $(R.id.tv_justs);

        mLlCountdown = $(R.id.ll_countdown);
        mTvCountdown = $(R.id.tv_countdown);
        mTvCountdowns = $(R.id.tv_countdowns);
        // Must run after the lookups above, since onClick calls setOnClickListener on mLlJust and
        // mLlCountdown.
        onClick();
    }

    public static ProgressFragment newInstance() {
        return new ProgressFragment();
    }

    private void onClick() {
        $(R.id.btnSure).setOnClickListener(v -> onSureClick(v));

        mLlJust.setOnClickListener(v -> toggleJust(v));

        mLlCountdown.setOnClickListener(v -> toggleCountdown(v));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host context does not implement VideoHandlerListener.
        mListener = (VideoHandlerListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // mRoot is assigned before initView runs its view lookups.
        mRoot = inflater.inflate(R.layout.fragment_progress, container, false);
        initView();
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * 设置btn状态
     */
    public void setTimeBtn(boolean isJust, boolean isCountdown) {
        // The flags are stored even when the views do not exist yet; initView never repaints from
        // them, so an early call changes only the state, not the backgrounds.
        mIsJust = isJust;
        mIsCountdown = isCountdown;

        // mLlJust stays null until initView has run in onCreateView.
        if (mLlJust == null) {
            return;
        }
        if (!mIsJust) {
            mIsJust = false;
            mTvJust.setBackgroundResource(R.drawable.music_video_progress_time_bg_w);
            mTvJusts.setBackgroundResource(R.drawable.music_video_progress_tips_bg_w);
        } else {
            mIsJust = true;
            mTvJust.setBackgroundResource(R.drawable.music_video_progress_time_bg_y);
            mTvJusts.setBackgroundResource(R.drawable.music_video_progress_tips_bg_y);
        }

        if (!mIsCountdown) {
            mIsCountdown = false;
            mTvCountdown.setBackgroundResource(R.drawable.music_video_progress_time_bg_w);
            mTvCountdowns.setBackgroundResource(R.drawable.music_video_progress_tips_bg_w);

        } else {
            mIsCountdown = true;
            mTvCountdown.setBackgroundResource(R.drawable.music_video_progress_time_bg_y);
            mTvCountdowns.setBackgroundResource(R.drawable.music_video_progress_tips_bg_y);
        }
    }

    /**
     * Receives the full pair of flags after each user toggle.
     */
    public interface OnClickListener {
        /**
         * 时间改变
         */
        void onTime(boolean isJust, boolean Countdown);
    }
}
