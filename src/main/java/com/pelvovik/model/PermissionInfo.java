/*
 * Holds three strings fixed at construction, one row of the permission dialog; there is no
 * behaviour beyond the getters.
 */
package com.pelvovik.model;

/** A permission the module asks for, as its dialog lists it: name, what it is for, icon. */
public class PermissionInfo {
    private final String mName;
    private final String mMemo;
    /**
     * The icon is kept as a string, not as a resource id.
     */
    private final String mIcon;

    public PermissionInfo(String name, String memo, String icon) {
        mName = name;
        mMemo = memo;
        mIcon = icon;
    }

    public String getName() {
        return mName;
    }

    public String getMemo() {
        return mMemo;
    }

    public String getIcon() {
        return mIcon;
    }
}
