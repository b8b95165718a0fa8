/*
 * An immutable undo record of a mode, a name and a raw ArrayList. The list is kept by reference,
 * not copied, so the caller must not change it after handing it over, and its element type is not
 * fixed here.
 */
package com.pelvovik.model;

import java.util.ArrayList;

/** One undo (or redo) step: the kind of edit (mode), its name and the copies of what it changed. */
public class UndoInfo {
    private final int mMode;
    private final String mName;
    private final ArrayList mList;

    public UndoInfo(int mode, String name, ArrayList list) {
        mMode = mode;
        mName = name;
        mList = list;
    }

    public int getMode() {
        return mMode;
    }

    public String getName() {
        return mName;
    }

    public ArrayList getList() {
        return mList;
    }
}
