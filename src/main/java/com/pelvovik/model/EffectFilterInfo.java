/*
 * Extends a downloadable resource with an effect kind that is fixed at construction. It also keeps
 * two values that are filled in later: the engine id from setCoreFilterId and, for a freeze, the
 * held frame's path from setFreeZePath.
 */
package com.pelvovik.model;

/**
 * A special effect of the resource server: besides the resource, its kind (type, e.g. freeze
 * "定格"), the engine's id for it once registered (coreFilterId) and, for a freeze, the frame it holds.
 */
public class EffectFilterInfo extends IApiInfo {
    private final String mType;
    /**
     * This is 0 until setCoreFilterId is called.
     */
    private int mCoreFilterId;
    private String mFreeZePath;

    public EffectFilterInfo(String resourceId, String category, String name, String cover, String file, String type) {
        super(resourceId, category, name, cover, file);
        mType = type;
    }

    public String getType() {
        return mType;
    }

    public int getCoreFilterId() {
        return mCoreFilterId;
    }

    public void setCoreFilterId(int coreFilterId) {
        mCoreFilterId = coreFilterId;
    }

    public String getFreeZePath() {
        return mFreeZePath;
    }

    public void setFreeZePath(String path) {
        mFreeZePath = path;
    }
}
