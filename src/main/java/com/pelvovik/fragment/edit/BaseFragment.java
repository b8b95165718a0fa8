/*
 * Gives each editor panel a host context stored in onAttach and a running flag that is true from
 * attach until its view is destroyed. It also keeps a hidden flag that follows onHiddenChanged,
 * and view lookups through mRoot. $ and its wrappers findViewById and setViewVisibility need mRoot
 * set by the subclass's onCreateView first. Toasts use the stored context, so they need the panel
 * to have been attached.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the editor's panels: the host context, the panel's root view (mRoot, set by each panel
 * in onCreateView), whether the panel is alive (isRunning) and hidden, and its answer to back.
 */
public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected View mRoot;
    protected boolean isRunning = false;
    /** Whether the panel is hidden (as onHiddenChanged last said). */
    protected boolean mHideFragment;
    /** The panel's name, as its host names its page. */
    protected String mPageName;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // isRunning turns true at attach rather than at view creation, and false again in
        // onDestroyView.
        isRunning = true;
    }

    @Override
    public void onDestroyView() {
        isRunning = false;
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        // The cast is unchecked, so asking for the wrong view type fails only where the result is
        // used as that type.
        return (T) mRoot.findViewById(id);
    }

    public void onToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void onToast(int resId) {
        onToast(mContext.getString(resId));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mHideFragment = hidden;
    }

    /** The editor went to another scene: a panel editing the current scene's media takes the new one. */
    public void switchScene() {
    }

    public <T extends View> T findViewById(int id) {
        // Same lookup as $ on mRoot, under the usual Android name.
        return $(id);
    }

    public void setViewVisibility(int id, boolean visible) {
        // Hidden views are GONE, so they also give up their layout space.
        $(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Back pressed while the panel shows: 0 when the host may close it, -1 when the panel handled it. */
    public int onBackPressed() {
        return -1;
    }
}
