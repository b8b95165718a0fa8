/*
 * Builds a centred rename dialog with a name field, a confirm button and a close button, and
 * forwards those buttons to OnClickRenameListener. The Builder inflates the layout in its
 * constructor, so setName and setListener can run before create. The dialog never dismisses itself
 * on these buttons and leaves that to the listener.
 */
package com.pelvovik.demo.draft;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.InputUtls;

public class DraftRenameDialog extends Dialog {
    /**
     * Private, so instances come only from Builder.create.
     */
    private DraftRenameDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private OnClickRenameListener mListener;
        private final Context mContext;
        private final View mView;

        private EditText mEtName;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_draft_rename, null);
            initView();
        }

        private void initView() {
            mEtName = mView.findViewById(R.id.etName);
            Button btnSure = mView.findViewById(R.id.btnSure);
            btnSure.setOnClickListener(this::onSureClick);
            mView.findViewById(R.id.btnClose).setOnClickListener(this::onCloseClick);
        }

        private void onCloseClick(View view) {
            if (mListener != null)
                mListener.cancel();
        }

        private void onSureClick(View view) {
            String name = mEtName.getText().toString();
            // Only null or zero-length text is ignored; any other text, even all spaces, goes to
            // changeName after the keyboard is hidden.
            if (TextUtils.isEmpty(name))
                return;
            InputUtls.hideKeyboard(mEtName);
            if (mListener != null) {
                mListener.changeName(name);
            }
        }

        public Builder setName(String name) {
            mEtName.setText(name);
            return this;
        }

        public DraftRenameDialog create() {
            final DraftRenameDialog dialog = new DraftRenameDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // Width is 80% of the screen width (e.g. 1080 px gives 864 px), and the height
                // wraps the content.
                window.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER_VERTICAL);
                window.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            return dialog;
        }

        public Builder setListener(OnClickRenameListener listener) {
            mListener = listener;
            return this;
        }

    }

    public interface OnClickRenameListener {
        /**
         * Receives non-empty text from the confirm button; the implementer decides whether to
         * dismiss the dialog.
         */
        void changeName(String name);

        void cancel();

    }

}
