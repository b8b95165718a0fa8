// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// It keeps its scenes, music and effects, plays nothing, and ends an export at once with a
// successful result (the engine licensed): the target gets a copy of the first scene's first
// media file. Unlicensed, build throws and an export ends failed.
package com.alvaza;

import android.content.Context;
import android.graphics.Bitmap;

import com.alvaza.listener.ExportListener;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.CustomDrawObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Particle;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.WatermarkEx;
import com.alvaza.models.caption.CaptionGroup;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.recorder.RecorderEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class VirtualVideo extends BaseVirtual {
    private final List<Scene> scenes = new ArrayList<>();
    private final List<Music> music = new ArrayList<>();
    private final List<Object> effects = new ArrayList<>();
    private float previewAspectRatio;
    private int originalMixFactor = 100;
    private int musicMixFactor = 100;
    private WatermarkEx watermark;
    private boolean released;

    public static Scene createScene() {
        return new Scene();
    }

    /** Duration in seconds of a media file (the engine reads it; here through MediaObject). */
    public static float getMediaInfo(String path, VideoConfig config) {
        try {
            MediaObject media = new MediaObject(path);
            if (config != null) {
                config.setVideoSize(media.getWidth(), media.getHeight());
            }
            return media.getIntrinsicDuration();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public void addScene(Scene scene) {
        scenes.add(scene);
    }

    public void updateScene(Scene scene) {
        if (!scenes.contains(scene)) {
            scenes.add(scene);
        }
    }

    public void addMusic(Music m) {
        music.add(m);
    }

    public void addMVEffect(BlendEffectObject effect) {
        effects.add(effect);
    }

    public void addCustomDraw(CustomDrawObject draw) {
        effects.add(draw);
    }

    /** An effect (filter) over its part of the timeline. */
    public void addEffect(EffectInfo effect) {
        effects.add(effect);
    }

    /** A media shown over the scenes (picture in picture, watermark) for its timeline range. */
    public void addPIPMediaObject(MediaObject media) {
        if (!effects.contains(media)) {
            effects.add(media);
        }
    }

    public void deletePIPMediaObject(MediaObject media) {
        effects.remove(media);
    }

    public void addCaption(CaptionObject caption) {
        effects.add(caption);
    }

    /** A text box of the text panel's kind (a caption group) over its part of the timeline. */
    public void addSubTemplate(CaptionGroup caption) {
        effects.add(caption);
    }

    public void updateSubtitleObject(CaptionLiteObject object) {
        if (!effects.contains(object)) {
            effects.add(object);
        }
    }

    public void deleteSubtitleObject(CaptionLiteObject object) {
        effects.remove(object);
    }

    public void updateParticle(Particle particle) {
        if (!effects.contains(particle)) {
            effects.add(particle);
        }
    }

    public void deleteParticle(Particle particle) {
        effects.remove(particle);
    }

    public void setWatermark(WatermarkEx watermark) {
        this.watermark = watermark;
    }

    public void clearEffects(VirtualVideoView view) {
        effects.clear();
    }

    public void updateEffects(VirtualVideoView view) {
        if (view != null) {
            view.refresh();
        }
    }

    public void updateMusic(VirtualVideoView view) {
        if (view != null) {
            view.refresh();
        }
    }

    public void setOriginalMixFactor(int factor) {
        originalMixFactor = factor;
    }

    public void setMusicMixFactor(int factor) {
        musicMixFactor = factor;
    }

    public void setPreviewAspectRatio(float asp) {
        previewAspectRatio = asp;
    }

    /** Seconds: the scenes one after another. */
    public float getDuration() {
        float duration = 0;
        for (Scene scene : scenes) {
            duration += scene.getDuration();
        }
        return duration;
    }

    /** Hands the scenes to the view; it plays nothing but keeps the duration and the position. */
    public void build(VirtualVideoView view) throws InvalidStateException {
        if (!RecorderEngine.isLicensed()) {
            throw new InvalidStateException("engine not licensed");
        }
        if (released) {
            throw new InvalidStateException("released");
        }
        if (scenes.isEmpty()) {
            throw new InvalidStateException("no scene to play");
        }
        view.setDuration(getDuration());
    }

    public void reset() {
        scenes.clear();
        music.clear();
        effects.clear();
        watermark = null;
    }

    public void release() {
        reset();
        released = true;
    }

    @Override
    public boolean getSnapshot(Context context, float atSeconds, Bitmap bitmap, boolean fit) {
        return !scenes.isEmpty() && bitmap != null;
    }

    public boolean getSnapshot(Context context, float atSeconds, Bitmap bitmap) {
        return getSnapshot(context, atSeconds, bitmap, false);
    }

    public boolean getSnapshot(Context context, float atSeconds, Bitmap bitmap, boolean fit, boolean exact) {
        return getSnapshot(context, atSeconds, bitmap, fit);
    }

    public void export(Context context, String target, VideoConfig config, ExportListener listener) {
        listener.onExportStart();
        listener.onExporting(100, 100);
        int result = RecorderEngine.isLicensed() ? RESULT_SUCCESS : -1;
        String source = null;
        if (!scenes.isEmpty() && !scenes.get(0).getAllMedia().isEmpty()) {
            source = scenes.get(0).getAllMedia().get(0).getMediaPath();
        } else if (!music.isEmpty()) {
            source = music.get(0).getPath();
        }
        try {
            if (result == RESULT_SUCCESS) {
                copy(source, target);
            }
        } catch (Exception e) {
            result = -1;
        }
        listener.onExportEnd(result, result, target);
    }

    static void copy(String source, String target) throws java.io.IOException {
        File to = new File(target);
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(to)) {
            if (source == null || !new File(source).isFile()) {
                return;
            }
            try (InputStream in = new FileInputStream(source)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
