/*
 * Rebuilds a media's filter list. Every filter that is not a SkinBeauty, FaceAdjustment or
 * FaceAdjustmentExtra is kept in its order. Up to three new beauty filters are appended, and the
 * whole list goes to changeFilterList. Calling it again replaces the beauty filters instead of
 * stacking them.
 */
package com.pelvovik.fragment.helper;

import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.pelvovik.model.BeautyFaceInfo;

import java.util.ArrayList;
import java.util.List;

/** Puts a beauty setting on a media: its beauty filters are replaced, its other filters kept. */
public final class BeautyHelper {
    private BeautyHelper() {
    }

    /**
     * The eyes' size and face's width (FaceAdjustment), the face's other parts (from faceInfo), and
     * the skin (SkinBeauty); a filter whose values are all 0 is left out.
     */
    public static void changeFilter(MediaObject media, float bigEyes, float faceLift, BeautyFaceInfo faceInfo,
            float beauty, float whitening, float ruddy, float detail) {
        if (media == null) {
            return;
        }
        List<VisualFilterConfig> filters = new ArrayList<>();
        List<VisualFilterConfig> old = media.getFilterList();
        if (old != null) {
            for (VisualFilterConfig filter : old) {
                // All three beauty kinds are dropped, so calling with every value 0 and no
                // faceInfo clears the beauty completely.
                if (!(filter instanceof VisualFilterConfig.SkinBeauty) && !(filter instanceof VisualFilterConfig.FaceAdjustment)
                        && !(filter instanceof VisualFilterConfig.FaceAdjustmentExtra)) {
                    filters.add(filter);
                }
            }
        }
        if (bigEyes > 0 || faceLift > 0) {
            filters.add(new VisualFilterConfig.FaceAdjustment().setBigEyes(bigEyes).setFaceLift(faceLift));
        }
        if (faceInfo != null && faceInfo.isAdjust()) {
            // The aspect ratio is width over height as a float; adding 0f avoids integer division,
            // e.g. 1920 by 1080 gives 1.78 rather than 1.
            filters.add(faceInfo.getFiveSensesConfig(media.getWidth() / (media.getHeight() + 0f), null));
        }
        if (beauty > 0 || whitening > 0 || ruddy > 0 || detail > 0) {
            filters.add(new VisualFilterConfig.SkinBeauty(beauty).setWhitening(whitening).setRuddy(ruddy).setBeautyDetail(detail));
        }
        media.changeFilterList(filters);
    }
}
