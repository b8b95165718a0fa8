package com.pelvovik.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvovik.R;

/**
 * The loading cover of a page: a spinner while loading; after loadError the message with a retry
 * button (the listener's reloadLoading tries again and, when it could, the spinner comes back) and
 * a cancel button (hidden with setHideCancel).
 */
public class CustomLoadingView extends LinearLayout {
    private final ProgressBar mProgress;
    private final TextView mTvMessage;
    private final Button mBtnRetry;
    private final Button mBtnCancel;
    private boolean mHideCancel;
    private OnCustomLoadingListener mListener;

    public CustomLoadingView(Context context) {
        this(context, null);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        mProgress = new ProgressBar(context);
        mTvMessage = new TextView(context);
        mBtnRetry = new Button(context);
        mBtnRetry.setText(R.string.retry);
        mBtnRetry.setOnClickListener(v -> {
            if (mListener != null && mListener.reloadLoading()) {
                showLoading();
            }
        });
        mBtnCancel = new Button(context);
        mBtnCancel.setText(R.string.cancel);
        mBtnCancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        addView(mProgress);
        addView(mTvMessage);
        addView(mBtnRetry);
        addView(mBtnCancel);
        showLoading();
    }

    private void showLoading() {
        mProgress.setVisibility(VISIBLE);
        mTvMessage.setVisibility(GONE);
        mBtnRetry.setVisibility(GONE);
        mBtnCancel.setVisibility(mHideCancel ? GONE : VISIBLE);
    }

    public void loadError(String message) {
        mProgress.setVisibility(GONE);
        mTvMessage.setText(message);
        mTvMessage.setVisibility(VISIBLE);
        mBtnRetry.setVisibility(VISIBLE);
        mBtnCancel.setVisibility(mHideCancel ? GONE : VISIBLE);
    }

    public void setHideCancel(boolean hide) {
        mHideCancel = hide;
        mBtnCancel.setVisibility(hide ? GONE : VISIBLE);
    }

    /**
     * @param color the cover's colour (ARGB)
     */
    public void setBackground(int color) {
        setBackgroundColor(color);
    }

    public void setListener(OnCustomLoadingListener listener) {
        mListener = listener;
    }

    public interface OnCustomLoadingListener {
        void onCancel();

        /**
         * @return whether loading started again
         */
        boolean reloadLoading();
    }
}
