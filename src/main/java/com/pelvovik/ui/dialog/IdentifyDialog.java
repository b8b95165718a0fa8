/*
 * Builds a dialog that asks the user to pick one of four radio options and set a switch, then
 * passes the choice to an OnClickListener as an integer code plus the switch state. The Builder
 * inflates the layout and wires its buttons in its constructor, so setHasAudio and setHasRecorder
 * can be called before create. create then puts that same view in a new window sized from the
 * screen width. Neither button dismisses the dialog, so the listener must close it.
 */
package com.pelvovik.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.ui.SwitchButton;
import com.alvaza.base.lib.utils.CoreUtils;

public class IdentifyDialog extends Dialog {
    public IdentifyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * onSure receives the code worked out in onSureClick and whether the switch is on.
     */
    public interface OnClickListener {
        void onCancel();

        void onSure(int checkedId, boolean checked);
    }

    public static class Builder {
        private RadioButton mRbVideo;
        private RadioButton mRbAudio;
        private RadioButton mRbRecording;
        private RadioButton mRbAll;
        private SwitchButton mSwClear;
        private final Context mContext;
        private final View mView;
        private OnClickListener mListener;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_identify, null);
            initView();
        }

        /**
         * Tests video, audio and recording in that order and takes the first one checked. If none
         * of them is checked, whether the all option is selected or nothing is, the code is 0. For
         * example, audio checked with the switch on gives onSure(2, true). Taps do nothing while
         * no listener is set.
         */
        private void onSureClick(View v) {
            if (mListener != null) {
                int resId;
                if (mRbVideo.isChecked()) {
                    resId = 1;
                } else if (mRbAudio.isChecked()) {
                    resId = 2;
                } else if (mRbRecording.isChecked()) {
                    resId = 3;
                } else {
                    resId = 0;
                }
                mListener.onSure(resId, mSwClear.isChecked());
            }
        }

        private void onCancelClick(View v) {
            if (mListener != null) {
                mListener.onCancel();
            }
        }

        private void initView() {
            mView.findViewById(R.id.btnSure).setOnClickListener(v -> {
                onSureClick(v);
            });
            mView.findViewById(R.id.btnClose).setOnClickListener(v -> {
                onCancelClick(v);
            });

            mRbVideo = mView.findViewById(R.id.rb_only_video);
            mRbAudio = mView.findViewById(R.id.rb_only_audio);
            mRbRecording = mView.findViewById(R.id.rb_only_recording);
            mRbAll = mView.findViewById(R.id.rb_all);
            mSwClear = mView.findViewById(R.id.sw_clear);
        }

        public IdentifyDialog create() {
            IdentifyDialog dialog = new IdentifyDialog(mContext, R.style.dialog_style);
            // A view can have only one parent, and setContentView fails if an earlier create
            // already attached this view. Detaching it first lets one Builder create more than one
            // dialog.
            if (mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            dialog.setContentView(mView);

            Window window = dialog.getWindow();
            if (window != null) {
                double speed = 0.3;
                window.setBackgroundDrawableResource(android.R.color.transparent);

                // Width is a fraction of the screen width in pixels and height wraps the content.
                // A 2000 px wide pad at 0.3 gives 600 px, and a 1080 px phone at 0.6 gives 648 px.
                if(SdkEntry.getSdkService().getUIConfig().isPad()) {
                    window.setLayout((int) (CoreUtils.getMetrics().widthPixels * speed), WindowManager.LayoutParams.WRAP_CONTENT);

                }else {
                    speed=0.6;
                    window.setLayout((int) (CoreUtils.getMetrics().widthPixels * speed), WindowManager.LayoutParams.WRAP_CONTENT);
                }
                window.setGravity(Gravity.CENTER_VERTICAL);
                window.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            // Back presses and outside taps are ignored, so only the listener can close the
            // dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }

        public Builder setListener(OnClickListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Disabling only stops the user from choosing the option. Because create reuses the same
         * view, this works before or after create.
         */
        public Builder setHasAudio(boolean hasAudio) {
            mRbAudio.setEnabled(hasAudio);
            return this;
        }

        public Builder setHasRecorder(boolean hasRecorder) {
            mRbRecording.setEnabled(hasRecorder);
            return this;
        }

    }
}
