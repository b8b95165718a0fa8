/*
 * An immutable entry of the equalizer presets list. The "customize" entry is told apart by its
 * null id, and isDownload asks FileUtils.isExist whether the unpack folder is still present.
 */
package com.pelvovik.model.equalizer;

import com.alvaza.base.lib.utils.FileUtils;

/**
 * An equalizer preset of the presets list: its id, name, package (url) and the folder it is
 * unpacked to; or the list's "customize" entry (a curve set by hand), which has only a name.
 */
public class EqualizerResponse {
    private final String mId;
    private final String mName;
    private final String mUrl;
    private final String mLocalPath;

    /** The "customize" entry. */
    public EqualizerResponse(String name) {
        // Id, url and path are all null, which is what makes isCustomize true.
        this(null, name, null, null);
    }

    public EqualizerResponse(String id, String name, String url, String localPath) {
        mId = id;
        mName = name;
        mUrl = url;
        mLocalPath = localPath;
    }

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public boolean isCustomize() {
        return mId == null;
    }

    /** Whether the preset's package is unpacked already. */
    public boolean isDownload() {
        // The null check comes first, so FileUtils.isExist is never given a null path.
        return mLocalPath != null && FileUtils.isExist(mLocalPath);
    }
}
