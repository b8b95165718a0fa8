// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// The recorder back end behind RecorderCore. It keeps what it is given (configuration, effects,
// music, camera settings) and records nothing: a recording or a shot ends at once with the result
// the caller waits for (an empty file where the recording goes).
//
// Licence: initialize() is the engine's licence check. It refuses every key, always; no key is
// made. Only a test's own call to licensedByTest(true) puts the stand-in in its licensed state,
// and only then does initialize() answer true and the engine prepare, record and export.
package com.alvaza.recorder;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.alvaza.recorder.api.AutoFocusCallback;
import com.alvaza.recorder.api.ICameraZoomHandler;
import com.alvaza.recorder.api.IRecorderCallBack;
import com.alvaza.recorder.api.IRecorderCallBackShot;
import com.alvaza.recorder.api.IRecorderInfoCallBack;
import com.alvaza.recorder.api.IRecorderPreivewCallBack;
import com.alvaza.recorder.api.IRecorderTextureCallBack;
import com.alvaza.recorder.api.OSDBuilder;
import com.alvaza.recorder.api.RecorderAEFragmentCtrl;
import com.alvaza.recorder.api.RecorderBlendEffectCtrl;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderFilterEffectCtrl;
import com.alvaza.recorder.api.RecorderMediaObjectCtrl;
import com.alvaza.recorder.api.RecorderParticleEffectCtrl;
import com.alvaza.recorder.api.ShotPictureCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class RecorderEngine {
    /** The engine's answer for success in its callbacks. */
    private static final int OK = 1;
    private static final RecorderEngine INSTANCE = new RecorderEngine();
    private static volatile boolean licensed;

    private final List<Object> resources = new ArrayList<>();
    private final List<Music> music = new ArrayList<>();
    private final List<String> colorEffects = new ArrayList<>();
    private IRecorderCallBack callBack;
    private RecorderConfig config;
    private VisualFilterConfig filter;
    private List<VisualFilterConfig> toneList;
    private Watermark watermark;
    private OSDBuilder osd;
    private String recordPath;
    private String lastRecord;
    private float recordTime;
    private float filterValue = 1f;
    private boolean prepared;
    private boolean recording;
    private boolean pausing;
    private boolean beauty;
    private boolean mixAudio;
    private boolean mute;
    private boolean flash;
    private boolean faceFront = true;
    private boolean orientationEnabled = true;
    private int orientation;
    private int exposure;
    private int micFactor = 100;

    public static RecorderEngine getInstance() {
        return INSTANCE;
    }

    /** The only way into the licensed state; tests call it, nothing else does. */
    public static void licensedByTest(boolean isLicensed) {
        licensed = isLicensed;
    }

    public static boolean isLicensed() {
        return licensed;
    }

    /** The licence check: no key passes; the answer is the state a test set. Licensed, the engine reads the device's H.264 encoder profiles. */
    public boolean initialize(Context context, String appKey, String licence, String signature,
            String coreVer, boolean quick) {
        if (licensed) {
            com.alvaza.models.VideoConfig.checkEncoderProfile();
        }
        return licensed;
    }

    public void prepare(ViewGroup container, IRecorderCallBack listener) {
        callBack = listener;
        prepared = licensed;
        if (listener != null) {
            listener.onCamera(prepared ? OK : -2, prepared ? "camera" : "not licensed");
            listener.onPrepared(prepared ? OK : 0, prepared ? "prepared" : "not licensed");
        }
    }

    public boolean setVirtualVideoAndPrepare(VirtualVideoView view, IRecorderCallBack listener) {
        prepare(view, listener);
        return prepared;
    }

    public void resetPrepared() {
        prepared = false;
    }

    public boolean isPreparing() {
        return !prepared && callBack != null;
    }

    public void startRecord(String path, String lyric, double quality) {
        if (!prepared) {
            if (callBack != null) {
                callBack.onRecordFailed(-1, "not prepared");
            }
            return;
        }
        recordPath = path;
        recording = true;
        pausing = false;
        if (callBack != null) {
            callBack.onRecordBegin(OK, path);
        }
    }

    public int pauseRecord() {
        pausing = recording;
        return pausing ? OK : 0;
    }

    public int continueRecord() {
        pausing = false;
        return recording ? OK : 0;
    }

    /** Ends the recording: the file is there (empty: nothing was recorded). */
    public void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        pausing = false;
        int code = OK;
        try {
            write(recordPath, new byte[0]);
            lastRecord = recordPath;
        } catch (IOException e) {
            code = -1;
        }
        if (callBack != null) {
            callBack.onGetRecordStatus(0, 0, 0);
            callBack.onRecordEnd(code, recordPath);
        }
    }

    public void deleteLastRecord() {
        if (lastRecord != null) {
            new File(lastRecord).delete();
            lastRecord = null;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isPausing() {
        return pausing;
    }

    /** A blank picture of the given size in the folder, handed to the callback. */
    public void shotPicture(boolean saveDCIM, String folder, int width, int height, int quality) {
        if (!prepared) {
            return;
        }
        File file = new File(folder, "shot_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        try {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
        } catch (IOException e) {
            return;
        } finally {
            bitmap.recycle();
        }
        if (callBack instanceof IRecorderCallBackShot) {
            ((IRecorderCallBackShot) callBack).onScreenShot(OK, file.getAbsolutePath());
        }
    }

    public boolean shotPictureWithCallback(boolean saveDCIM, ShotPictureCallBack callBack) {
        return false;
    }

    private static void write(String path, byte[] data) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    public void onDestroy() {
        recording = false;
        prepared = false;
        callBack = null;
        resources.clear();
        music.clear();
    }

    public boolean queueEvent(Runnable runnable) {
        runnable.run();
        return true;
    }

    public RecorderMediaObjectCtrl addMediaObject(MediaObject object, boolean background) {
        resources.add(object);
        return new RecorderMediaObjectCtrl() {
        };
    }

    public RecorderBlendEffectCtrl addBlendEffect(BlendEffectObject effect) {
        resources.add(effect);
        return new RecorderBlendEffectCtrl() {
        };
    }

    public RecorderFilterEffectCtrl addFilterEffect(EffectInfo effect) {
        resources.add(effect);
        return new RecorderFilterEffectCtrl() {
        };
    }

    public RecorderParticleEffectCtrl addParticle(Particle particle) {
        resources.add(particle);
        return new RecorderParticleEffectCtrl() {
        };
    }

    public RecorderAEFragmentCtrl addAEFragment(final AEFragmentInfo info, final RecorderAEFragmentCtrl.Parameters parameters) {
        resources.add(info);
        final RecorderAEFragmentCtrl.Parameters params = parameters == null ? new RecorderAEFragmentCtrl.Parameters() : parameters;
        return new RecorderAEFragmentCtrl() {
            @Override
            public void setTimeLine(float inPoint, float outPoint) {
                params.setTimeLine(inPoint, outPoint);
            }

            @Override
            public AEFragmentInfo getAEFragmentInfo() {
                return info;
            }

            @Override
            public Parameters getParameters() {
                return params;
            }
        };
    }

    public boolean addMusic(Music m) {
        return m != null && music.add(m);
    }

    public boolean removeMediaObject(MediaObject object) {
        return resources.remove(object);
    }

    public boolean removeBlendEffect(BlendEffectObject effect) {
        return resources.remove(effect);
    }

    public boolean removeFilterEffect(EffectInfo effect) {
        return resources.remove(effect);
    }

    public boolean removeParticleEffect(Particle particle) {
        return resources.remove(particle);
    }

    public boolean removeAEFragment(AEFragmentInfo info) {
        return resources.remove(info);
    }

    public boolean removeMusic(Music m) {
        return music.remove(m);
    }

    private boolean clear(Class<?> kind) {
        List<Object> gone = new ArrayList<>();
        for (Object resource : resources) {
            if (kind.isInstance(resource)) {
                gone.add(resource);
            }
        }
        return resources.removeAll(gone) || gone.isEmpty();
    }

    public boolean clearAEFragments(boolean clearFragment) {
        return !clearFragment || clear(AEFragmentInfo.class);
    }

    public boolean clearBlendEffects() {
        return clear(BlendEffectObject.class);
    }

    public boolean clearFilterEffects() {
        return clear(EffectInfo.class);
    }

    public boolean clearMediaObjects() {
        return clear(MediaObject.class);
    }

    public boolean clearParticleEffects() {
        return clear(Particle.class);
    }

    public boolean clearMusic() {
        music.clear();
        return true;
    }

    /** The stand-in encrypts nothing: every video reads as not encrypted (0). */
    public int checkEncryptedVideo(String path) {
        return 0;
    }

    public int encryptVideo(String path) {
        return -1;
    }

    public void cameraAutoFocus() {
    }

    public void cameraFocus(int x, int y, AutoFocusCallback callBack) {
    }

    public void enableBeauty(boolean toggle) {
        beauty = toggle;
    }

    public boolean isBeautyEnabled() {
        return beauty;
    }

    public boolean isSupportBeautify() {
        return true;
    }

    public void setSkinBeauty(VisualFilterConfig.SkinBeauty skinBeauty) {
        filter = skinBeauty;
    }

    public void setFaceAdjustment(VisualFilterConfig.FaceAdjustment adjustment) {
        filter = adjustment;
    }

    public void enableMixAudio(boolean mix) {
        mixAudio = mix;
    }

    public boolean isEnableMixAudio() {
        return mixAudio;
    }

    public MediaObject getCameraMedia() {
        return null;
    }

    public int getCameraOrientation() {
        return orientation;
    }

    public int getExposureCompensation() {
        return exposure;
    }

    public boolean setExposureCompensation(int value) {
        exposure = Math.max(getMinExposureCompensation(), Math.min(getMaxExposureCompensation(), value));
        return exposure == value;
    }

    public int getMaxExposureCompensation() {
        return 12;
    }

    public int getMinExposureCompensation() {
        return -12;
    }

    public float getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(float value) {
        filterValue = value;
    }

    public void setFilter(VisualFilterConfig config) {
        filter = config;
    }

    public void setLookupFilter(String path) {
        filter = path == null ? null : new VisualFilterConfig(path);
    }

    public void setToneList(List<VisualFilterConfig> list) {
        toneList = list;
    }

    public boolean getFlashMode() {
        return flash;
    }

    public boolean setFlashMode(boolean on) {
        flash = on && !faceFront;
        return flash == on;
    }

    public boolean isFaceFront() {
        return faceFront;
    }

    public boolean switchCamera() {
        faceFront = !faceFront;
        flash = false;
        if (callBack != null) {
            callBack.onCamera(faceFront ? OK : 2, "switched");
        }
        return true;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean isMute) {
        mute = isMute;
    }

    public boolean setMicFactor(int factor) {
        micFactor = factor;
        return true;
    }

    public boolean setAudioNsLevel(int level) {
        return true;
    }

    public void setAudioFilter(MusicFilterType type) {
    }

    public void setOrientation(int value) {
        if (orientationEnabled) {
            orientation = value;
        }
    }

    public void setOrientationEnabled(boolean enabled) {
        orientationEnabled = enabled;
    }

    public void setRecordTime(float seconds) {
        recordTime = seconds;
    }

    public void setRecorderConfig(RecorderConfig recorderConfig) {
        config = recorderConfig;
    }

    public Watermark getWatermark() {
        return watermark;
    }

    public void setWatermark(Watermark value) {
        watermark = value;
    }

    public void registerOSD(OSDBuilder builder) {
        osd = builder;
    }

    public boolean isRegistedOsd() {
        return osd != null;
    }

    public List<String> getSupportedColorEffects() {
        return new ArrayList<>(colorEffects);
    }

    public String registerColorEffect(Context context, String path) {
        if (path != null && !colorEffects.contains(path)) {
            colorEffects.add(path);
        }
        return path;
    }

    public boolean unregisterColorEffect(String path) {
        return colorEffects.remove(path);
    }

    public boolean unregisterAllColorEffect() {
        colorEffects.clear();
        return true;
    }

    public void setColorEffect(String effect) {
    }

    public void setColorEffectMix(int from, int to, double mix) {
    }

    public void setCameraZoomHandler(ICameraZoomHandler handler) {
    }

    public void setCameraExtraDrawListener(ExtraDrawFrameListener listener, boolean autoDraw) {
    }

    public void setInfoCallback(IRecorderInfoCallBack callback) {
    }

    public void setPreviewCallBack(IRecorderPreivewCallBack callback) {
    }

    public void setTextureCallBack(IRecorderTextureCallBack callback, boolean mainThread) {
    }

    public void setDebugable(boolean debugable) {
    }
}
