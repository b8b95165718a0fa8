/*
 * Mutable row model for the upload page, pairing a draft with its upload status and last message.
 */
package com.pelvovik.demo.draft;

import com.pelvovik.model.ShortVideoInfoImp;

/**
 * A draft on the upload page and how its upload stands: 0 waiting, 1 uploading, 2 uploaded,
 * 3 failed, 4 to try again, 5 unchanged since its backup.
 */
public class DraftUpload {
    private ShortVideoInfoImp mInfo;
    private int mStatue;
    private String mMsg;

    public DraftUpload(ShortVideoInfoImp info) {
        mInfo = info;
        // A draft already backed up with no changes pending starts at 5, which isSuccess counts as
        // done; every other draft starts waiting at 0.
        mStatue = info.isBackup() && !info.isUpload() ? 5 : 0;
    }

    public ShortVideoInfoImp getInfo() {
        return mInfo;
    }

    public void setInfo(ShortVideoInfoImp info) {
        mInfo = info;
    }

    public int getStatue() {
        return mStatue;
    }

    public void setStatue(int statue) {
        mStatue = statue;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public boolean isSuccess() {
        // Both a finished upload (2) and an unchanged backup (5) count as success.
        return mStatue == 2 || mStatue == 5;
    }

    public boolean isFail() {
        return mStatue == 3;
    }
}
