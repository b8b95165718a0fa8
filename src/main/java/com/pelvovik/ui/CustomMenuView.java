/*
 * Fills a horizontal row with one TextView per label and keeps one of them checked. setChecked
 * updates every child's selected state and colour together.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of text menus of which one is checked (e.g. photo / video); a tap checks it and tells
 * the listener its index.
 */
public class CustomMenuView extends LinearLayout {
    private static final int COLOR_CHECKED = Color.WHITE;
    private static final int COLOR_NORMAL = 0x99FFFFFF;
    private OnMenuListener mListener;
    private int mChecked = -1;

    public CustomMenuView(Context context) {
        this(context, null);
    }

    public CustomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void addMenu(List<String> menus, int checked) {
        // Each call replaces the earlier menus completely.
        removeAllViews();
        for (int i = 0; i < menus.size(); i++) {
            TextView item = new TextView(getContext());
            item.setText(menus.get(i));
            item.setPadding(24, 12, 24, 12);
            final int index = i;
            // The item is checked before the listener hears about it, and a tap on the item that
            // is already checked still notifies.
            item.setOnClickListener(v -> {
                setChecked(index);
                if (mListener != null) {
                    mListener.onMenu(index);
                }
            });
            addView(item);
        }
        // An index outside the list, such as -1, leaves every item unchecked.
        setChecked(checked);
    }

    private void setChecked(int index) {
        mChecked = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            // The selected state lets state-based backgrounds follow the checked item, alongside
            // the text colour.
            item.setSelected(i == mChecked);
            item.setTextColor(i == mChecked ? COLOR_CHECKED : COLOR_NORMAL);
        }
    }

    public void setListener(OnMenuListener listener) {
        mListener = listener;
    }

    public interface OnMenuListener {
        void onMenu(int index);
    }
}
