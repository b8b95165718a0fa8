/*
 * Shows one equalizer preset's name as text and, on a tap, drops a list of all preset names below
 * itself. Picking a name updates the text and then tells the listener. setItemsData replaces the
 * presets and keeps the current index where it still fits, and setSelected and setSelectedId move
 * the choice. The popup's click path runs through setSelected before the listener, so the text is
 * already updated when the listener runs.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.ListPopupWindow;

import com.pelvovik.model.equalizer.EqualizerResponse;

import java.util.ArrayList;
import java.util.List;

/** The equalizer's preset picker: shows the chosen preset's name; a tap lists the presets to pick from. */
public class EqualizerPopLayout extends AppCompatTextView {
    public interface OnClickItemListener {
        void onClickItem(EqualizerResponse response, int position);
    }

    /**
     * Copy of the presets given to setItemsData; the popup's rows and the item handed to the
     * listener both come from it by the same index.
     */
    private final ArrayList<EqualizerResponse> mItems = new ArrayList<>();
    /**
     * Index of the preset shown. It is never below 0, but with an empty list it still points at 0,
     * past the end.
     */
    private int mSelected;
    private OnClickItemListener mListener;

    public EqualizerPopLayout(Context context) {
        this(context, null);
    }

    public EqualizerPopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showList());
    }

    public void setListener(OnClickItemListener listener) {
        mListener = listener;
    }

    public void setItemsData(List<EqualizerResponse> items) {
        mItems.clear();
        mItems.addAll(items);
        // Keeps the chosen index if the new list is long enough, else moves to the last entry;
        // e.g. index 5 with 3 items becomes 2. An empty list gives min(x, -1), which setSelected
        // lifts to 0 and then shows no text.
        setSelected(Math.min(mSelected, mItems.size() - 1));
    }

    /** Shows the preset at that place as chosen. */
    public void setSelected(int position) {
        mSelected = Math.max(position, 0);
        // An index past the end (only possible here with an empty list) clears the text instead of
        // throwing.
        setText(mSelected < mItems.size() ? mItems.get(mSelected).getName() : null);
    }

    /** Shows the preset of that id as chosen (the first entry, "customize", when none has it). */
    public void setSelectedId(String id) {
        // Starts at 0, so a null or unknown id selects the first entry.
        int found = 0;
        for (int i = 0; i < mItems.size(); i++) {
            if (id != null && id.equals(mItems.get(i).getId())) {
                found = i;
                break;
            }
        }
        setSelected(found);
    }

    private void showList() {
        // With nothing to pick, no popup is shown.
        if (mItems.isEmpty()) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (EqualizerResponse item : mItems) {
            names.add(item.getName());
        }
        // A new popup is built on every tap, anchored below this view, so its names always match
        // the current list.
        ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            setSelected(position);
            if (mListener != null) {
                mListener.onClickItem(mItems.get(position), position);
            }
        });
        popup.show();
    }
}
