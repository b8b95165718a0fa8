package com.pelvovik.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.model.ShortVideoInfoImp;

import java.util.ArrayList;
import java.util.List;

/** The drafts, in SQLite (database "draft.db", table "draft"), newest change first. */
public class DraftData extends SQLiteOpenHelper {
    private static final String TABLE = "draft";
    private static DraftData sInstance;
    private final Context mAppContext;

    private DraftData(Context appContext) {
        super(appContext, "draft.db", null, 1);
        mAppContext = appContext;
    }

    /** Binds the store to the app's context (a new one replaces it). */
    public static synchronized void initilize(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mAppContext != app) {
            if (sInstance != null) {
                sInstance.close();
            }
            sInstance = new DraftData(app);
        }
    }

    public static synchronized DraftData getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, cover TEXT,"
                + " create_time INTEGER, update_time INTEGER, duration REAL, draft_size INTEGER, scene_num INTEGER,"
                + " music_num INTEGER, ubid TEXT, upload INTEGER, backup INTEGER, backup_download INTEGER,"
                + " backup_file TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Saves the draft: a new one (id 0) gets its id and creation time; returns the id, -1 on failure. */
    public synchronized int update(ShortVideoInfoImp info) {
        long now = System.currentTimeMillis();
        int id = info.getId();
        if (id > 0 && queryOne(id) != null) {
            info.onSaved(id, now);
            getWritableDatabase().update(TABLE, info.toValues(), "_id = ?", new String[]{String.valueOf(id)});
            return id;
        }
        info.onSaved(0, now);
        long row = getWritableDatabase().insert(TABLE, null, info.toValues());
        if (row < 0) {
            return -1;
        }
        info.onSaved((int) row, now);
        return (int) row;
    }

    public synchronized ShortVideoInfoImp queryOne(int id) {
        try (Cursor c = getReadableDatabase().query(TABLE, null, "_id = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            return c.moveToFirst() ? ShortVideoInfoImp.fromCursor(c) : null;
        }
    }

    public synchronized List<IShortVideoInfo> getAll() {
        List<IShortVideoInfo> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "update_time DESC, _id DESC")) {
            while (c.moveToNext()) {
                list.add(ShortVideoInfoImp.fromCursor(c));
            }
        }
        return list;
    }

    public synchronized boolean rename(int id, String name) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("name", name);
        values.put("update_time", System.currentTimeMillis());
        return getWritableDatabase().update(TABLE, values, "_id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public synchronized boolean delete(int id) {
        return getWritableDatabase().delete(TABLE, "_id = ?", new String[]{String.valueOf(id)}) > 0;
    }
}
