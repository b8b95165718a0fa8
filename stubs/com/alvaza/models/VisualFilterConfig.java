// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// A filter: a built-in id or a lookup file, with its strength; the kinds below add their values.
package com.alvaza.models;

import android.graphics.PointF;

public class VisualFilterConfig {
    private int id;
    private String filterFilePath;
    private float defaultValue = 1f;

    public VisualFilterConfig(int id) {
        this.id = id;
    }

    public VisualFilterConfig(String lookupFilePath) {
        filterFilePath = lookupFilePath;
    }

    public int getId() {
        return id;
    }

    public String getFilterFilePath() {
        return filterFilePath;
    }

    public VisualFilterConfig setFilterFilePath(String path) {
        filterFilePath = path;
        return this;
    }

    public float getDefaultValue() {
        return defaultValue;
    }

    public VisualFilterConfig setDefaultValue(float value) {
        defaultValue = value;
        return this;
    }

    public static class SkinBeauty extends VisualFilterConfig {
        private float beauty;

        public SkinBeauty(float beauty) {
            super(0);
            this.beauty = beauty;
        }
    }

    public static class FaceAdjustment extends VisualFilterConfig {
        private float bigEyes;
        private float faceLift;
        private PointF[] facePoints;

        public FaceAdjustment() {
            super(0);
        }

        public float getBigEyes() {
            return bigEyes;
        }

        public FaceAdjustment setBigEyes(float value) {
            bigEyes = value;
            return this;
        }

        public float getFaceLift() {
            return faceLift;
        }

        public FaceAdjustment setFaceLift(float value) {
            faceLift = value;
            return this;
        }

        public FaceAdjustment setFacePoints(PointF[] points) {
            facePoints = points;
            return this;
        }
    }

    public static class FaceAdjustmentExtra extends FaceAdjustment {
    }

    public static class ChromaKey extends VisualFilterConfig {
        private final int color;

        public ChromaKey(int color) {
            super(0);
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    public static class AutoKeying extends VisualFilterConfig {
        public AutoKeying() {
            super(0);
        }
    }

    public static class Pixelate extends VisualFilterConfig {
        private boolean strip;

        public Pixelate(boolean strip) {
            super(0);
            this.strip = strip;
        }

        public boolean isStrip() {
            return strip;
        }

        public void setStrip(boolean strip) {
            this.strip = strip;
        }
    }
}
