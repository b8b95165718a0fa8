/*
 * An immutable pair of int resource ids, one for the name and one for the icon, fixed at
 * construction with no checks.
 */
package com.pelvovik.model;

/** A colour adjustment of the toning list: its name and icon (resources). */
public class ToningApi {
    private final int mNameId;
    private final int mIconId;

    public ToningApi(int nameId, int iconId) {
        mNameId = nameId;
        mIconId = iconId;
    }

    public int getNameId() {
        return mNameId;
    }

    public int getIconId() {
        return mIconId;
    }
}
