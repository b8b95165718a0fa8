/*
 * Walks every media of every scene, then every collage's media. Any VideoOb tag with a non-zero
 * segment value is reset to 0. Tags of other types are left untouched.
 */
package com.pelvovik.utils.helper;

import com.alvaza.models.Scene;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.VideoOb;

import java.util.ArrayList;
import java.util.List;

/**
 * Before a template is built, its media that were cut out of their background (segmentation, kept
 * on their VideoOb) are told apart; the engine here segments nothing, so they play whole and their
 * mark is cleared, the preview and export showing what they hold.
 */
public class TemplateSegmentRestoreHelper {
    /**
     * Both lists, and each collage's media, must be non-null. Running it a second time changes
     * nothing further.
     */
    public void resetore(List<Scene> scenes, ArrayList<CollageInfo> collages) {
        for (Scene scene : scenes) {
            for (com.alvaza.models.MediaObject media : scene.getAllMedia()) {
                clear(media.getTag());
            }
        }
        for (CollageInfo collage : collages) {
            clear(collage.getMediaObject().getTag());
        }
    }

    private static void clear(Object tag) {
        // instanceof is false for a null tag, so media without a tag are skipped.
        if (tag instanceof VideoOb && ((VideoOb) tag).getSegment() != 0) {
            ((VideoOb) tag).setSegment(0);
        }
    }
}
