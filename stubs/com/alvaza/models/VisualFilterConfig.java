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
        private float whitening;
        private float ruddy;
        private float beautyDetail;

        public SkinBeauty(float beauty) {
            super(0);
            this.beauty = beauty;
        }

        public float getBeauty() {
            return beauty;
        }

        public SkinBeauty setBeauty(float value) {
            beauty = value;
            return this;
        }

        public float getWhitening() {
            return whitening;
        }

        public SkinBeauty setWhitening(float value) {
            whitening = value;
            return this;
        }

        public float getRuddy() {
            return ruddy;
        }

        public SkinBeauty setRuddy(float value) {
            ruddy = value;
            return this;
        }

        public float getBeautyDetail() {
            return beautyDetail;
        }

        public SkinBeauty setBeautyDetail(float value) {
            beautyDetail = value;
            return this;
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

    /** The face's shape beyond the eyes' size and the face's width, each -1..1 (0 as it is). */
    public static class FaceAdjustmentExtra extends VisualFilterConfig {
        private float faceWidth, chinWidth, chinHeight, noseWidth, noseHeight,
                eyeSlant, eyeDistance, eyeWidth, eyeHeight, lipUpper, lipLower,
                mouthWidth, smile, forehead;
        private PointF[] facePoints;

        public FaceAdjustmentExtra() {
            super(0);
        }

        public float getFaceWidth() {
            return faceWidth;
        }

        public float getChinWidth() {
            return chinWidth;
        }

        public float getChinHeight() {
            return chinHeight;
        }

        public float getNoseWidth() {
            return noseWidth;
        }

        public float getNoseHeight() {
            return noseHeight;
        }

        public float getEyeSlant() {
            return eyeSlant;
        }

        public float getEyeDistance() {
            return eyeDistance;
        }

        public float getEyeWidth() {
            return eyeWidth;
        }

        public float getEyeHeight() {
            return eyeHeight;
        }

        public float getLipUpper() {
            return lipUpper;
        }

        public float getLipLower() {
            return lipLower;
        }

        public float getMouthWidth() {
            return mouthWidth;
        }

        public float getSmile() {
            return smile;
        }

        public float getForehead() {
            return forehead;
        }

        /** Sets every part at once, in the order of the getters (forehead last). */
        public FaceAdjustmentExtra set(float faceWidth, float chinWidth, float chinHeight, float noseWidth, float noseHeight,
                float eyeSlant, float eyeDistance, float eyeWidth, float eyeHeight, float lipUpper, float lipLower,
                float mouthWidth, float smile, float forehead) {
            this.faceWidth = faceWidth;
            this.chinWidth = chinWidth;
            this.chinHeight = chinHeight;
            this.noseWidth = noseWidth;
            this.noseHeight = noseHeight;
            this.eyeSlant = eyeSlant;
            this.eyeDistance = eyeDistance;
            this.eyeWidth = eyeWidth;
            this.eyeHeight = eyeHeight;
            this.lipUpper = lipUpper;
            this.lipLower = lipLower;
            this.mouthWidth = mouthWidth;
            this.smile = smile;
            this.forehead = forehead;
            return this;
        }

        public FaceAdjustmentExtra setFacePoints(PointF[] points) {
            facePoints = points;
            return this;
        }
    }

    /** Keys out a colour: within the lower threshold it is gone, up to the upper it fades (mode: how it keys). */
    public static class ChromaKey extends VisualFilterConfig {
        private final int color;
        private int mode;
        private float thresholdLower;
        private float thresholdUpper;

        public int getMode() {
            return mode;
        }

        public ChromaKey setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public float getThresholdLower() {
            return thresholdLower;
        }

        public ChromaKey setThresholdLower(float value) {
            thresholdLower = value;
            return this;
        }

        public float getThresholdUpper() {
            return thresholdUpper;
        }

        public ChromaKey setThresholdUpper(float value) {
            thresholdUpper = value;
            return this;
        }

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
