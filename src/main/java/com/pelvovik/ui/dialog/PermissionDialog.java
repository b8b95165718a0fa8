/*
 * Builds a centered dialog that lists permission entries in a vertical RecyclerView and reports
 * confirm or cancel taps to an OnClickItemListener. The Builder inflates the layout, wires both
 * buttons and attaches the adapter in its constructor. Because of that, setPermissionList can be
 * called before or after create. The buttons only notify the listener, which is left to dismiss
 * the dialog.
 */
package com.pelvovik.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.PermissionAdapter;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.PermissionInfo;
import com.alvaza.base.lib.utils.CoreUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PermissionDialog extends Dialog {

    /**
     * The constructor is private, so instances come only from Builder.create.
     */
    private PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Masks out the screen-size bits of the configuration and counts large and xlarge screens as
     * pads. Small and normal screens return false.
     */
    public static boolean isPad(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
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
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null);
            initView();
        }

        private void onSureClick(View v) {
            if (mListener != null) {
                mListener.onSure();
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
            mView.findViewById(R.id.btnCancel).setOnClickListener(v -> {
                onCancelClick(v);
            });

            // Glide.with gives the adapter a Glide request manager for this context.
            mAdapter = new PermissionAdapter(Glide.with(mContext));
            RecyclerView rvData = mView.findViewById(R.id.rvData);
            rvData.setLayoutManager(new WrapContentLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            // Fixed size tells RecyclerView that changes to the adapter's content do not change
            // the list's own size, so it skips re-measuring for them.
            rvData.setHasFixedSize(true);
            rvData.setAdapter(mAdapter);
        }

        public PermissionDialog create() {
            PermissionDialog dialog = new PermissionDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);
            Window window = dialog.getWindow();
            if (window != null) {
                double speed = 0.4;
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // The width is 40% of the screen width on pads and 80% elsewhere. For example, a
                // 1080 px wide screen gives 432 px or 864 px, and the height wraps the content.
                if (isPad(mContext)) {
                    window.setLayout((int) (CoreUtils.getMetrics().widthPixels * speed), WindowManager.LayoutParams.WRAP_CONTENT);
                } else {
                    speed = 0.8;
                    window.setLayout((int) (CoreUtils.getMetrics().widthPixels * speed), WindowManager.LayoutParams.WRAP_CONTENT);
                }
                window.setGravity(Gravity.CENTER_VERTICAL); //设置居中
                window.setWindowAnimations(R.style.vemultitrack_rename_anim); //设置动画
            }
            // Back presses and outside taps are ignored, so the listener must dismiss the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }

        public Builder setListener(OnClickItemListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Passes the list to the adapter's addPermissionList. initView sets mAdapter inside the
         * constructor, so the list always reaches the adapter.
         */
        public Builder setPermissionList(final ArrayList<PermissionInfo> list) {
            if (mAdapter != null) {
                mAdapter.addPermissionList(list);
            }
            return this;
        }
    }
}
