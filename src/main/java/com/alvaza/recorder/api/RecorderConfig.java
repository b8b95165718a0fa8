/*
 * Holds the recording settings as one serializable object: an audio config, a video config, and
 * flags and numbers for camera, preview and encoding. Both constructors go through setDefault,
 * which builds fresh audio and video config objects and resets most flags, so field initializers
 * matter only for the fields it leaves alone. applyChange copies another instance's settings onto
 * this one. Video size, rate, bitrate and key-frame getters and setters pass straight through to
 * the video config, and most setters return this so calls can be chained.
 */
package com.alvaza.recorder.api;

import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.recorder.modal.AudioConfig;
import com.alvaza.recorder.modal.VideoConfig2;

import java.io.Serializable;

/**
 * 配置录制参数
 */
public class RecorderConfig implements Serializable {
    /**
     * Replaced by setDefault and, when the source has one, by applyChange;
     * setAudioEncodingParameters skips its writes while this is null.
     */
    private AudioConfig audioConfig;
    /**
     * Dereferenced without a null check by every video getter and setter below, so it must be
     * non-null; setDefault always creates one and applyChange only ever replaces it with a new
     * instance.
     */
    private VideoConfig2 videoConfig;
    /**
     * setDefault resets enableBeautify and enableLowPreview but not enableFrontMirror, which keeps
     * this true initializer or whatever was set before.
     */
    private boolean enableBeautify = true, enableLowPreview = false,
            enableFrontMirror = true;
    /**
     * The true here is overwritten in setDefault by the platform version check, so a new config
     * reports hardware encoding only when that check passes.
     */
    private boolean enableHW = true;// 硬编码默认值true
    /**
     * Milliseconds, always positive: the initializer and setDefault use 3000 and setBufferTime
     * ignores anything at or below zero.
     */
    private int bufferTime = 3000;
    private boolean enableFront = true;
    private int beautifyLevel = 3;
    private boolean enableAutoFocus = false, enableAutoFocusRecording = false;
    private boolean zOrderOnTop = true, zOrderMediaOverlay = true;
    private boolean enableRecordingHint;
    /**
     * Starts false, but setDefault sets it to true, so both constructors yield true until
     * setToggleVideoStabilization changes it.
     */
    private boolean toggleVideoStabilization;
    /**
     * Not touched by setDefault; it stays Integer.MAX_VALUE until setExposureCompensation or
     * applyChange writes it.
     */
    private int exposureCompensation = Integer.MAX_VALUE;
    private boolean enableCameraAutoClip = true;
    private boolean enableSimulateRecord = false;
    /**
     * Also left alone by setDefault, as are enableSimulateRecord and aspectRatioFitMode.
     */
    private int previewFrameRate = 30;
    private AspectRatioFitMode aspectRatioFitMode = AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING;

    public RecorderConfig() {
        // Passing false tells the new video config that the hardware codec is unsupported;
        // enableHW is still decided separately inside setDefault.
        this(false);
    }

    /**
     * 配置录制参数
     * 
     * @param isSupportHWCodec
     *            是否支持硬编码
     */
    public RecorderConfig(boolean isSupportHWCodec) {
        setDefault(isSupportHWCodec);
    }

    public void applyChange(RecorderConfig cfg) {
        if (cfg.audioConfig != null) {
            // Builds a new AudioConfig from the source's format rather than keeping a reference to
            // the source's AudioConfig; a null source config leaves the current one in place.
            audioConfig = new AudioConfig(cfg.audioConfig.getFormat());
        }
        if (cfg.videoConfig != null) {
            videoConfig = new VideoConfig2(cfg.videoConfig.getFormat());
        }

        this.enableHW = cfg.isEnableHW();
        // Goes through the setter, so a non-positive source value leaves this bufferTime
        // unchanged, while enableHW above is copied as is.
        this.setBufferTime(cfg.bufferTime);
        this.setEnableBeautify(cfg.isEnableBeautify());
        this.setEnableFront(cfg.isEnableFront());
        // Must follow the videoConfig replacement above so the front-camera choice lands on the
        // video config that will actually be used; with a null source video config it updates the
        // existing one.
        getVideoConfiguration().setEnableFront(cfg.isEnableFront());
        this.setEnableFrontMirror(cfg.enableFrontMirror);
        this.setEnableLowPreview(cfg.enableLowPreview);
        this.setEnableRecordingHint(cfg.enableRecordingHint);
        this.setEnableAutoFocus(cfg.enableAutoFocus);
        this.setEnableAutoFocusRecording(cfg.enableAutoFocusRecording);
        this.setZOrderOnTop(cfg.zOrderOnTop);
        this.setZOrderMediaOverlay(cfg.zOrderMediaOverlay);
        this.setToggleVideoStabilization(cfg.toggleVideoStabilization);
        this.setExposureCompensation(cfg.exposureCompensation);
        this.setEnableCameraAutoClip(cfg.enableCameraAutoClip);
        this.setEnableSimulateRecord(cfg.enableSimulateRecord);
        // Assigned directly without a setter; beautifyLevel is not copied anywhere in this method,
        // so the receiver keeps its own level.
        this.previewFrameRate = cfg.previewFrameRate;

        this.aspectRatioFitMode = cfg.getAspectRatioFitMode();
    }

    /**
     * @see #setAspectRatioFitMode(AspectRatioFitMode) (默认值：
     *      {@link AspectRatioFitMode#KEEP_ASPECTRATIO_EXPANDING})
     */
    public AspectRatioFitMode getAspectRatioFitMode() {
        return aspectRatioFitMode;
    }

    /**
     * @return 音频配置
     */
    public AudioConfig getAudioConfig() {
        return audioConfig;
    }

    /**
     * @see #setBeauitifyLevel(int)
     * @return 获取美化级别
     */
    public int getBeautifyLevel() {
        return beautifyLevel;
    }

    /**
     * @see #setBufferTime(int)
     * @return 获取缓存时间(ms)
     */
    public int getBufferTime() {
        return bufferTime;
    }

    /**
     * @see #setExposureCompensation(int)
     */
    public int getExposureCompensation() {
        return exposureCompensation;

    }

    /**
     * @see #setKeyFrameTime(int)
     */
    public int getKeyFrameTime() {
        // Reads from the video config rather than a field here, so setKeyFrameTime and applyChange
        // decide what this returns.
        return videoConfig.getKeyFrameTime();
    }

    public int getPreviewFrameRate() {
        return previewFrameRate;
    }

    /**
     * @return 获取内置的码率
     */
    public int getVideoBitrate() {
        return videoConfig.getBitrate();
    }

    /**
     * 视频相关配置
     */
    public VideoConfig2 getVideoConfiguration() {
        return videoConfig;
    }

    /**
     * @return 获取内置的祯率
     */
    public int getVideoFrameRate() {
        return videoConfig.getFrameRate();
    }

    /**
     * @return 获取内置的高(与宽一起决定视频的大小)
     */
    public int getVideoHeight() {
        return videoConfig.getHeight();
    }

    /**
     * @return 获取内置宽(与高一起决定视频的大小)
     */
    public int getVideoWidth() {
        return videoConfig.getWidth();
    }

    /**
     * @see #setZOrderMediaOverlay(boolean)
     * @return 是否把预览Surface放在另一个Surface之上，默认为true
     */
    public boolean getZOrderMediaOverlay() {
        return zOrderMediaOverlay;
    }

    /**
     * @see #setZOrderOnTop(boolean)
     * @return 获取预览Surface是否放在另一个Surface之上，默认为true
     */
    public boolean getZOrderOnTop() {
        return zOrderOnTop;
    }

    /**
     * @see #setEnableAutoFocus(boolean)
     */
    public boolean isEnableAutoFocus() {
        return enableAutoFocus;
    }

    /**
     * @see #setEnableAutoFocusRecording(boolean)
     */
    public boolean isEnableAutoFocusRecording() {
        return enableAutoFocusRecording;
    }

    /**
     * @see #setEnableBeautify(boolean)
     */
    public boolean isEnableBeautify() {
        return enableBeautify;
    }

    /**
     * @see #setEnableCameraAutoClip(boolean)
     */
    public boolean isEnableCameraAutoClip() {
        return enableCameraAutoClip;
    }

    /**
     * @return 是否启用前置摄像机，默认true
     */
    public boolean isEnableFront() {
        return enableFront;
    }

    /**
     * @return 是否镜像前置摄像机
     * @see #setEnableFrontMirror(boolean)
     */
    public boolean isEnableFrontMirror() {
        return enableFrontMirror;
    }

    /**
     * 是否硬编码
     * 
     * @return the enableHW
     */
    public boolean isEnableHW() {
        return enableHW;
    }

    /**
     * @see #setEnableLowPreview(boolean)
     */
    public boolean isEnableLowPreview() {
        return enableLowPreview;
    }

    /**
     * @see #setEnableRecordingHint(boolean)
     */
    public boolean isEnableRecordingHint() {
        return enableRecordingHint;
    }

    public boolean isEnableSimulateRecord() {
        return enableSimulateRecord;
    }

    /**
     * 是否支持视频防抖
     * 
     * @see #setToggleVideoStabilization(boolean)
     */
    public boolean isToggleVideoStabilization() {
        return toggleVideoStabilization;
    }

    /**
     * Configure which scaling to apply to VideoInputs and Image inputs. The
     * default mode is to `optionally preserve aspect ratio, expand and crop`
     * and center the content.
     * 
     * @param aspectRatioMode
     *            相对画法比重的设置
     *            (默认值：{@link AspectRatioFitMode#KEEP_ASPECTRATIO_EXPANDING})
     */
    public RecorderConfig setAspectRatioFitMode(AspectRatioFitMode aspectRatioMode) {
        aspectRatioFitMode = aspectRatioMode;
        return this;
    }

    /**
     * 设置音频编码参数
     * 
     * @param channel
     *            音频通道(1:mono;2:stereo)
     * @param samplingRate
     *            音频采样率
     * @param bitrate
     *            设置音频编码比特率
     */
    public RecorderConfig setAudioEncodingParameters(int channel,
            int samplingRate, int bitrate) {
        // With a null audio config all three values are dropped silently, yet this still returns
        // the instance for chaining.
        if (this.audioConfig != null) {
            this.audioConfig.setChannels(channel);
            this.audioConfig.setSampleRate(samplingRate);
            this.audioConfig.setBitRate(bitrate);
        }
        return this;
    }

    /**
     * 设置美化级别
     * 
     * @param level
     *            美化级别(0~4;0:关闭美化,1~4:美白级别)
     */
    public RecorderConfig setBeauitifyLevel(int level) {
        beautifyLevel = level;
        return this;
    }

    /**
     * 设置视频等待时间
     * 
     * @param time
     *            等待时间,单位ms,默认为3000，小于等于0时忽略
     */
    public void setBufferTime(int time) {
        // Example: 0 or -500 is ignored and the old value stays; 1500 is stored. Returns void, so
        // unlike most setters it cannot be chained.
        if (time > 0) {
            bufferTime = time;
        }
    }

    public RecorderConfig setDefault(boolean isSupportHWCodec) {
        audioConfig = new AudioConfig();
        // reset runs first so the explicit values set next are the ones kept: 44100 Hz, 16-bit,
        // mono, bitrate 65536.
        audioConfig.reset();
        audioConfig.setSampleRate(44100);
        audioConfig.setSampleBits(16);
        audioConfig.setBitRate(65536);
        audioConfig.setChannels(1);
        bufferTime = 3 * 1000;
        enableFront = true;
        beautifyLevel = 3;
        // A fresh VideoConfig2 discards any size, rate, bitrate or key-frame time set earlier
        // through this config.
        videoConfig = new VideoConfig2();
        videoConfig.setSupportHWCodec(isSupportHWCodec);
        // Derived from the platform version check, not from isSupportHWCodec, which only goes to
        // the video config.
        enableHW = CoreUtils.hasJELLY_BEAN_MR2();
        enableBeautify = true;
        enableFront = true;
        enableLowPreview = false;
        enableRecordingHint = false;
        enableAutoFocus = false;
        enableAutoFocusRecording = false;
        zOrderOnTop = true;
        zOrderMediaOverlay = true;
        toggleVideoStabilization = true;
        enableCameraAutoClip = true;
        return this;
    }

    /**
     * 设置开关聚焦
     */
    public RecorderConfig setEnableAutoFocus(boolean enableAutoFocus) {
        this.enableAutoFocus = enableAutoFocus;
        return this;

    }

    /**
     * 设置开关录制聚焦
     */
    public RecorderConfig setEnableAutoFocusRecording(
            boolean enableAutoFocusRecording) {
        this.enableAutoFocusRecording = enableAutoFocusRecording;
        return this;
    }

    /**
     * 设置是否开启美化(配置，默认为true)
     * 
     * @param enableBeauty
     *            是否美化
     */
    public RecorderConfig setEnableBeautify(boolean enableBeauty) {
        enableBeautify = enableBeauty;
        return this;
    }

    /**
     * 设置相机的自适应裁切
     * 注意：但是为了界面统一，请保持其与{@link #setAspectRatioFitMode}一致
     * 
     * @param enable
     *            默认为true
     */
    public RecorderConfig setEnableCameraAutoClip(boolean enable) {
        enableCameraAutoClip = enable;
        return this;
    }

    /**
     * 设置默认打开的是前置还是后置(配置，默认为true)
     * 
     * @param isFront
     *            true:前置;false:后置
     */
    public RecorderConfig setEnableFront(boolean isFront) {
        enableFront = isFront;
        return this;
    }

    /**
     * 设置前置镜像处理(配置，默认为true)
     * 
     * @param enable
     *            是否镜像
     */
    @Deprecated
    public RecorderConfig setEnableFrontMirror(boolean enable) {
        enableFrontMirror = enable;
        return this;
    }

    /**
     * 设置编码类型(硬编码/软编码)
     * 
     * @param isHWEncode
     *            true:使用硬编码;false:使用软编码
     */
    public RecorderConfig setEnableHW(boolean isHWEncode) {
        // Overrides the value setDefault derived from the platform check; nothing here ties it to
        // the video config's codec flag.
        enableHW = isHWEncode;
        return this;
    }

    /**
     * 设置低分辨率预览(配置，默认为false)
     * 
     * @param isLowPreview
     *            true:低分辨率;false:高分辨率
     */
    public RecorderConfig setEnableLowPreview(boolean isLowPreview) {
        enableLowPreview = isLowPreview;
        return this;
    }

    /**
     * 设置预览低分辨率是否由MediaRecorder决定(配置，默认为false)
     * 
     * @param isRecordingHint
     *            true:由MediaRecorder决定预览分辨率;false:由录像所需要的视频大小决定预览
     */
    public RecorderConfig setEnableRecordingHint(boolean isRecordingHint) {
        this.enableRecordingHint = isRecordingHint;
        return this;

    }

    public RecorderConfig setEnableSimulateRecord(boolean enable) {
        enableSimulateRecord = enable;
        return this;
    }

    public RecorderConfig setExposureCompensation(int exposureCompensation) {
        this.exposureCompensation = exposureCompensation;
        return this;
    }

    /**
     * 设置祯间隔(硬编码使用)
     * 
     * @param milliseconds
     *            单位ms
     */
    public RecorderConfig setKeyFrameTime(int milliseconds) {
        // Like the other video setters below, writes into the current video config object, so a
        // later setDefault, which creates a new one, discards it.
        videoConfig.setKeyFrameTime(milliseconds);
        return this;
    }

    /**
     * * <b>注意，该方法需要在setEncoderConfig<b>before</b>调用</b>
     * 设置预览帧率
     * 默认30
     * 
     * @param previewFrameRate
     *            预览祯率 (建议20,30)
     */
    public RecorderConfig setPreviewFrameRate(int previewFrameRate) {
        // Stored with no range check; after construction only this setter and applyChange change
        // it.
        this.previewFrameRate = previewFrameRate;
        return this;
    }

    /**
     * <b>注意，该方法需要在setEncoderConfig<b>before</b>调用</b>
     * 
     * 是否支持视频防抖
     */
    public RecorderConfig setToggleVideoStabilization(
            boolean toggleVideoStabilization) {
        this.toggleVideoStabilization = toggleVideoStabilization;
        return this;
    }

    /**
     * 设置视频比特率(硬编码使用)
     * 
     * @param rate
     *            比特率
     */
    public RecorderConfig setVideoBitrate(int rate) {
        videoConfig.setBitrate(rate);
        return this;
    }

    /**
     * 设置视频帧率(硬编码使用)
     * 
     * @param rate
     *            视频帧率，常见的帧率有：24、30、60
     */
    public RecorderConfig setVideoFrameRate(int rate) {
        videoConfig.setFrameRate(rate);
        return this;
    }

    /**
     * 设置视频大小(硬编码使用)
     * 
     * @param vWidth
     *            宽
     * @param vHeight
     *            高
     */
    public RecorderConfig setVideoSize(int vWidth, int vHeight) {
        // The size is kept in the video config; getVideoWidth and getVideoHeight read it back from
        // there.
        videoConfig.setSize(vWidth, vHeight);
        return this;
    }

    /**
     * 是否把预览Surface放在另一个Surface之上
     * 
     * @param on
     *            true：在上;false:在下
     */
    public RecorderConfig setZOrderMediaOverlay(boolean on) {
        zOrderMediaOverlay = on;
        return this;
    }

    /**
     * 设置预览Surface是否放在另一个Surface之上
     * 
     * @param on
     *            true：在上;false:在下
     */
    public RecorderConfig setZOrderOnTop(boolean on) {
        // Both z-order flags start true and setDefault resets them to true; applyChange copies
        // both through their setters.
        zOrderOnTop = on;
        return this;
    }

}
