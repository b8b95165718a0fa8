/*
 * The getters of a draft record that the host reads: its name, times, size, duration, scene and
 * music counts and backup state.
 */
package com.pelvovik.api;

/** A draft as the host sees it. */
public interface IShortVideoInfo {
    /**
     * The key that SdkEntry passes to DraftData and to PathUtils.getDraftPath for this draft.
     */
    int getId();

    String getName();

    /** Path of the cover picture. */
    String getCover();

    long getCreateTime();

    long getUpdateTime();

    /** Seconds. */
    float getDuration();

    /** Bytes the draft's files take. */
    long getDraftSize();

    int getSceneNum();

    int getMusicNum();

    /** The id of its cloud backup, null when it has none. */
    String getUBid();

    boolean isUpload();

    boolean isBackup();

    boolean isBackupDownload();

    String getBackupFile();

    /** Whether it was saved by an older version and is upgraded before it opens. */
    boolean isUpgrade();

    void onUpgrade();
}
