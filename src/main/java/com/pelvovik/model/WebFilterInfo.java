/*
 * Adds a final int id to the fields IApiInfo keeps for a resource; the five strings pass straight
 * to its constructor.
 */
package com.pelvovik.model;

/**
 * A lookup filter of the resource server: the resource, and the engine's built-in filter id for
 * built-in ones (0 or -1: a lookup file to download).
 */
public class WebFilterInfo extends IApiInfo {
    private final int mId;

    public WebFilterInfo(int id, String resourceId, String category, String name, String cover, String file) {
        super(resourceId, category, name, cover, file);
        mId = id;
    }

    public int getId() {
        return mId;
    }
}
