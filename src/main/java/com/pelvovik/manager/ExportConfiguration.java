/*
 * Plain export settings the host fills through Builder. Each setter writes one or two fields on a
 * single instance and returns the builder for chaining, and get hands back that same instance. The
 * public fields can also be changed directly afterwards. The private ones (minimum side, bit rate,
 * frame rate, custom guide) are set only through Builder and read through getters, and the bit
 * rate getter converts it to bits per second.
 */
package com.pelvovik.manager;

/** Where and how the module exports videos (set by the host). */
public class ExportConfiguration {
    public String savePath;
    public boolean saveToAlbum;
    public String appName;
    public String relativePath;
    /**
     * The default of 720 applies when the host sets nothing.
     */
    private int videoMinSide = 720;
    /** Mbps as the host gives it. */
    private double videoBitRate = 4.0;
    /**
     * Frames per second, default 30, read through getVideoFrameRate.
     */
    private int videoFrameRate = 30;
    public boolean useExportVideoSizeDialog;
    /**
     * Private like the rates, so it is read only through isUseCustomExportGuide.
     */
    private boolean useCustomExportGuide;
    /**
     * Both durations are in seconds, as the builder's setters name them.
     */
    public float videoDuration;
    public float importVideoDuration;
    public String trailerPath;
    public float trailerDuration;
    public String watermarkPath;
    public int watermarkGravity;
    public int adjX;
    public int adjY;
    public int watermarkShowMode;
    public boolean enableTextWatermark;
    public String textWatermarkContent;
    public int textWatermarkSize;
    public int textWatermarkColor;
    public int textWatermarkShadowColor;

    public boolean isUseCustomExportGuide() {
        return useCustomExportGuide;
    }

    /** A picture or a text watermark is set. */
    public boolean isWatermark() {
        return watermarkPath != null || enableTextWatermark;
    }

    public int getVideoMinSide() {
        return videoMinSide;
    }

    public int getVideoBitRateBps() {
        // Multiplies megabits by one million: the default 4.0 gives 4000000 and 2.5 gives 2500000.
        // The cast truncates, and anything above about 2147 Mbps saturates at Integer.MAX_VALUE,
        // since a double-to-int cast clamps.
        return (int) (videoBitRate * 1000 * 1000);
    }

    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    public static class Builder {
        /**
         * One instance per builder, created with the field defaults.
         */
        private final ExportConfiguration config = new ExportConfiguration();

        public Builder setSavePath(String path) {
            config.savePath = path;
            return this;
        }

        public Builder saveToAlbum(boolean save) {
            config.saveToAlbum = save;
            return this;
        }

        /**
         * The app name and relative path are always set together in one call.
         */
        public Builder setRelativePath(String appName, String relativePath) {
            config.appName = appName;
            config.relativePath = relativePath;
            return this;
        }

        public Builder setVideoMinSide(int side) {
            config.videoMinSide = side;
            return this;
        }

        public Builder setVideoBitRate(double mbps) {
            config.videoBitRate = mbps;
            return this;
        }

        public Builder setVideoFrameRate(int rate) {
            config.videoFrameRate = rate;
            return this;
        }

        public Builder useExportVideoSizeDialog(boolean use) {
            config.useExportVideoSizeDialog = use;
            return this;
        }

        public Builder useCustomExportGuide(boolean use) {
            config.useCustomExportGuide = use;
            return this;
        }

        public Builder setVideoDuration(float seconds) {
            config.videoDuration = seconds;
            return this;
        }

        public Builder setImportVideoDuration(float seconds) {
            config.importVideoDuration = seconds;
            return this;
        }

        public Builder setTrailerPath(String path) {
            config.trailerPath = path;
            return this;
        }

        public Builder setTrailerDuration(float seconds) {
            config.trailerDuration = seconds;
            return this;
        }

        public Builder setWatermarkPath(String path) {
            config.watermarkPath = path;
            return this;
        }

        public Builder setWatermarkGravity(int gravity) {
            config.watermarkGravity = gravity;
            return this;
        }

        /**
         * Both watermark offsets are set together.
         */
        public Builder setAdj(int x, int y) {
            config.adjX = x;
            config.adjY = y;
            return this;
        }

        public Builder setWatermarkShowMode(int mode) {
            config.watermarkShowMode = mode;
            return this;
        }

        public Builder enableTextWatermark(boolean enable) {
            config.enableTextWatermark = enable;
            return this;
        }

        public Builder setTextWatermarkContent(String content) {
            config.textWatermarkContent = content;
            return this;
        }

        public Builder setTextWatermarkSize(int size) {
            config.textWatermarkSize = size;
            return this;
        }

        public Builder setTextWatermarkColor(int color) {
            config.textWatermarkColor = color;
            return this;
        }

        public Builder setTextWatermarkShadowColor(int color) {
            config.textWatermarkShadowColor = color;
            return this;
        }

        public ExportConfiguration get() {
            // Returns the builder's own instance, not a copy, so setters called after get still
            // change the configuration already handed out.
            return config;
        }
    }
}
