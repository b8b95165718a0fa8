/*
 * An immutable pair of name and path, fixed at construction; neither value is checked, so either
 * may be null.
 */
package com.pelvovik.model;

/** An icon with its name, as the text icon row shows it (the icon may be a drawable id). */
public class TextIcon {
    private final String mName;
    private final String mPath;

    public TextIcon(String name, String path) {
        mName = name;
        mPath = path;
    }

    public String getName() {
        return mName;
    }

    public String getPath() {
        return mPath;
    }
}
