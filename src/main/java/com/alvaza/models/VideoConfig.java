/*
 * Holds the video half of an export configuration on top of AudioConfig. Most setters write into
 * one VideoConfiguration object, which getVideoConfiguration hands out; the aspect ratio, the
 * square-size flag and a description stay in this class. Static helpers scan MediaCodecList for
 * encoders to check HEVC support, read video capabilities and cache the AVC encoder's profile
 * levels. setEncoderProfile reads that cache, so checkEncoderProfile must run first for a real
 * profile level to be picked; without it the profile settles on Baseline at AVCLevel1.
 * setVideoSize and setAspectRatio share the aspectRatio field, which getAspectRatio resolves.
 */
package com.alvaza.models;

import android.annotation.SuppressLint;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import com.alvaza.CoreHelper;
import com.alvaza.internal.editor.modal.VideoConfiguration;
import com.alvaza.utils.internal.EncoderProfileHelper;

/***
 * model说明:视频与音频参数，编码等设置参数
 */
public class VideoConfig extends AudioConfig {
    /**
     * Encoder type codes stored in VideoConfiguration; setEncoderType accepts values from 0 to 2
     * and falls back from HEVC to AVC when no HEVC encoder is found.
     */
    public static final int ENCODER_TYPE_H264_AVC = 0;
     public static final int ENCODER_TYPE_H265_HEVC = 2;

    /**
     * Caller-facing AVC profile choices that setEncoderProfile maps to MediaCodecInfo profile
     * constants; any other value is treated as Baseline.
     */
    public static final int ENCODER_PROFILE_BASELINE = 1;
    public static final int ENCODER_PROFILE_MAIN = 2;
    public static final int ENCODER_PROFILE_HIGH = 3;

    /**
     * A value of 0 or more is an explicit ratio, with 0 meaning auto; -1 means getAspectRatio
     * derives the ratio from width/height.
     */
    private float aspectRatio = -1;//=0 ,auto

    /**
     * Only stored here and read back through isCalcSquareSize.
     */
    private boolean calcSquareSize = false;
    private VideoConfiguration videoConfiguration = new VideoConfiguration();
    private String videoDescription;

    public VideoConfig() {
        // Hardware decoding starts enabled unless CoreHelper forces software decoding.
        videoConfiguration.setHWDecoderEnabled(!CoreHelper.isForceSWDecoder());
        // Goes through setAspectRatio(640, 0): width 640 with height 0 is not positive, so
        // setVideoSize stores the pair unclamped and the ratio stays 0.
        setAspectRatio(0);//auto
        setEncoderType(ENCODER_TYPE_H264_AVC);
        // Runs after setEncoderType has chosen AVC and its Baseline profile (on SDK 21 and up), so
        // these helper defaults are the last ones applied.
        EncoderProfileHelper.applyDefault(videoConfiguration);
    }

    /**
     * The default constructor runs first, so the flag is set on top of all defaults.
     */
    public VideoConfig(boolean configFlag) {
        this();
        videoConfiguration.setConfigFlag(configFlag);
    }

    /**
     * find the last profileLevel matching the given profile
     */
    @SuppressLint("NewApi")
    private MediaCodecInfo.CodecProfileLevel findProfileLevel(
            MediaCodecInfo.CodecProfileLevel[] profileLevels, int profile) {
        // Each match overwrites result, so the last entry with the profile wins. A null array or
        // no match gives null, which setEncoderProfile answers with Baseline at AVCLevel1.
        MediaCodecInfo.CodecProfileLevel result = null;
        if (profileLevels == null) {
            return null;
        }
        for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
            if (profileLevel.profile == profile) {
                result = profileLevel;
            }
        }
        return result;
    }

    /**
     * query all encoder profileLevel
     */
    private static MediaCodecInfo.CodecProfileLevel[] queryProfileLevels(String mimeType) {
        // Below SDK 16 nothing is queried and null is returned. Decoders are skipped, and the
        // first encoder listing the MIME type (ignoring case) supplies its profile levels; later
        // matching encoders are not looked at.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                if (!codecInfo.isEncoder()) {
                    continue;
                }
                String[] types = codecInfo.getSupportedTypes();
                for (String type : types) {
                    if (mimeType.equalsIgnoreCase(type)) {
                        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo
                                .getCapabilitiesForType(mimeType);
                        return codecCapabilities.profileLevels;
                    }
                }
            }
        }
        return null;
    }

    /**
     * check avc encoder info
     */
    public static void checkEncoderProfile() {
        // Queries only on SDK 21 and up and only while the cache is null, so a successful query
        // happens once per process; if no AVC encoder is found the cache stays null and the next
        // call queries again.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            /**
             * query all encoder profileLevel
             */
            if (encoderProfileLevels == null) {
                encoderProfileLevels = queryProfileLevels(MediaFormat.MIMETYPE_VIDEO_AVC);
            }
        }
    }

    /**
     * Static cache shared by all instances; filled only by checkEncoderProfile and read by
     * setEncoderProfile.
     */
    private static MediaCodecInfo.CodecProfileLevel[] encoderProfileLevels;

    public static MediaCodecInfo.VideoCapabilities getEncoderVideoCapabilities(String mimeType) {
        // Same scan as queryProfileLevels, but gated on SDK 21; it returns the VideoCapabilities
        // of the first encoder listing the MIME type, or null if none does.
        if (android.os.Build.VERSION.SDK_INT < 21)
            return null;

        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }
            String[] types = codecInfo.getSupportedTypes();
            for (String type : types) {
                if (mimeType.equalsIgnoreCase(type)) {
                    MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo
                            .getCapabilitiesForType(mimeType);
                    MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities
                            .getVideoCapabilities();
                    return videoCapabilities;
                }
            }
        }
        return null;
    }

    public static boolean isSupportH265() {
        // Returns true as soon as any encoder lists video/hevc (ignoring case); returns false
        // below SDK 21 or when none does.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            int codecCount = MediaCodecList.getCodecCount();

            for (int i = 0; i < codecCount; ++i) {
                MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                if (info.isEncoder()) {
                    String[] types = info.getSupportedTypes();
                    for (String type : types)
                        if ("video/hevc".equalsIgnoreCase(type)) {
                            return true;
                        }
                }
            }
        }
        return false;
    }


    /***
     * 启用视频硬解码器(MediaCodec)
     */
    public VideoConfig enableHWDecoder(boolean enable) {
        videoConfiguration.setHWDecoderEnabled(enable);
        return this;
    }

    /**
     * 启用视频硬编码器(MediaCodec)
     */
    public VideoConfig enableHWEncoder(boolean enable) {
        videoConfiguration.setHWEncoderEnabled(enable);
        return this;
    }

    /**
     * @param ratioWth width passed to the video size (at least 2)
     */
    public VideoConfig setAspectRatio(int ratioWth, float ratio) {
        // A negative ratio is ignored entirely. Otherwise the width is raised to at least 2 and
        // the height is 0, which fails the positive check in setVideoSize, so the raw pair is
        // stored and aspectRatio is not reset. Example: setAspectRatio(1, 1.5f) stores width 2,
        // height 0 and ratio 1.5.
        if (ratio >= 0) {
            this.aspectRatio = ratio;
            int wth = Math.max(ratioWth, 2);
            setVideoSize(wth, 0);
        }
        return this;
    }

    public VideoConfig setAspectRatio(float ratio) {
        return setAspectRatio(640, ratio);
    }

    /**
     * background color
     */
    public void setBackgroundColor(int backcolor) {
        videoConfiguration.setBackgroundColor(backcolor);
    }

    /**
     * export key frame time
     */

    public VideoConfig setKeyFrameTime(int keyFrameTime) {
        videoConfiguration.setKeyFrameTime(keyFrameTime);
        return this;
    }

    /**
     * 正方形视频,取min(w,h)<br>
     * <b>！！！此方法已弃用，不起作用</b>
     */
    @Deprecated
    public VideoConfig setCalcSquareSize(boolean calcSquareSize) {
        this.calcSquareSize = calcSquareSize;
        return this;
    }

    /***
     * 经过网络优化设置，可直接在线播放
     */
    public VideoConfig setOptimizeForNet(boolean optimize) {
        videoConfiguration.setOptimizeForNet(optimize);
        return this;
    }

    /**
     * for AVC/H264 encode
     *
     * @param profile = value of {@link #ENCODER_PROFILE_BASELINE},{@link #ENCODER_PROFILE_MAIN},{@link #ENCODER_PROFILE_HIGH}
     */
    public void setEncoderProfile(int profile) {
        // Below SDK 16 nothing changes.
        if (Build.VERSION.SDK_INT < 16)
            return;
        //default config
        int encodeProfile = 0;
        int encodeLevel = 0;
        // Only AVC gets a profile here. For HEVC both values stay 0, so the defaults branch below
        // runs.
        if (videoConfiguration.getEncoderType() == ENCODER_TYPE_H264_AVC) {
            switch (profile) {
                case ENCODER_PROFILE_HIGH:
                    encodeProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
                    break;
                case ENCODER_PROFILE_MAIN:
                    encodeProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileMain;
                    break;
                case ENCODER_PROFILE_BASELINE:
                default://0,1,
                    encodeProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
                    break;
            }
            // Needs encoderProfileLevels filled by checkEncoderProfile; while the cache is null no
            // level is found. Example: asking for High on an encoder that lists only Baseline and
            // Main finds no match, so the profile drops to Baseline at AVCLevel1.
            MediaCodecInfo.CodecProfileLevel profileLevel = findProfileLevel(encoderProfileLevels,
                    encodeProfile);
            if (profileLevel == null) {
                encodeProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
                encodeLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel1;
            } else {
                encodeLevel = profileLevel.level;
            }
        }
        //setting engine config
        if (encodeProfile == 0 || encodeLevel == 0) {
            EncoderProfileHelper.applyDefault(videoConfiguration);
        } else {
            videoConfiguration.setEncoderProfileLevel(encodeProfile, encodeLevel);
        }
    }

    /**
     * from {@link #ENCODER_TYPE_H264_AVC} to {@link #ENCODER_TYPE_H265_HEVC}
     */
    public boolean setEncoderType(int encoderType) {
        boolean ret = false;
        // Below SDK 21 the call returns false and stores nothing. An HEVC request becomes AVC when
        // isSupportH265 finds no encoder, and the call still returns true. Each type then gets a
        // starting profile: Baseline for AVC, and Main for HEVC, which setEncoderProfile turns
        // into the helper defaults.
        if (Build.VERSION.SDK_INT >= 21 && encoderType >= ENCODER_TYPE_H264_AVC && encoderType <= ENCODER_TYPE_H265_HEVC) {
            if (encoderType == ENCODER_TYPE_H265_HEVC && !isSupportH265()) {
                encoderType = ENCODER_TYPE_H264_AVC;
            }
            videoConfiguration.setEncoderType(encoderType);
            ret = true;
            if (encoderType == ENCODER_TYPE_H264_AVC) {
                setEncoderProfile(ENCODER_PROFILE_BASELINE);
            } else if (encoderType == ENCODER_TYPE_H265_HEVC) {
                setEncoderProfile(ENCODER_PROFILE_MAIN);
            }
        }
        return ret;
    }

    /**
     * 设置导出视频清晰度
     *
     * @param quality 清晰度
     */
    public VideoConfig setExportQuality(int quality) {
        videoConfiguration.setExportQuality(quality);
        return this;
    }

    /**
     * 编码器码率
     *
     * @param bps 最大500000000
     */
    public VideoConfig setVideoEncodingBitRate(int bps) {
        // Caps the rate at 500,000,000, so 600,000,000 is stored as 500,000,000. Smaller values,
        // including zero or negative ones, pass unchanged.
        videoConfiguration.setBitRate(Math.min(500000000, bps));
        return this;
    }

    public VideoConfig setVideoFrameRate(int frameRate) {
        // Caps the rate at 60, so 120 becomes 60; lower values pass unchanged.
        videoConfiguration.setFrameRate(Math.min(60, frameRate));
        return this;
    }

    /***
     * define export Size As {width, height}
     */
    public VideoConfig setVideoSize(int width, int height) {
        // Only when both sides are positive is each clamped to 2..3840 (4000x1 becomes 3840x2) and
        // the explicit ratio dropped, so getAspectRatio derives it from the size. Otherwise the
        // values are stored as given and aspectRatio keeps its value, which is how setAspectRatio
        // stores a width with height 0.
        if (width > 0 && height > 0) {
            int min = 2;
            int max = 3840;//4K size
            int wth = Math.max(min, Math.min(max, width));
            int hgt = Math.max(min, Math.min(max, height));
            videoConfiguration.setVideoSize(wth, hgt);
            this.aspectRatio = -1;//auto
        } else {
            videoConfiguration.setVideoSize(width, height);
        }

        return this;
    }

    @Override
    public String toString() {
        // Prints the raw aspectRatio field, so -1 can appear where getAspectRatio would report
        // width/height.
        return super.toString() + " video:" + this.aspectRatio
                + " vc:" + this.videoConfiguration + " ,audio:" + getAudioConfiguration();
    }

    /**
     * return output AspectRatio
     * <p>if no ratio is set, use videoWidth/videoHeight<p/>
     */
    public float getAspectRatio() {
        // Reading can change state: with no positive size, a negative ratio is first set to 0, so
        // the division below is only reached when both sides are positive. Example: after
        // setVideoSize(1280, 720) the field is -1, and 1280/720 ≈ 1.78 is returned.
        if (videoConfiguration.getWidth() <= 0 || videoConfiguration.getHeight() <= 0) {//not ready,return prepared ratio
            if (this.aspectRatio < 0) {
                this.aspectRatio = 0;//default
            }
        }
        return this.aspectRatio >= 0 ? this.aspectRatio : videoConfiguration.getWidth()
                / (float) videoConfiguration.getHeight();
    }

    public int getBackgroundColor() {
        return this.videoConfiguration.getBackgroundColor();
    }

    public int getKeyFrameTime() {
        return this.videoConfiguration.getKeyFrameTime();
    }

    /**
     * 视频实际配置,请查看{@link VideoConfiguration}内置参数意义:<br>
     * <b>VideoConfig</b>:{@link #setExportQuality(int)}<br>
     * <b>VideoConfig</b>:{@link #setVideoEncodingBitRate(int)}<br>
     * <b>VideoConfig</b>:{@link #setVideoFrameRate(int)}<br>
     * <b>VideoConfig</b>:{@link #setVideoSize(int, int)}<br>
     */
    public VideoConfiguration getVideoConfiguration() {
        // Returns the live object, so changes made through it affect this config.
        return this.videoConfiguration;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    /**
     * @param videoDescription video description
     */
    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    public int getVideoEncodingBitRate() {
        return this.videoConfiguration.getBitRate();
    }

    public int getVideoFrameRate() {
        return this.videoConfiguration.getFrameRate();
    }

    public int getVideoHeight() {
        return this.videoConfiguration.getHeight();
    }

    public int getVideoWidth() {
        return this.videoConfiguration.getWidth();
    }

    public boolean hasAudio() {
        return videoConfiguration.hasAudio();
    }

    public boolean isCalcSquareSize() {
        return calcSquareSize;
    }

    public boolean isEnableHWDecoder() {
        return this.videoConfiguration.isHWDecoderEnabled();
    }

    public boolean isEnableHWEncoder() {
        return this.videoConfiguration.isHWEncoderEnabled();
    }

    /***
     * 经过网络优化设置，可直接在线播放
     */
    public boolean isOptimizeForNet() {
        return this.videoConfiguration.isOptimizeForNet();
    }
}
