/*
 * Carries a draft's stored summary (name, cover, times, length, size, counts and backup state)
 * together with the edit it saves: scenes, music, free texts and template texts, plus the
 * proportion and flags. toValues and fromCursor map the summary to and from the store's row. They
 * leave out the edit's content and the id, which the store assigns and onSaved records. Getters
 * for layers this editor does not keep return fixed defaults or a fresh empty list on each call,
 * so adding to those lists changes nothing here.
 */
package com.pelvovik.model;

import com.pelvovik.api.IShortVideoInfo;

import java.util.ArrayList;
import java.util.List;

/** A draft: what the draft store keeps of an edit (id 0 until it is first saved). */
public class ShortVideoInfoImp implements IShortVideoInfo {
    /**
     * 0 until onSaved records the store's id; fromCursor fills it from the _id column.
     */
    private int mId;
    private String mName;
    private String mCover;
    private long mCreateTime;
    private long mUpdateTime;
    /**
     * Seconds, as setDuration's parameter shows.
     */
    private float mDuration;
    private long mDraftSize;
    /**
     * Kept equal to the scene list's size by setSceneList, so the row's count is right without
     * loading the scenes.
     */
    private int mSceneNum;
    /**
     * Kept equal to the music list's size by setMusicInfos.
     */
    private int mMusicNum;
    private String mUBid;
    private boolean mUpload;
    private boolean mBackupDownload;
    private String mBackupFile;

    @Override
    public int getId() {
        return mId;
    }

    /**
     * Package-private: outside onSaved and fromCursor, only code in this package can change the
     * id.
     */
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
        // backed up: it has a backup's id
        return mUBid != null && !mUBid.isEmpty();
    }

    /** Drafts of this store are of its own version: none needs upgrading. */
    @Override
    public boolean isUpgrade() {
        return false;
    }

    @Override
    public void onUpgrade() {
    }

    @Override
    public boolean isBackupDownload() {
        return mBackupDownload;
    }

    @Override
    public String getBackupFile() {
        return mBackupFile;
    }

    // The edit itself: its pages (scenes) and the layers over them, with the editor's settings.
    private final ArrayList<com.alvaza.models.Scene> mSceneList = new ArrayList<>();
    private float mProportionAsp;
    private boolean mEnding;
    private boolean mTemplate;
    private boolean mAfreshApply;
    private final ArrayList<SoundInfo> mMusicInfos = new ArrayList<>();
    private final ArrayList<WordInfoExt> mWordNewList = new ArrayList<>();
    private final ArrayList<WordTemplateInfo> mWordTemplateList = new ArrayList<>();

    public ArrayList<com.alvaza.models.Scene> getSceneList() {
        return mSceneList;
    }

    /**
     * Replaces the contents rather than the list object, so a list already taken from getSceneList
     * sees the change. scenes must not be null, since addAll and size would throw.
     */
    public void setSceneList(List<com.alvaza.models.Scene> scenes) {
        mSceneList.clear();
        mSceneList.addAll(scenes);
        mSceneNum = scenes.size();
    }

    public void setDuration(float seconds) {
        mDuration = seconds;
    }

    public void setCover(String cover) {
        mCover = cover;
    }

    /** Width / height of the video. */
    public float getProportionAsp() {
        return mProportionAsp;
    }

    public void setProportionAsp(float asp) {
        mProportionAsp = asp;
    }

    /**
     * Returns the same value as getProportionAsp.
     */
    public float getCurProportion() {
        return mProportionAsp;
    }

    /** How the editor chose the proportion: 0, the media's own. */
    public int getProportionStatus() {
        return 0;
    }

    /** Whether the video ends with the module's ending clip. */
    public boolean isEnding() {
        return mEnding;
    }

    public void setEnding(boolean ending) {
        mEnding = ending;
    }

    /** Whether it is a template's (book's) edit, reopened in the template's editor. */
    public boolean isTemplate() {
        return mTemplate;
    }

    public void setTemplate(boolean template) {
        mTemplate = template;
    }

    /** Whether the template is applied afresh (its texts restored) when the draft is reopened. */
    public boolean isAfreshApply() {
        return mAfreshApply;
    }

    public void setAfreshApply(boolean afreshApply) {
        mAfreshApply = afreshApply;
    }

    public ArrayList<SoundInfo> getMusicInfos() {
        return mMusicInfos;
    }

    /**
     * Replaces the contents the same way setSceneList does, and the music count follows the new
     * size.
     */
    public void setMusicInfos(List<SoundInfo> musics) {
        mMusicInfos.clear();
        mMusicInfos.addAll(musics);
        mMusicNum = musics.size();
    }

    /**
     * Live lists: texts are added by editing the returned list, and no count column tracks them.
     */
    public ArrayList<WordInfoExt> getWordNewList() {
        return mWordNewList;
    }

    public ArrayList<WordTemplateInfo> getWordTemplateList() {
        return mWordTemplateList;
    }

    // Layers the book and template editors keep none of: empty, and the editor's defaults.
    public ArrayList<ParticleInfo> getParticleList() {
        // A new empty list on each call; anything added to it is lost.
        return new ArrayList<>();
    }

    public WordInfo getTemplateWordInfo() {
        return null;
    }

    public int getBgColor() {
        return android.graphics.Color.BLACK;
    }

    /** The configurations the edit was made under; a draft keeps none, so the host's apply. */
    public com.pelvovik.manager.UIConfiguration getUIConfiguration() {
        return null;
    }

    public com.pelvovik.manager.ExportConfiguration getExportConfiguration() {
        return null;
    }

    /** The preview's size in pixels when the draft was saved; 0: not kept, the proportion decides. */
    public int getPreviewWidth() {
        return 0;
    }

    public int getPreviewHeight() {
        return 0;
    }

    /**
     * Makes the draft's layers ready to play again in a new preview (isTemplate: for a template
     * being made): its texts are measured to their words again.
     */
    public void restoreData(android.content.Context context, boolean isTemplate) {
        // Only the two text lists are measured again; scenes and music are left as they are.
        for (WordInfoExt word : mWordNewList) {
            word.refreshMeasuring();
        }
        for (WordTemplateInfo word : mWordTemplateList) {
            word.refreshMeasuring();
        }
    }

    public MediaCoverInfo getCoverInfo() {
        return null;
    }

    public com.alvaza.models.caption.CaptionLiteObject getCoverCaption() {
        return null;
    }

    public WordInfo getEndingText() {
        return null;
    }

    public CollageInfo getWatermark() {
        return null;
    }

    public float getMusicPitch() {
        return 0.5f;
    }

    public ArrayList<GraffitiInfo> getGraffitiList() {
        return new ArrayList<>();
    }

    public ArrayList<CollageInfo> getCollageInfos() {
        return new ArrayList<>();
    }

    public int getMVId() {
        return 0;
    }

    public boolean isRemoveMVMusic() {
        return false;
    }

    /** The original sound's volume (0..500). */
    public int getFactor() {
        return 100;
    }

    public boolean isMediaMute() {
        return false;
    }

    public boolean isMute() {
        return false;
    }

    public int getMusicIndex() {
        return 0;
    }

    public String getMusicName() {
        return null;
    }

    public com.alvaza.Music getMusic() {
        return null;
    }

    public ArrayList<FilterInfo> getFilterInfos() {
        return new ArrayList<>();
    }

    public int getSoundEffectId() {
        return 0;
    }

    public ArrayList<com.alvaza.models.EffectInfo> getEffectInfos() {
        return new ArrayList<>();
    }

    public ArrayList<MOInfo> getMOInfos() {
        return new ArrayList<>();
    }

    public ArrayList<StickerInfo> getStickerList() {
        return new ArrayList<>();
    }

    public ArrayList<SoundInfo> getSoundInfos() {
        return new ArrayList<>();
    }

    public ArrayList<SoundInfo> getFictitiousCvInfos() {
        return new ArrayList<>();
    }

    public ArrayList<SoundInfo> getAudioInfoList() {
        return new ArrayList<>();
    }

    public ArrayList<WordInfo> getWordInfoList() {
        return new ArrayList<>();
    }

    /** The draft store's row: the fields it keeps, by column. */
    public android.content.ContentValues toValues() {
        android.content.ContentValues values = new android.content.ContentValues();
        // These column names must match the ones fromCursor reads; _id is absent because the store
        // assigns it.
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
        // Derived from mUBid at write time, so a draft with a null ubid writes 0. fromCursor does
        // not read this column, because isBackup recomputes it from the ubid.
        values.put("backup", isBackup() ? 1 : 0);
        values.put("backup_download", mBackupDownload ? 1 : 0);
        values.put("backup_file", mBackupFile);
        return values;
    }

    /**
     * Expects the cursor to sit on a row; getColumnIndexOrThrow throws IllegalArgumentException if
     * a column is missing. Only the summary comes back: the scene, music and text lists stay
     * empty, and the proportion and flags keep their defaults.
     */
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
        // Any stored value other than 1 reads as false.
        info.mUpload = c.getInt(c.getColumnIndexOrThrow("upload")) == 1;
        info.mBackupDownload = c.getInt(c.getColumnIndexOrThrow("backup_download")) == 1;
        info.mBackupFile = c.getString(c.getColumnIndexOrThrow("backup_file"));
        return info;
    }

    /** Stamps the save: the first save is its creation. */
    public void onSaved(int id, long time) {
        // A new draft's id is 0, so its first save sets both times: onSaved(7, t1) sets create and
        // update to t1, and a later onSaved(7, t2) moves only update to t2.
        if (mId <= 0) {
            mCreateTime = time;
        }
        // The id is taken on every save, so the id the store passes in always replaces the one
        // held.
        mId = id;
        mUpdateTime = time;
    }
}
