package com.pelvovik.demo.draft;

import com.pelvovik.model.ShortVideoInfoImp;

/** What the upload page (UploadFragment) asks of the draft box. */
public interface UploadListener {
    /** Back up this draft (a new backup when it has no ubid). */
    void backupDraft(ShortVideoInfoImp info);

    /** The upload page is left. */
    void onBack();
}
