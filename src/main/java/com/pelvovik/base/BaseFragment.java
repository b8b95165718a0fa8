/*
 * Fragment base: inflates the subclass's layout in onCreateView, keeps the root for the $ lookup,
 * and hands it to initView before returning it.
 */
package com.pelvovik.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** Base of the module's page fragments: inflates getLayoutId, then initView builds on it. */
public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected View mRoot;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to container; the fragment manager adds the returned root
        // itself.
        mRoot = inflater.inflate(getLayoutId(), container, false);
        initView(mRoot);
        return mRoot;
    }

    public abstract int getLayoutId();

    public abstract void initView(View view);

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        // Usable only after onCreateView has set mRoot. The cast is unchecked, so a wrong T fails
        // at the caller with a ClassCastException.
        return (T) mRoot.findViewById(id);
    }

    public void onToast(String text) {
        // Needs onAttach to have run, because it uses mContext.
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    /** Back pressed while the page shows: 0 when the page handled it, -1 when the host goes on. */
    public int onBackPressed() {
        return -1;
    }
}
