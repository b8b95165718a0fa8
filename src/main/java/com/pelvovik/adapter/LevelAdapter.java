/*
 * A TextListAdapter that labels each level by its place in the list, not by the item's value.
 */
package com.pelvovik.adapter;

import android.content.Context;

/** The levels of the picture-in-pictures at the playhead, top first, each by its number; an item is the collage's id. */
public class LevelAdapter extends TextListAdapter<Integer> {

    public LevelAdapter(Context context) {
    }

    @Override
    protected String getText(Integer item, int position) {
        // One-based: the first row shows "1".
        return String.valueOf(position + 1);
    }
}
