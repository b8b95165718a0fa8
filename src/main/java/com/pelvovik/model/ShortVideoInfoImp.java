package com.pelvovik.model;

import com.pelvovik.api.IShortVideoInfo;

/** A draft: what the draft store keeps of an edit (id 0 until it is first saved). */
public class ShortVideoInfoImp implements IShortVideoInfo {
    private int mId;
    private String mName;
    private String mCover;
    private long mCreateTime;
    private long mUpdateTime;
    private float mDuration;
    private long mDraftSize;
    private int mSceneNum;
    private int mMusicNum;
    private String mUBid;
    private boolean mUpload;
    private boolean mBackup;
    private boolean mBackupDownload;
    private String mBackupFile;

    @Override
    public int getId() {
        return mId;
    }

    void setId(int id) {
        mId = id;
    }

    @Override
    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String getCover() {
        return mCover;
    }

    @Override
    public long getCreateTime() {
        return mCreateTime;
    }

    @Override
    public long getUpdateTime() {
        return mUpdateTime;
    }

    @Override
    public float getDuration() {
        return mDuration;
    }

    @Override
    public long getDraftSize() {
        return mDraftSize;
    }

    @Override
    public int getSceneNum() {
        return mSceneNum;
    }

    @Override
    public int getMusicNum() {
        return mMusicNum;
    }

    @Override
    public String getUBid() {
        return mUBid;
    }

    public void setUBid(String uBid) {
        mUBid = uBid;
    }

    @Override
    public boolean isUpload() {
        return mUpload;
    }

    public void setUpload(boolean upload) {
        mUpload = upload;
    }

    @Override
    public boolean isBackup() {
        return mBackup;
    }

    @Override
    public boolean isBackupDownload() {
        return mBackupDownload;
    }

    @Override
    public String getBackupFile() {
        return mBackupFile;
    }

    /** The draft store's row: the fields it keeps, by column. */
    public android.content.ContentValues toValues() {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("name", mName);
        values.put("cover", mCover);
        values.put("create_time", mCreateTime);
        values.put("update_time", mUpdateTime);
        values.put("duration", mDuration);
        values.put("draft_size", mDraftSize);
        values.put("scene_num", mSceneNum);
        values.put("music_num", mMusicNum);
        values.put("ubid", mUBid);
        values.put("upload", mUpload ? 1 : 0);
        values.put("backup", mBackup ? 1 : 0);
        values.put("backup_download", mBackupDownload ? 1 : 0);
        values.put("backup_file", mBackupFile);
        return values;
    }

    public static ShortVideoInfoImp fromCursor(android.database.Cursor c) {
        ShortVideoInfoImp info = new ShortVideoInfoImp();
        info.mId = c.getInt(c.getColumnIndexOrThrow("_id"));
        info.mName = c.getString(c.getColumnIndexOrThrow("name"));
        info.mCover = c.getString(c.getColumnIndexOrThrow("cover"));
        info.mCreateTime = c.getLong(c.getColumnIndexOrThrow("create_time"));
        info.mUpdateTime = c.getLong(c.getColumnIndexOrThrow("update_time"));
        info.mDuration = c.getFloat(c.getColumnIndexOrThrow("duration"));
        info.mDraftSize = c.getLong(c.getColumnIndexOrThrow("draft_size"));
        info.mSceneNum = c.getInt(c.getColumnIndexOrThrow("scene_num"));
        info.mMusicNum = c.getInt(c.getColumnIndexOrThrow("music_num"));
        info.mUBid = c.getString(c.getColumnIndexOrThrow("ubid"));
        info.mUpload = c.getInt(c.getColumnIndexOrThrow("upload")) == 1;
        info.mBackup = c.getInt(c.getColumnIndexOrThrow("backup")) == 1;
        info.mBackupDownload = c.getInt(c.getColumnIndexOrThrow("backup_download")) == 1;
        info.mBackupFile = c.getString(c.getColumnIndexOrThrow("backup_file"));
        return info;
    }

    /** Stamps the save: the first save is its creation. */
    public void onSaved(int id, long time) {
        if (mId <= 0) {
            mCreateTime = time;
        }
        mId = id;
        mUpdateTime = time;
    }
}
