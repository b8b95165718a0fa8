/*
 * Turns the group's checked-id callback into the checked button's position among the group's
 * children, so callers need not know button ids.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A RadioGroup that tells its listener the index of the button checked (its place among the
 * group's children).
 */
public class ExtRadioGroup extends RadioGroup {
    private OnCheckedIndexListener mListener;

    public ExtRadioGroup(Context context) {
        this(context, null);
    }

    public ExtRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener((group, checkedId) -> {
            // indexOfChild gives -1 when the view found is not a direct child of this group, and
            // such events are not passed on.
            int index = indexOfChild(findViewById(checkedId));
            if (mListener != null && index >= 0) {
                mListener.onChecked(index);
            }
        });
    }

    public void setListener(OnCheckedIndexListener listener) {
        mListener = listener;
    }

    public interface OnCheckedIndexListener {
        void onChecked(int index);
    }
}
