// Stand-in for the closed video engine's utilities (com.alvaza, no registry serves it): called members only, doing their real work.
// The device's pictures and videos from MediaStore, newest first, optionally one bucket (folder).
package com.alvaza.base.gallery;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ImageManager {
    private ImageManager() {
    }

    public static class ImageListParam {
        public boolean photos;
        public boolean videos;
        /** Newest first when true. */
        public boolean descending = true;
        /** Only this bucket when set. */
        public String mBucketId;
    }

    public static ImageListParam allPhotos(boolean descending) {
        return allPhotos(descending, true);
    }

    public static ImageListParam allPhotos(boolean descending, boolean unused) {
        ImageListParam param = new ImageListParam();
        param.photos = true;
        param.descending = descending;
        return param;
    }

    public static ImageListParam allVideos(boolean descending, boolean unused) {
        ImageListParam param = new ImageListParam();
        param.videos = true;
        param.descending = descending;
        return param;
    }

    public static ImageListParam allMedia(boolean descending, boolean unused) {
        ImageListParam param = new ImageListParam();
        param.photos = true;
        param.videos = true;
        param.descending = descending;
        return param;
    }

    public static IImageList makeImageList(ContentResolver resolver, ImageListParam param) {
        final List<IImage> items = new ArrayList<>();
        final Map<String, String> buckets = new LinkedHashMap<>();
        if (param.photos) {
            query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, param, items, buckets);
        }
        if (param.videos) {
            query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, param, items, buckets);
        }
        return new IImageList() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public IImage getImageAt(int index) {
                return items.get(index);
            }

            @Override
            public Map<String, String> getBucketIds() {
                return buckets;
            }

            @Override
            public void close() {
            }
        };
    }

    private static void query(ContentResolver resolver, Uri uri, boolean video, ImageListParam param,
            List<IImage> items, Map<String, String> buckets) {
        String[] columns = video
                ? new String[]{"_id", "_data", "bucket_id", "bucket_display_name", "duration"}
                : new String[]{"_id", "_data", "bucket_id", "bucket_display_name"};
        String where = param.mBucketId == null ? null : "bucket_id = ?";
        String[] args = param.mBucketId == null ? null : new String[]{param.mBucketId};
        try (Cursor cursor = resolver.query(uri, columns, where, args, "date_added " + (param.descending ? "DESC" : "ASC"))) {
            while (cursor != null && cursor.moveToNext()) {
                final long id = cursor.getLong(0);
                final String path = cursor.getString(1);
                buckets.put(cursor.getString(2), cursor.getString(3));
                final long duration = video ? cursor.getLong(4) : 0;
                items.add(video ? new Video(id, path, duration) : new Image(id, path));
            }
        }
    }

    private static class Image implements IImage {
        private final long id;
        private final String path;

        Image(long id, String path) {
            this.id = id;
            this.path = path;
        }

        @Override
        public long getId() {
            return id;
        }

        @Override
        public String getDataPath() {
            return path;
        }

        @Override
        public boolean isValid() {
            return path != null && new File(path).exists();
        }
    }

    private static class Video extends Image implements IVideo {
        private final long duration;

        Video(long id, String path, long duration) {
            super(id, path);
            this.duration = duration;
        }

        @Override
        public long getDuration() {
            return duration;
        }
    }
}
