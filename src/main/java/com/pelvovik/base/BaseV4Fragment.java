/*
 * Lighter fragment base: keeps the attached context and offers the $ view lookup, leaving
 * inflation and mRoot to subclasses.
 */
package com.pelvovik.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/** Base of the fragments that inflate their own root (mRoot) in onCreateView. */
public abstract class BaseV4Fragment extends Fragment {
    protected Context mContext;
    protected View mRoot;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        // Works only after a subclass has set mRoot; the cast is unchecked.
        return (T) mRoot.findViewById(id);
    }
}
