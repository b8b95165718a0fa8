// Stand-in for the closed video engine's utilities (com.alvaza, no registry serves it): called members only, doing their real work.
package com.alvaza.base.gallery;

import java.util.Map;

public interface IImageList {
    int getCount();

    IImage getImageAt(int index);

    /** Bucket (folder) id to its name, for the media this list holds. */
    Map<String, String> getBucketIds();

    void close();
}
