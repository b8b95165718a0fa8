/*
 * Inflates dialog_select2 in its constructor. Builder then fills in the title view and the
 * RecyclerView, giving the list a vertical linear layout and the caller's adapter, and applies the
 * cancel settings. The adapter decides the rows and what a pick does; nothing here dismisses the
 * dialog on a pick.
 */
package com.pelvovik.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;

/** A dialog with a title over a list to pick from (its adapter). */
public class Select2Dialog extends Dialog {
    public Select2Dialog(@NonNull Context context) {
        super(context);
        // The content is set here so that Builder.create can look up tvTitle and recyclerView
        // right after construction.
        setContentView(R.layout.dialog_select2);
    }

    public static class Builder {
        private final Context mContext;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private String mTitle;
        /**
         * A title or adapter that was never set is passed on as null.
         */
        private RecyclerView.Adapter<?> mAdapter;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            mCanceledOnTouchOutside = canceled;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setAdapter(RecyclerView.Adapter<?> adapter) {
            mAdapter = adapter;
            return this;
        }

        public Select2Dialog create() {
            Select2Dialog dialog = new Select2Dialog(mContext);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(mTitle);
            RecyclerView list = dialog.findViewById(R.id.recyclerView);
            // LinearLayoutManager's default gives a vertical list.
            list.setLayoutManager(new LinearLayoutManager(mContext));
            list.setAdapter(mAdapter);
            return dialog;
        }
    }
}
