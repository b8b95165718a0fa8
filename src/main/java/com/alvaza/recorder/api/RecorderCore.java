package com.alvaza.recorder.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.alvaza.Music;
import com.alvaza.VirtualVideoView;
import com.alvaza.listener.ExtraDrawFrameListener;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MusicFilterType;
import com.alvaza.models.Particle;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.Watermark;
import com.alvaza.recorder.RecorderEngine;

import java.util.List;

public final class RecorderCore {
    /**
     * Constant value marking the camera as the input for the recording.
     * 
     * @see #addAEFragment(AEFragmentInfo)
     */
    public static final int RECORDER_SOURCE_TYPE_CAMERA = 0;

    /**
     * Constant value marking the custom as the input for the recording.
     * <p>
     * <b>Notice:</b>
     * <ul>
     * <li>{@link #RECORDER_SOURCE_TYPE_CUSTOM} only works when
     * {@link RecorderConfig#setEnableSimulateRecord(boolean)} is true. If you
     * want. the api {@link #getCameraMedia()} is also not available.
     * <li>You can call API
     * {@link #addBackgroundMediaObject(MediaObject)} to support you own
     * background (Picture or Video).
     * </ul>
     * 
     * @see #addAEFragment(AEFragmentInfo)
     */
    public static final int RECORDER_SOURCE_TYPE_CUSTOM = 2;
    /**
     * Constant base filter , the original.
     * 
     * @see #addFilterEffect(EffectInfo)
     * @see #setFilter(VisualFilterConfig)
     */
    public static final int BASE_FILTER_ID_NORMAL = 0;
    /**
     * Constant base filter , the gray.
     * 
     * @see #addFilterEffect(EffectInfo)
     * @see #setFilter(VisualFilterConfig)
     */
    public static final int BASE_FILTER_ID_GRAY = 1;
    /**
     * Constant base filter , the sepia.
     * 
     * @see #addFilterEffect(EffectInfo)
     * @see #setFilter(VisualFilterConfig)
     */
    public static final int BASE_FILTER_ID_SEPIA = 2;
    /**
     * Constant base filter , the cold.
     * 
     * @see #addFilterEffect(EffectInfo)
     * @see #setFilter(VisualFilterConfig)
     */
    public static final int BASE_FILTER_ID_COLD = 3;
    /**
     * Constant base filter , the warm.
     * 
     * @see #addFilterEffect(EffectInfo)
     * @see #setFilter(VisualFilterConfig)
     */
    public static final int BASE_FILTER_ID_WARM = 4;

    /**
     * 自定义ACV滤镜的起始id
     * 
     * @see #setFilter(VisualFilterConfig)
     * @see #addFilterEffect(EffectInfo)
     */
    public static final int CUSTOM_ACV_FILTER_ID_START = 111;

    /**
     * 添加片段
     * 
     * @param aeFragmentInfo
     *        片段信息
     * @return 片段控制对象
     */
    public static RecorderAEFragmentCtrl addAEFragment(
            AEFragmentInfo aeFragmentInfo) {
        // No parameters are passed; the engine decides the defaults.
        return addAEFragment(aeFragmentInfo, null);
    }

    /**
     * 动态添加 图片或者视频对象
     * <p>
     * <b>Notice</b>：The {@link MediaObject} size will be scale to adapt camera preview size.
     * </p>
     * 
     * @param object
     *        图片或者视频对象
     * @return 图片或视频操作对象
     */
    public static RecorderMediaObjectCtrl addBackgroundMediaObject(
            MediaObject object) {
        // The true flag marks the object as a background item to be scaled to the preview.
        return RecorderEngine.getInstance().addMediaObject(object, true);
    }

    /**
     * 添加混合前景后景对象
     * <p>
     * <b>Notice</b>:The foreground paramter for blend will be scale to adapt to camera preview size.
     * </p>
     * 
     * @param blendEffectObject
     *        混合前景后景对象
     * @return 混合前景对象控制
     */
    public static RecorderBlendEffectCtrl addBlendEffect(
            BlendEffectObject blendEffectObject) {
        return RecorderEngine.getInstance().addBlendEffect(blendEffectObject);

    }

    /**
     * 添加录制滤镜对象
     * 
     * @param effectInfo
     *        滤镜特效
     * @return 滤镜对象,参数设置对象
     */
    public static RecorderFilterEffectCtrl addFilterEffect(EffectInfo effectInfo) {
        return RecorderEngine.getInstance().addFilterEffect(effectInfo);
    }

    /**
     * 添加音乐
     * 
     * @param music
     *        添加音乐对象
     * @return true：添加成功；false、添加失败
     */
    public static boolean addMusic(Music music) {
        return RecorderEngine.getInstance().addMusic(music);
    }

    /**
     * 添加特殊效果
     * 
     * @param particle
     *        动态效果对象
     * @return 特殊效果操作对象
     */
    public static RecorderParticleEffectCtrl addPartilce(Particle particle) {

        return RecorderEngine.getInstance().addParticle(particle);
    }

    /**
     * 判断新的rdvideo是否合法
     * 
     * @param path
     */
    public static int apiIsRDEncyptVideo(String path) {
        return RecorderEngine.getInstance().checkEncryptedVideo(path);
    }

    public static int apiRDVideoEncypt(String path) {
        return RecorderEngine.getInstance().encryptVideo(path);
    }

    /**
     * 自动聚焦
     */
    public static void cameraAutoFocus() {
        RecorderEngine.getInstance().cameraAutoFocus();
    }

    /**
     * 聚焦
     * 
     * @param touchX
     *        X坐标
     * @param touchY
     *        Y坐标
     * @param callBack
     *        相应回调
     */
    public static void cameraFocus(int touchX, int touchY,
            AutoFocusCallback callBack) {
        RecorderEngine.getInstance().cameraFocus(touchX, touchY, callBack);
    }

    /**
     * 清除录像过程中所有的片段！
     */
    public static boolean clearAEFragments() {
        // The argument here is true, so this clear is called in the same mode as clearAllResource
        // with fragments.
        return RecorderEngine.getInstance().clearAEFragments(true);
    }

    /**
     * 清除录像过程中所有的相关资源（特效，滤镜等）！
     *
     */
    public static void clearAllResource() {
        clearAllResource(false);
    }

    /**
     * 清除录像过程中所有的blend effect
     */
    public static boolean clearBlendEffects() {
        return RecorderEngine.getInstance().clearBlendEffects();
    }

    /**
     * 清除录像过程中所有的滤镜！
     */
    public static boolean clearFilterEffects() {
        return RecorderEngine.getInstance().clearFilterEffects();
    }

    /**
     * 清除录像过程中所有的媒体对象！
     */
    public static boolean clearMediaObjects() {
        return RecorderEngine.getInstance().clearMediaObjects();
    }

    /**
     * 清除录像过程中所有的音乐！
     */
    public static boolean clearMusic() {
        return RecorderEngine.getInstance().clearMusic();
    }

    /**
     * 清除录像过程中所有的粒子特效！
     */
    public static boolean clearParticleEffects() {
        return RecorderEngine.getInstance().clearParticleEffects();

    }

    /**
     * 继续录制
     * 
     * @return 录制片段索引
     */
    public static int continueRecord() {
        return RecorderEngine.getInstance().continueRecord();
    }

    /**
     * <b>此方法需要Register后调用,or not run</b>
     * 
     * @param toggle
     *            打开或者关闭美颜
     */
    public static void enableBeauty(boolean toggle) {
        RecorderEngine.getInstance().enableBeauty(toggle);
    }

    /**
     * 美型设置
     * 
     * @param customBeauty
     *            美型设置
     */
    public static void enableFaceAdjustment(
            VisualFilterConfig.FaceAdjustment customBeauty) {
        RecorderEngine.getInstance().setFaceAdjustment(customBeauty);
    }

    /**
     * enable/disable more audio input.
     */
    public static void enableMixAudio(boolean mixAudio) {
        RecorderEngine.getInstance().enableMixAudio(mixAudio);

    }

    /**
     * 获取视频录制Media
     * <p>
     * <b>Notice: </b>{@link #RECORDER_SOURCE_TYPE_CAMERA} used.
     * 
     * @return 获取视频录制Media
     */
    public static MediaObject getCameraMedia() {
        return RecorderEngine.getInstance().getCameraMedia();
    }

    /**
     * 获取相机的方向
     * 
     * @see #unableOrientation()
     * @see #setOrientation(int)
     * @see #isFaceFront()
     */
    public static int getCameraOrientation() {
        return RecorderEngine.getInstance().getCameraOrientation();
    }

    public static int getExposureCompensation() {
        return RecorderEngine.getInstance().getExposureCompensation();
    }

    /**
     * 滤镜混合值
     * 
     * @return mix filter value 0~1
     * @see #setFilterValue(float)
     */
    public static float getFilterValue() {
        return RecorderEngine.getInstance().getFilterValue();
    }

    /**
     * 是否打开了闪光灯
     * 
     * @return true 打开;false 没用打开
     */
    public static boolean getFlashMode() {
        return RecorderEngine.getInstance().getFlashMode();
    }

    public static int getMaxExposureCompensation() {
        return RecorderEngine.getInstance().getMaxExposureCompensation();
    }

    public static int getMinExposureCompensation() {
        return RecorderEngine.getInstance().getMinExposureCompensation();
    }

    /**
     * 获取支持的色彩效果
     *
     * @return supported effect
     */
    @Deprecated
    public static List<String> getSupportedColorEffects() {
        return RecorderEngine.getInstance().getSupportedColorEffects();
    }

    /**
     * 获取当前的水印对象
     * 
     * @return 水印对象 Watermark对象
     */
    public static Watermark getWatermark() {
        return RecorderEngine.getInstance().getWatermark();
    }

    /**
     * <p>
     * 注册SDK
     * </p>
     * 
     * @param context
     *            上下文
     * @param username
     *            授权SDK
     * @param licence
     *            授权密钥
     * @return 返回值 true：授权认证通过；false：授权认证失败
     */
    public static boolean initialize(Context context, String username,
            String licence, String devKey) {
        // The short form passes no core version and quick set to false.
        return initialize(context, username, licence, null, devKey, false);
    }

    /**
     * 是否开启了美颜
     *
     * @return true or false
     */
    public static boolean isBeautyEnabled() {
        return RecorderEngine.getInstance().isBeautyEnabled();
    }

    public static boolean isEnableMixAudio() {
        return RecorderEngine.getInstance().isEnableMixAudio();
    }

    /**
     * 预览画面是否前置
     * 
     * @return true 是前置;false 不是前置的
     */
    public static boolean isFaceFront() {
        return RecorderEngine.getInstance().isFaceFront();
    }

    /**
     * 是否是静音的
     * 
     * @return true 打开;false 关闭
     * @see #setMute(boolean)
     */
    public static boolean isMute() {
        return RecorderEngine.getInstance().isMute();
    }

    /**
     * 是否是暂停中
     * 
     * @return true 是暂停中;false 不是暂停中
     */
    public static boolean isPausing() {
        return RecorderEngine.getInstance().isPausing();

    }

    /**
     * 是否是 准备中 状态
     * 
     * @return true 准备中;false 没有
     */
    public static boolean isPreparing() {
        return RecorderEngine.getInstance().isPreparing();

    }

    /**
     * 是否是录像中
     * 
     * @return true 在录像中;false 没有录像
     */
    public static boolean isRecording() {
        return RecorderEngine.getInstance().isRecording();
    }

    /**
     * 是否正确注册了OSD
     * 
     * @return true 已经注册
     */
    public static boolean isRegistedOsd() {
        return RecorderEngine.getInstance().isRegistedOsd();

    }

    /**
     * 判断美颜是否可用
     *
     * @return true or false
     */
    @Deprecated
    public static boolean isSupportBeautify() {
        return RecorderEngine.getInstance().isSupportBeautify();
    }

    /**
     * 在Acitivity的OnDestory函数里面调用
     */
    public static void onDestory() {
        RecorderEngine.getInstance().onDestroy();
    }

    /**
     * 暂停录像
     * <ul>
     * <li>{@link #setVirtualVideoAndPrepare(VirtualVideoView, IRecorderCallBack)}
     * 后调用该function,this preview will be stoped playing</li>
     * </ul>
     * 
     * @return 录制索引
     */
    public static int pauseRecord() {
        return RecorderEngine.getInstance().pauseRecord();

    }

    /**
     * <p>
     * 准备录制，该函数必须在确保注册成功的前提下调用
     * </p>
     * 
     * @param rl
     *            和Surface等视图的细节构造容器
     * @param listener
     *            接收录制监听
     * @see #initialize(Context, String, String, String)
     */
    public static void prepare(ViewGroup rl, IRecorderCallBack listener) {
        RecorderEngine.getInstance().prepare(rl, listener);
    }

    /**
     * <p>
     * 在gl 线程执行
     * </p>
     * 
     * @param runnable
     *            需要执行的任务
     * @return true 成功启动;false 失败
     */
    public static boolean queueEvent(Runnable runnable) {
        return RecorderEngine.getInstance().queueEvent(runnable);
    }

    /**
     * 注册更多色彩效果
     * 
     * @param specialEffectPath
     *            特效色彩文件路径
     * @return Return the filter id
     */
    public static String registerColorEffect(Context mContext,
            String specialEffectPath) {
        return RecorderEngine.getInstance().registerColorEffect(mContext, specialEffectPath);
    }

    /**
     * 设置自定义的 osd
     * 
     * @param osdBuilder
     *            添加osdBuilder对象
     */
    public static void registerOSD(OSDBuilder osdBuilder) {
        RecorderEngine.getInstance().registerOSD(osdBuilder);
    }

    /**
     * 删除片段
     * 
     * @param aeFragmentInfo
     *        片段信息
     * @return 删除片段是否成功
     */
    public static boolean removeAEFragment(AEFragmentInfo aeFragmentInfo) {
        return RecorderEngine.getInstance().removeAEFragment(aeFragmentInfo);
    }

    /**
     * 动态删除 blend effect
     * 
     * @param blendEffectObject
     *        混合前景后景对象
     * @return true:删除成功
     */
    public static boolean removeBlendEffect(BlendEffectObject blendEffectObject) {
        return RecorderEngine.getInstance().removeBlendEffect(blendEffectObject);
    }

    /**
     * 动态删除滤镜
     * 
     * @param effectInfo
     *        所要删除的滤镜
     * @return 返回true 删除成功;false 删除失败
     */
    public static boolean removeFilterEffect(EffectInfo effectInfo) {
        return RecorderEngine.getInstance().removeFilterEffect(effectInfo);
    }

    /**
     * 删除后景视频
     * 
     * @param object
     *        后景对象
     * @return true:删除成功
     */
    public static boolean removeMediaObject(MediaObject object) {
        return RecorderEngine.getInstance().removeMediaObject(object);
    }

    /**
     * 删除音乐
     * 
     * @param music
     *        所要删除的音乐
     * @return true 删除成功;false 删除失败
     */
    public static boolean removeMusic(Music music) {
        return RecorderEngine.getInstance().removeMusic(music);
    }

    /**
     * 删除粒子
     * 
     * @param particle
     *        所要删除的粒子特效
     * @return true 删除成功;false 删除失败
     */
    public static boolean removeParticleEffect(Particle particle) {
        return RecorderEngine.getInstance().removeParticleEffect(particle);
    }

    /**
     * 回复实例时调用（在onResume函数里面调用）
     */
    public static void resetPrepared() {
        RecorderEngine.getInstance().resetPrepared();
    }

    /**
     * 设置音频滤镜
     * 
     * @param type
     *            滤镜模式(参考：{@link MusicFilterType})，为空时忽略
     */
    public static void setAudioFilter(MusicFilterType type) {
        // A null type is ignored and the current audio filter stays.
        if (type != null)
            RecorderEngine.getInstance().setAudioFilter(type);
    }

    /**
     * @param level
     *        0~{@link #getAudioNsMaxLevel()}
     * @see #getAudioNsMaxLevel()
     */
    public static boolean setAudioNsLevel(int level) {
        // Out-of-range levels fail before the engine is called; valid levels are 0..3.
        return level >= 0 && level <= getAudioNsMaxLevel()
                && RecorderEngine.getInstance().setAudioNsLevel(level);
    }

    /**
     * 设置相机的显示画面效果扩展代理 (${@link RecorderExtraDrawFrameListener})
     * 
     * @param extraDrawFrameListener
     *        扩展
     */
    public static void setCameraExtraDrawListener(
            RecorderExtraDrawFrameListener extraDrawFrameListener) {
        // Defaults to automatic drawing; use the two-argument form to draw in the callback
        // instead.
        setCameraExtraDrawListener(extraDrawFrameListener, true);
    }

    /**
     * set input zoom level callback for external
     * 
     * @param cameraZoomHandler
     *            cameraZoom level Handler
     */
    public static void setCameraZoomHandler(
            ICameraZoomHandler cameraZoomHandler) {
        RecorderEngine.getInstance().setCameraZoomHandler(cameraZoomHandler);
    }

    /**
     * 设置色彩效果
     * 
     * @param specialEffect
     *            颜色效果 取值范围{@link #getSupportedColorEffects()}
     */
    public static void setColorEffect(String specialEffect) {
        RecorderEngine.getInstance().setColorEffect(specialEffect);
    }

    /**
     * <p>
     * 设置相关信息更新到logcat中
     * </p>
     * 
     * @param debugable
     *            开关日志
     */
    public static void setDebugable(boolean debugable) {
        RecorderEngine.getInstance().setDebugable(debugable);

    }

    /**
     * 设置录制的配置
     * 
     * @param configuration
     *            相机的配置对象 封装了录制已经使用的基本参数
     * @see #setRecorderConfig(RecorderConfig)
     */
    @Deprecated
    public static void setEncoderConfig(RecorderConfig configuration) {
        RecorderEngine.getInstance().setRecorderConfig(configuration);
    }

    /**
     * 设置曝光补偿
     * 
     * @param exposure
     *            取值范围 {@link #getMinExposureCompensation()}~{@link #getMaxExposureCompensation()}
     */
    public static boolean setExposureCompensation(int exposure) {
        return RecorderEngine.getInstance().setExposureCompensation(exposure);
    }

    /**
     * 设置滤镜
     * 
     * @param filter
     *            滤镜对象({@link VisualFilterConfig})，为空时忽略
     */
    public static void setFilter(VisualFilterConfig filter) {
        // A null filter is ignored and the current filter stays.
        if (filter != null)
            RecorderEngine.getInstance().setFilter(filter);
    }

    /**
     * 设置滤镜混合
     * 
     * @param filterMixValue
     *            mix filter's value (0~1)
     */
    public static void setFilterValue(float filterMixValue) {
        RecorderEngine.getInstance().setFilterValue(filterMixValue);
    }

    /**
     * 开闪光灯(摄像机需要硬件支持)
     * 
     * @param isFlash
     *            true:在开闪光灯;false:关闭闪光灯
     * @return true 设置成功;false 设置失败
     */
    public static boolean setFlashMode(boolean isFlash) {
        return RecorderEngine.getInstance().setFlashMode(isFlash);
    }

    /**
     * 获取录制的重要信息 在准备录制前设置 可以及时收到信息
     * 
     * @param receiveInfo
     *            收到的信息(IRecorderInfoCallBack)
     */
    public static void setInfoCallback(IRecorderInfoCallBack receiveInfo) {
        RecorderEngine.getInstance().setInfoCallback(receiveInfo);
    }

    /**
     * 加载不同的查找表文件
     * 
     * @param lookupFilePath
     *            查找表文件
     */
    public static void setLookupFilter(String lookupFilePath) {
        RecorderEngine.getInstance().setLookupFilter(lookupFilePath);
    }

    /**
     * 设置混音强度
     */
    public static boolean setMicFactor(int mixAudioValue) {
        return RecorderEngine.getInstance().setMicFactor(mixAudioValue);
    }

    /**
     * 设置静音
     * 
     * @param isMute
     *            true 为全局静音;false关闭全局静音
     */
    public static void setMute(boolean isMute) {
        RecorderEngine.getInstance().setMute(isMute);
    }

    /**
     * 记录方向
     * 
     * @param orientation
     *            支持下面几种取值
     * @see android.content.pm.ActivityInfo#SCREEN_ORIENTATION_LANDSCAPE
     * @see android.content.pm.ActivityInfo#SCREEN_ORIENTATION_PORTRAIT
     * @see android.content.pm.ActivityInfo#SCREEN_ORIENTATION_REVERSE_LANDSCAPE
     * @see android.content.pm.ActivityInfo#SCREEN_ORIENTATION_REVERSE_PORTRAIT
     */
    public static void setOrientation(int orientation) {
        RecorderEngine.getInstance().setOrientation(orientation);
    }

    /**
     * 接收camera preview frame
     * 
     * @param previewCallBack
     */
    public static void setPreviewCallBack(
            IRecorderPreivewCallBack previewCallBack) {
        RecorderEngine.getInstance().setPreviewCallBack(previewCallBack);
    }

    /**
     * 设置每个时间段的录制时间，精确度到毫秒级
     * 
     * @param time
     *            时间，精确度到毫秒级 (单位：毫秒)
     */
    public static void setRecordTime(int time) {
        // Milliseconds are converted to the seconds the float overload takes, e.g. 1500 becomes
        // 1.5.
        RecorderEngine.getInstance().setRecordTime(time / 1000.0f);
    }

    /**
     * 设置录制的配置
     * 
     * @param recordercfg
     *        录制配置对象
     */
    public static void setRecorderConfig(RecorderConfig recordercfg) {
        RecorderEngine.getInstance().setRecorderConfig(recordercfg);
    }

    @Deprecated
    public static void setTextureCallBack(IRecorderTextureCallBack textureCallBack) {
        // Defaults to delivering texture callbacks on the main thread.
        setTextureCallBack(textureCallBack, true);
    }

    /**
     * 设置滤镜集合,后期可用于索引选择集合数据
     * 
     * @param filtList
     */
    public static void setToneList(List<VisualFilterConfig> filtList) {
        RecorderEngine.getInstance().setToneList(filtList);
    }

    /**
     * 开启录制
     * 
     * @param view
     *        虚拟VirtualVideoView 对象
     * @param callback
     *        准备完成后的回调
     * @return true；准备成功;false 准备失败
     */
    public static boolean setVirtualVideoAndPrepare(VirtualVideoView view,
            IRecorderCallBack callback) {
        return RecorderEngine.getInstance().setVirtualVideoAndPrepare(view, callback);
    }

    /**
     * 设置当前的水印对象
     * 
     * @param watermark
     *            水印对象
     */
    public static void setWatermark(Watermark watermark) {
        RecorderEngine.getInstance().setWatermark(watermark);
    }

    /**
     * <p>
     * 拍照接口（沿用回调）
     * </p>
     * 
     * @param saveDCIM
     *            存在DCIM目录
     * @param folder
     *            保存文件夹
     * @param width
     *            拍照宽(-1 默认)
     * @param height
     *            拍照高(-1 默认)
     * @param quality
     *            应该是 1~100
     */
    public static void shotPicture(boolean saveDCIM, String folder, int width,
            int height, int quality) {
        RecorderEngine.getInstance().shotPicture(saveDCIM, folder, width, height, quality);

    }

    /**
     * 以默认的配置拍照
     * <p>
     * <b>Notice:</b>请参考 {@link #shotPicture(boolean, String, int, int, int)}中的参数
     * 说明
     * </p>
     */
    public static boolean shotPicture(boolean saveDCIM,
            ShotPictureCallBack shotPicture) {
        return RecorderEngine.getInstance().shotPictureWithCallback(saveDCIM, shotPicture);
    }

    /**
     * 开始录像
     * 
     * @param audioPath
     *            保存的路径
     * @return true 开始录制
     * @see {@link #stopRecord()}
     */
    public static boolean startRecord(String audioPath) {
        // Default call: no audio file and quality 1.0.
        return startRecord(audioPath, "", 1.0);

    }

    /**
     * 开始录像
     * 
     * @param audioPath
     *            保存的路径
     * @param lyric
     *            音频文件路径，可为空，仅支持mp4、m4a
     * @param quality
     *            音质
     * @return true 开始录制;false 音频格式不支持
     * @see {@link #stopRecord()}
     */
    public static boolean startRecord(String audioPath, String lyric,
            double quality) {
        // An empty lyric means no audio file; otherwise only names ending in mp4 or m4a are passed
        // on, judged by suffix alone.
        if (TextUtils.isEmpty(lyric) || lyric.endsWith("mp4")
                || lyric.endsWith("m4a")) {
            RecorderEngine.getInstance().startRecord(audioPath, lyric, quality);
            return true;
        }
        // Nothing is started on an unsupported suffix; the false return is the only signal besides
        // this log line.
        Log.e("RecorderCore", "Audio format not support.");
        return false;
    }

    /**
     * 停止录像
     *
     * @see #stopRecord(boolean)
     */
    public static void stopRecord() {
        RecorderEngine.getInstance().stopRecord();
    }

    /**
     * 停止录像
     * 
     * @param isDeleteLast
     *            是否删除上一段
     */
    public static void stopRecord(boolean isDeleteLast) {
        if (isDeleteLast) {
            // The last segment is deleted before stopping so the stop finishes without it.
            RecorderEngine.getInstance().deleteLastRecord();
        }
        RecorderEngine.getInstance().stopRecord();
    }

    /**
     * 切换摄像头
     * 
     * <b>Notice</b>:{@link #RECORDER_SOURCE_TYPE_CAMERA} used.
     * 
     * @return ture 切换摄像头成功;false 切换摄像头失败
     */
    public static boolean switchCamera() {
        return RecorderEngine.getInstance().switchCamera();
    }

    /**
     * 不转向
     * 
     * @see #setOrientation(int)
     * @see #getCameraOrientation()
     * @see #isFaceFront()
     */
    public static void unableOrientation() {
        RecorderEngine.getInstance().setOrientationEnabled(false);
    }

    /**
     * unregister all color Effect
     * 
     * @return true:unregisterd;flase:unchange
     * @see #registerColorEffect(Context, String)
     */
    public static boolean unregisterAllColorEffect() {
        return RecorderEngine.getInstance().unregisterAllColorEffect();
    }

    /**
     * cancel color effects for specialEffectPath
     * 
     * @see #registerColorEffect(Context, String)
     */
    public static boolean unregisterColorEffect(String specialEffectPath) {
        return RecorderEngine.getInstance().unregisterColorEffect(specialEffectPath);
    }

    /**
     * 添加片段
     * 
     * @param aeFragmentInfo
     *        片段信息
     * @param parameters
     *        片段录制内置参数
     * @return 片段控制对象
     * @see RecorderAEFragmentCtrl.Parameters
     */
    public static RecorderAEFragmentCtrl addAEFragment(
            AEFragmentInfo aeFragmentInfo,
            RecorderAEFragmentCtrl.Parameters parameters) {
        return RecorderEngine.getInstance().addAEFragment(aeFragmentInfo, parameters);
    }

    /**
     * 清除录像过程中所有的相关资源（片段，特效，滤镜等）！
     *
     * @param clearFragment
     *        是否移除 Fragment
     */
    public static void clearAllResource(boolean clearFragment) {
        // Fragments are only removed when asked; particle effects are not cleared by this method.
        RecorderEngine.getInstance().clearAEFragments(clearFragment);
        // Each clear result is discarded, so a failure in one does not stop the later ones.
        clearFilterEffects();
        clearMediaObjects();
        clearBlendEffects();
        clearMusic();
    }

    /**
     * Beauty Skin Beauty for camera input.
     * 
     * @param skinBeauty
     */
    public static void enableBeauty(VisualFilterConfig.SkinBeauty skinBeauty) {
        // A non-null skin beauty turns beauty on first; a null one is still passed on and does not
        // turn beauty off.
        if (skinBeauty != null) {
            enableBeauty(true);
        }
        RecorderEngine.getInstance().setSkinBeauty(skinBeauty);
    }

    /**
     * <p>
     * 注册SDK
     * </p>
     * 
     * @param context
     *            上下文
     * @param username
     *            授权SDK
     * @param licence
     *            授权密钥
     * @param signature
     *            签名
     * @return 返回值 true：授权认证通过；false：授权认证失败
     */
    public static boolean initialize(Context context, String username,
            String licence, String coreVer, String signature, boolean quick) {
        // Arguments are reordered for the engine: signature comes before coreVer.
        return RecorderEngine.getInstance().initialize(context, username, licence, signature, coreVer, quick);

    }

    /**
     * 设置录制前景截取
     * 
     * @param drawListener
     *            前景截取，可以得到前景的颜色信息，以及其他相关信息
     * @param isAutoDraw
     *            是否启用默认的渲染过程，如果不自动渲染，请在回调里面处理
     */
    public static void setCameraExtraDrawListener(
            ExtraDrawFrameListener drawListener, boolean isAutoDraw) {
        RecorderEngine.getInstance().setCameraExtraDrawListener(drawListener, isAutoDraw);
    }

    /**
     * 设置色彩效果
     * 
     * @param from
     *            需要选择的色彩(过滤器前，无法解析时为0)
     * @param to
     *            需要选择的色彩(过滤器后，无法解析时为0)
     * @param mixVal
     *            (0~1)
     */
    public static void setColorEffect(String from, String to, double mixVal) {
        // An unparsable or null value leaves its type at 0, so bad input still reaches the engine
        // as 0.
        int fromType = 0;
        int toType = 0;
        try {
            fromType = Integer.parseInt(from);
        } catch (Exception e) {
        }
        try {
            toType = Integer.parseInt(to);
        } catch (Exception e) {
        }
        RecorderEngine.getInstance().setColorEffectMix(fromType, toType, mixVal);
    }

    /**
     * 设置每个时间段的录制时间
     * 
     * @param time
     *            时间 (单位：秒)
     */
    public static void setRecordTime(float time) {
        RecorderEngine.getInstance().setRecordTime(time);
    }

    @Deprecated
    public static void setTextureCallBack(IRecorderTextureCallBack textureCallback,
            boolean isMainThread) {
        RecorderEngine.getInstance().setTextureCallBack(textureCallback, isMainThread);
    }

    /**
     * @see #setAudioNsLevel(int)
     */
    public static int getAudioNsMaxLevel() {
        // Fixed upper bound for setAudioNsLevel.
        return 3;
    }

    /**
     * 加载不同的查找表文件
     * <p>
     * <b>Notice: This method does nothing.</b>
     * </p>
     *
     * @param lookupFilePath
     *        查找表文件
     */
    @Deprecated
    public static void setLookupFilter(String lookupID, String lookupFilePath,
            double strength) {
    }

}
