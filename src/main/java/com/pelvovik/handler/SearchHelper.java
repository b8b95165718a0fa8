/*
 * Wires the screen's et_search box so that the keyboard's search or done key runs a search for its
 * trimmed text. Each search hides the keyboard and puts a new TemplateWebFragment, built from the
 * data URL, the keyword and the book flag, into the host's container, then tells the host through
 * onSearch. reset empties the box and removes the last results fragment. The activity's layout
 * must already hold et_search when this is constructed.
 */
package com.pelvovik.handler;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelvovik.R;
import com.pelvovik.fragment.TemplateWebFragment;
import com.alvaza.base.lib.utils.InputUtls;

/**
 * The template search: the screen's search box (et_search) searches the templates whose name
 * holds the words typed, and shows them in the host's container (Callback).
 */
public class SearchHelper {
    private final FragmentActivity mActivity;
    private final String mDataUrl;
    private final boolean mIsBook;
    private final Callback mCallback;
    private final EditText mEtSearch;
    /**
     * The latest search's fragment, kept so that reset can remove it; null before any search and
     * after reset.
     */
    private Fragment mFragment;

    public interface Callback {
        /** Where the results show. */
        int getContainerViewId();

        /** A search started: the results are to show. */
        void onSearch();
    }

    /**
     * @param isDeluxe the host's edition; every edition searches alike
     */
    public SearchHelper(FragmentActivity activity, String dataUrl, boolean isBook, boolean isDeluxe, Callback callback) {
        mActivity = activity;
        mDataUrl = dataUrl;
        mIsBook = isBook;
        mCallback = callback;
        mEtSearch = activity.findViewById(R.id.et_search);
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only these two IME actions run a search and consume the event; any other action
            // returns false and keeps the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                search(mEtSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    private void search(String keyword) {
        // Blank input (after trimming) does nothing: the keyboard stays, no fragment is made and
        // onSearch is not called.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        InputUtls.hideKeyboard(mEtSearch);
        mFragment = TemplateWebFragment.newSearch(mDataUrl, keyword, mIsBook);
        // replace drops any earlier results fragment in the container; commitAllowingStateLoss
        // lets the commit go through even after the activity has saved its state.
        mActivity.getSupportFragmentManager().beginTransaction()
                .replace(mCallback.getContainerViewId(), mFragment).commitAllowingStateLoss();
        mCallback.onSearch();
    }

    /** Clears the search and its results. */
    public void reset() {
        mEtSearch.setText("");
        if (mFragment != null) {
            mActivity.getSupportFragmentManager().beginTransaction().remove(mFragment).commitAllowingStateLoss();
            mFragment = null;
        }
    }
}
