/*
 * Builds the starting list of mosaic-panel styles. The constructor works out one centred square in
 * fractions of the video, and getData gives each of the three types its own copy of it.
 */
package com.pelvovik.mvp.model;

import android.graphics.RectF;

import com.alvaza.models.DewatermarkObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The styles of the mosaic panel, in the order of its buttons: blur, mosaic (pixelate), and hide
 * a watermark; each starts on a square in the middle of the video (of width x height px).
 */
public class MOFragmentModel {
    /** A style: how its area hides the video and the area it starts on (0..1 of the video). */
    public static class MOModel {
        private final DewatermarkObject.Type mType;
        private final RectF mRectF;

        public MOModel(DewatermarkObject.Type type, RectF rectF) {
            mType = type;
            mRectF = rectF;
        }

        public DewatermarkObject.Type getType() {
            return mType;
        }

        public RectF getRectF() {
            return mRectF;
        }
    }

    private final RectF mDefault;

    public MOFragmentModel(int width, int height) {
        // a square of a third of the shorter side (a third of each side before layout)
        float side = Math.min(width, height) / 3f;
        float w = width > 0 ? side / width : 1 / 3f;
        float h = height > 0 ? side / height : 1 / 3f;
        mDefault = new RectF(0.5f - w / 2, 0.5f - h / 2, 0.5f + w / 2, 0.5f + h / 2);
    }

    public List<MOModel> getData() {
        List<MOModel> list = new ArrayList<>();
        for (DewatermarkObject.Type type : new DewatermarkObject.Type[]{DewatermarkObject.Type.blur,
                DewatermarkObject.Type.mosaic, DewatermarkObject.Type.watermark}) {
            // Each entry gets a new RectF, so resizing one style's area never moves the others or
            // the default.
            list.add(new MOModel(type, new RectF(mDefault)));
        }
        return list;
    }
}
