/*
 * Builds a column of text rows in code, one per option, each with its icon on the left. Each row
 * reports its own index to the listener when tapped. The options and the listener are read from
 * Builder when create runs. A tap only calls the listener; nothing here dismisses the dialog.
 */
package com.pelvovik.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** A menu of options (a word and its icon, one a row); a tap tells the listener the option's index. */
public class SelectDialog extends Dialog {
    private SelectDialog(Context context) {
        super(context);
    }

    /**
     * Text and icon of one row. Builder reads them straight from these private fields, which the
     * enclosing class allows.
     */
    public static class SelectOption {
        private final String mText;
        private final Drawable mIcon;

        public SelectOption(String text, Drawable icon) {
            mText = text;
            mIcon = icon;
        }
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public static class Builder {
        private final Context mContext;
        private List<SelectOption> mOptions;
        private OnSelectListener mListener;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setOption(List<SelectOption> options) {
            mOptions = options;
            return this;
        }

        public Builder setListener(OnSelectListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public SelectDialog create() {
            SelectDialog dialog = new SelectDialog(mContext);
            LinearLayout content = new LinearLayout(mContext);
            content.setOrientation(LinearLayout.VERTICAL);
            // 16 dp in pixels, used both for each row's padding and for the gap between icon and
            // text.
            int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            // A null option list gives a dialog with an empty column.
            for (int i = 0; mOptions != null && i < mOptions.size(); i++) {
                SelectOption option = mOptions.get(i);
                TextView row = new TextView(mContext);
                row.setText(option.mText);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(padding, padding, padding, padding);
                row.setCompoundDrawablePadding(padding);
                // setCompoundDrawables draws an icon only with the bounds already set on the
                // drawable; the icon is placed on the left.
                row.setCompoundDrawables(option.mIcon, null, null, null);
                // The index is copied into a final local because the click lambda needs an
                // effectively final value.
                final int position = i;
                row.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onSelect(position);
                    }
                });
                content.addView(row);
            }
            dialog.setContentView(content);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            return dialog;
        }
    }
}
