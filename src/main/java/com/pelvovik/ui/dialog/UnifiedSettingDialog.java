/*
 * Builds a dialog of five tappable text items, each reporting its fixed position 1 to 5 through
 * OnClickListener.onSure. The Builder inflates and wires the view in its constructor. create puts
 * that view in a window anchored to the bottom of the screen, with size and offset chosen by the
 * isPad flag of the UI config from SdkEntry. No code here calls onCancel or dismisses the dialog,
 * so the listener decides when it closes.
 */
package com.pelvovik.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.alvaza.base.lib.utils.CoreUtils;

public class UnifiedSettingDialog extends Dialog {
    public UnifiedSettingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnClickListener {
        void onCancel();

        void onSure(int checkedId);
    }

    public static class Builder {
        private final Context mContext;
        private final View mView;
        private OnClickListener mListener;
        private TextView tv1;
        private TextView tv2;
        private TextView tv3;
        private TextView tv4;
        private TextView tv5;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_unified_setting, null);
            initView();
        }

        /**
         * Each item handler does nothing while no listener is set, so taps made before setListener
         * are lost.
         */
        private void onItem1Click(View v) {
            if (mListener != null) {
                mListener.onSure(1);
            }
        }

        private void onItem2Click(View v) {
            if (mListener != null) {
                mListener.onSure(2);
            }
        }

        private void onItem3Click(View v) {
            if (mListener != null) {
                mListener.onSure(3);
            }
        }

        private void onItem4Click(View v) {
            if (mListener != null) {
                mListener.onSure(4);
            }
        }

        private void onItem5Click(View v) {
            if (mListener != null) {
                mListener.onSure(5);
            }
        }

        private void initView() {
            tv1= mView.findViewById(R.id.tv_1);
            tv2= mView.findViewById(R.id.tv_2);
            tv3= mView.findViewById(R.id.tv_3);
            tv4= mView.findViewById(R.id.tv_4);
            tv5= mView.findViewById(R.id.tv_5);

            tv1.setOnClickListener(v -> {
                onItem1Click(v);
            });
            tv2.setOnClickListener(v -> {
                onItem2Click(v);
            });
            tv3.setOnClickListener(v -> {
                onItem3Click(v);
            });
            tv4.setOnClickListener(v -> {
                onItem4Click(v);
            });
            tv5.setOnClickListener(v -> {
                onItem5Click(v);
            });
        }

        public UnifiedSettingDialog create() {
            UnifiedSettingDialog dialog = new UnifiedSettingDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);
            Window window = dialog.getWindow();
            if (window != null) {
                double speed = 0.23;

                window.setBackgroundDrawableResource(android.R.color.transparent);

                // Pads get 23% of the screen width, centered horizontally, with 280 px of bottom
                // padding. Other devices get 65%, pinned bottom-right, with 40 px right and 200 px
                // bottom padding. On a 1080 px wide phone the window is 702 px wide.
                if(SdkEntry.getSdkService().getUIConfig().isPad()) {
                    window.setLayout((int) (CoreUtils.getMetrics().widthPixels * speed), WindowManager.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
                    // setPadding takes pixels, not density-independent units, so the gap from the
                    // screen edge looks smaller on denser screens.
                    window.getDecorView().setPadding(0,0,0,280);
                }

                else {
                    speed=0.65;
                    window.setLayout((int) (CoreUtils.getMetrics().widthPixels * speed), WindowManager.LayoutParams.WRAP_CONTENT);
                    window.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
                    window.getDecorView().setPadding(0,0,40,200);
                }

                window.setWindowAnimations(R.style.vemultitrack_rename_anim); //设置动画
            }
            // Back presses and outside taps are ignored, so the dialog stays open until the
            // listener closes it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }

        public Builder setListener(OnClickListener listener) {
            mListener = listener;
            return this;
        }

    }
}
