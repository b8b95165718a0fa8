package com.pelvovik.demo.draft;

import com.pelvovik.api.IShortVideoInfo;

import java.util.ArrayList;

/** What the local draft page (DraftFragment) tells the draft box. */
public interface DraftListener {
    /** The local drafts changed: the backup list is read again. */
    void onRefresh();

    /** A draft was exported to that path. */
    void onExport(String path);

    /** Drafts are picked (true) or no longer (false). */
    void onMultiple(boolean enable);

    /** These drafts are to be backed up. */
    void onBackupList(ArrayList<IShortVideoInfo> list);
}
