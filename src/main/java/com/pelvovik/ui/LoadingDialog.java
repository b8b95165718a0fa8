/*
 * Builds its view in code: a centred column with a spinner and a message line. The constructor is
 * private, so dialogs come only from Builder, which collects the cancel settings and applies them
 * in create. setProgress can replace the message text at any time after that.
 */
package com.pelvovik.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A modal spinner with a line of text (what is loading, or how far). */
public class LoadingDialog extends Dialog {
    private final TextView mMessage;

    private LoadingDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // 24 dp of padding, converted to pixels by the screen density.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        content.addView(mMessage);
        setContentView(content);
    }

    public void setProgress(String message) {
        mMessage.setText(message);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Both settings default to true, so unless the setters change them, the back key and a tap
         * outside close the dialog.
         */
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public LoadingDialog create() {
            // A new dialog is built on each call, so one Builder can create several dialogs with
            // the same settings.
            LoadingDialog dialog = new LoadingDialog(mContext);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            return dialog;
        }
    }
}
