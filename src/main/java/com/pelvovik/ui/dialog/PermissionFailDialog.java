/*
 * Builds an alert dialog with a fixed permission message and two relabeled buttons that report to
 * an OnClickItemListener. The positive button, labeled with the exit string, calls onCancel. The
 * negative button, labeled with the authorization string, calls onSure. The window takes 80% of
 * the screen width, for example 864 px on a 1080 px screen. No code here dismisses the dialog, so
 * the listener decides when it closes.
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
import android.widget.Button;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.adapter.PermissionAdapter;
import com.alvaza.base.lib.utils.CoreUtils;

public class PermissionFailDialog extends Dialog {

    /**
     * The constructor is private, so dialogs come only from Builder.create.
     */
    private PermissionFailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface OnClickItemListener {
        void onCancel();

        void onSure();
    }

    public static class Builder {
        private final Context mContext;
        private final View mView;
        private OnClickItemListener mListener;
        private PermissionAdapter mAdapter;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.veuisdk_alert_dialog, null);
            initView();
        }

        /**
         * Does nothing while no listener is set, as does onSureClick.
         */
        private void onCancelClick(View v) {
            if (mListener != null) {
                mListener.onCancel();

            }
        }

        private void onSureClick(View v) {
            if (mListener != null) {
                mListener.onSure();
            }
        }

        /**
         * The message and both button labels come from string resources, set once when the Builder
         * is constructed. They replace whatever text the layout defines.
         */
        private void initView() {
            TextView tvMessage = mView.findViewById(R.id.tvMessage);
            tvMessage.setText(mContext.getString(R.string.vemultitrack_dialog_message_permission));

            Button btnSure = mView.findViewById(R.id.btnPositive);
            btnSure.setText(mContext.getString(R.string.vemultitrack_exit));
            btnSure.setOnClickListener(v -> {
                onCancelClick(v);
            });


            Button btnClose = mView.findViewById(R.id.btnNegative);
            btnClose.setText(mContext.getString(R.string.vemultitrack_authorization));
            btnClose.setOnClickListener(v -> {
                onSureClick(v);
            });

        }

        public PermissionFailDialog create() {
            PermissionFailDialog dialog = new PermissionFailDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER_VERTICAL); //设置居中
                window.setWindowAnimations(R.style.vemultitrack_rename_anim); //设置动画
            }
            // Back presses and outside taps are ignored, so a tap on one of the two buttons is the
            // only way the listener learns it should close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }

        public Builder setListener(OnClickItemListener listener) {
            mListener = listener;
            return this;
        }
    }
}
