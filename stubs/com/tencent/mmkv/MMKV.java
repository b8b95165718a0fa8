// Stand-in for MMKV (its JNI library cannot load on the JVM host): a key-value store backed by SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class MMKV {
    private static Context appContext;

    private final String mmapID;

    private MMKV(String mmapID) {
        this.mmapID = mmapID;
    }

    /** Binds the store to this context (again on every call, e.g. a fresh Application) and returns its root dir. */
    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Only returned, never used for storage: values go to SharedPreferences files named
        // "mmkv_" plus the ID, not under this directory as in MMKV.
        return new File(appContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    public static MMKV mmkvWithID(String mmapID) {
        checkInitialized();
        return new MMKV(mmapID);
    }

    private static void checkInitialized() {
        if (appContext == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
    }

    /** Looked up on each use, so an instance kept across a re-initialize reads the current context's store. */
    private SharedPreferences prefs() {
        checkInitialized();
        return appContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return decodeBool(key, defValue);
    }

    public MMKV putBoolean(String key, boolean value) {
        encode(key, value);
        return this;
    }

    public int getInt(String key, int defValue) {
        return decodeInt(key, defValue);
    }

    public MMKV putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
        return this;
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public MMKV putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
        return this;
    }

    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean encode(String key, Set<String> value) {
        return prefs().edit().putStringSet(key, value).commit();
    }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Kept as Base64 text, so decodeString on this key returns that text; MMKV stores the
            // marshalled bytes themselves.
            String bytes = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
            return prefs().edit().putString(key, bytes).commit();
        } finally {
            parcel.recycle();
        }
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = prefs().getAll().get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = prefs().getAll().get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    /** A copy of the stored set, which the caller may change. */
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Object value = prefs().getAll().get(key);
        if (!(value instanceof Set)) return defaultValue;
        Set<String> copy = new HashSet<>();
        for (Object item : (Set<?>) value) copy.add((String) item);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        Object value = prefs().getAll().get(key);
        if (!(value instanceof String)) return null;
        byte[] bytes = Base64.decode((String) value, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            // Only a missing or unreadable CREATOR is caught, and it is thrown on; MMKV catches
            // any failure while reading the value, logs it and returns null.
            throw new IllegalArgumentException(tClass + " has no Parcelable.CREATOR", e);
        } finally {
            parcel.recycle();
        }
    }

    /** The stored string; null when the key holds none (as for a key stored as a number). */
    public String decodeString(String key) {
        Object value = prefs().getAll().get(key);
        return value instanceof String ? (String) value : null;
    }

    public MMKV remove(String key) {
        removeValueForKey(key);
        return this;
    }

    public void removeValueForKey(String key) {
        prefs().edit().remove(key).commit();
    }
}
