/*
 * Queries the media store for music and builds an Audio for each row whose file still exists on
 * disk. It then sorts the result with the caller's comparator, when one is given. The loop reads
 * the columns by index, so the order of the columns array and the indexes in the loop must change
 * together.
 */
package com.pelvovik.demo.musicvideo.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.pelvovik.demo.musicvideo.mode.Audio;
import com.pelvovik.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Collections;

/** The device's songs (the media store's music). */
public final class AudioUtils {
    private AudioUtils() {
    }

    /** Every song whose file is there, in the helper's order. */
    @SuppressWarnings("unchecked")
    public static ArrayList<Audio> getAllSongs(Context context, FileSortHelper sortHelper) {
        ArrayList<Audio> songs = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATE_MODIFIED};
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null)) {
            // c is null when the query fails, and the method then returns an empty list.
            while (c != null && c.moveToNext()) {
                String path = c.getString(4);
                if (path == null || !new java.io.File(path).isFile()) {
                    continue;
                }
                long duration = c.getLong(7);
                // DATE_MODIFIED is in seconds, and multiplying by 1000 gives milliseconds: 1700 s
                // becomes 1,700,000 ms.
                long modified = c.getLong(9) * 1000;
                songs.add(new Audio(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), path, c.getString(5),
                        c.getString(6), DateTimeUtils.stringForTime((int) duration), c.getLong(8),
                        new String[]{DateTimeUtils.getDate(modified)}, duration, false, modified));
            }
        }
        // A null helper, or a helper with no comparator, keeps the media store's own row order.
        if (sortHelper != null && sortHelper.getComparator() != null) {
            Collections.sort(songs, sortHelper.getComparator());
        }
        return songs;
    }
}
