/*
 * SQLite store of downloaded special effects, keyed by resource id, behind one process-wide
 * instance that initilize sets up. replace writes every field of an EffectFilterInfo as a single
 * row. Because resource_id is the primary key, a second effect with the same id overwrites the
 * first instead of adding a row.
 */
package com.pelvovik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelvovik.model.EffectFilterInfo;

/** The special effects downloaded (effect.db): each by its resource id, with its package and where it lies. */
public class EffectData extends SQLiteOpenHelper {
    private static final String TABLE = "effect";
    private static EffectData sInstance;
    private final Context mAppContext;

    private EffectData(Context appContext) {
        super(appContext, "effect.db", null, 1);
        mAppContext = appContext;
    }

    /** Binds the store to the app's context (a new one replaces it). */
    public static synchronized void initilize(Context context) {
        Context app = context.getApplicationContext();
        // The same context instance keeps the open helper; a different one closes it and opens a
        // new one.
        if (sInstance == null || sInstance.mAppContext != app) {
            if (sInstance != null) {
                sInstance.close();
            }
            sInstance = new EffectData(app);
        }
    }

    public static synchronized EffectData getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Making resource_id the primary key is what lets replace overwrite rather than duplicate.
        db.execSQL("CREATE TABLE " + TABLE + " (resource_id TEXT PRIMARY KEY, category TEXT, name TEXT, type TEXT,"
                + " file TEXT, local_path TEXT, freeze_path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Keeps the effect, in place of an earlier row of its resource id. */
    public void replace(EffectFilterInfo info) {
        ContentValues values = new ContentValues();
        values.put("resource_id", info.getResourceId());
        values.put("category", info.getCategory());
        values.put("name", info.getName());
        values.put("type", info.getType());
        values.put("file", info.getFile());
        values.put("local_path", info.getLocalPath());
        values.put("freeze_path", info.getFreeZePath());
        // SQLite REPLACE deletes the row holding the same resource_id and inserts this one, so all
        // seven columns come from info.
        getWritableDatabase().replace(TABLE, null, values);
    }
}
