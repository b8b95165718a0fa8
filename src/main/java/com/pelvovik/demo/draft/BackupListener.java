/*
 * Callbacks from the backup page to the draft box: open, delete or reload backups.
 */
package com.pelvovik.demo.draft;

import com.pelvovik.api.IShortVideoInfo;

/** What the backup page (BackupFragment) asks of the draft box. */
public interface BackupListener {
    /** Open the backup: its local draft, or (backup, or no local draft) the downloaded backup restored. */
    void onBackupEdit(IShortVideoInfo info, boolean backup);

    void onBackupDelete(IShortVideoInfo info);

    void onBackupRefresh();
}
