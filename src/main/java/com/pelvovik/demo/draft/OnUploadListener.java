/*
 * BackupDraftHandler delivers each request's result through exactly one of onUploadList,
 * onUploadSuccess or onUploadFail. onProgress can fire many times while an upload body is being
 * written.
 */
package com.pelvovik.demo.draft;

import com.pelvovik.api.IShortVideoInfo;

import java.util.ArrayList;

/**
 * What BackupDraftHandler reports, on the main thread. Types: 0 a new backup, 1 a backup updated,
 * 2 a backup deleted, 3 a backup restored as a local draft, 4 the backup list.
 */
public interface OnUploadListener {
    void onUploadList(ArrayList<IShortVideoInfo> list);

    /** info: the backup's ubid (types 0, 1, 2) or the restored draft's id (3). */
    void onUploadSuccess(int type, String info);

    void onUploadFile(String key, String filePath);

    /** code -2: the server holds no backup of that ubid. */
    void onUploadFail(int type, int code, String info);

    /** Share of the upload sent, 0 to 1. */
    void onProgress(float percent);
}
