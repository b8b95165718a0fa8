/*
 * Fills each collage entry's thumbnail. A picture uses its own path; a video's first frame is
 * written once as a JPEG in the thumbnail directory and reused by that file name afterwards.
 * addCollageInfo picks the entries on the calling thread, does the decoding and file work in
 * ThreadPoolUtils' onBackground, and calls the callback from onEnd. The single INSTANCE holds no
 * state of its own.
 */
package com.pelvovik.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.pelvovik.model.CollageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Thumbnails of picture-in-picture media for their tracks: a picture is its own thumbnail, a video
 * gets its first frame saved among the editor's thumbnails.
 */
public final class ThumbNailPIPDownUtils {
    private static final ThumbNailPIPDownUtils INSTANCE = new ThumbNailPIPDownUtils();

    public static ThumbNailPIPDownUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the thumbnail of the collage at index (a negative index: all of them) in the
     * background, then runs done on the main thread.
     */
    public void addCollageInfo(Context context, ArrayList<CollageInfo> list, int index, Runnable done) {
        // The entries are copied on the calling thread, so the background loop walks a fixed set.
        // An index at or past the list's size selects nothing, and then only done runs.
        final ArrayList<CollageInfo> todo = new ArrayList<>();
        if (index < 0) {
            todo.addAll(list);
        } else if (index < list.size()) {
            todo.add(list.get(index));
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                for (CollageInfo info : todo) {
                    MediaObject media = info.getMediaObject();
                    // Each entry's media is set back together with its thumbnail path. That path
                    // is null when a video frame could not be read or saved.
                    info.setMedia(media, media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE ? media.getMediaPath() : frame(media));
                }
            }

            @Override
            public void onEnd() {
                if (done != null) {
                    done.run();
                }
            }
        });
    }

    private static String frame(MediaObject media) {
        // The file name comes from the path's hashCode, so the same video maps to the same file.
        // An existing file is returned at once, without decoding anything.
        File file = new File(PathUtils.getThumbDir(), "pip_" + media.getMediaPath().hashCode() + ".jpg");
        if (file.isFile()) {
            return file.getAbsolutePath();
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(media.getMediaPath());
            // Time 0 asks for a frame at the start of the video. The retriever gives null when it
            // finds no frame.
            Bitmap bitmap = retriever.getFrameAtTime(0);
            if (bitmap == null) {
                return null;
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Saved as JPEG at quality 80 out of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file.getAbsolutePath();
        } catch (RuntimeException | IOException e) {
            return null;
        } finally {
            try {
                // release runs on every path, including the early null return. The IOException it
                // may declare is ignored.
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }
}
