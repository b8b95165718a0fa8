/*
 * Holds a music category's server id and the name its tab shows. Neither value changes after
 * construction.
 */
package com.pelvovik.model;

/** A music category of the resource server: its id and the name its tab shows. */
public class IMusicApi {
    private final String mId;
    private final String mMenu;

    public IMusicApi(String id, String menu) {
        mId = id;
        mMenu = menu;
    }

    public String getId() {
        return mId;
    }

    public String getMenu() {
        return mMenu;
    }
}
