package com.pelvovik.manager;

import com.alvaza.Music;
import com.alvaza.VirtualVideo;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.WatermarkEx;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.models.caption.CaptionObject;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.GraffitiInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.ParticleInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;

import java.util.ArrayList;

/** Hands an edit's data (EditDataHandler) to the engine's video, layer by layer. */
public final class DataManager {
    private DataManager() {
    }

    /**
     * Everything but the scenes: sounds, effects and filters, texts, stickers, doodles, masks,
     * particles, picture in picture and the watermark; for an export also the picture cover.
     *
     * @param startTime milliseconds the preview starts at: texts, stickers and doodles that end before it are left out
     */
    public static void loadPreview(VirtualVideo video, EditDataHandler handler, int startTime, boolean isExport) {
        video.setOriginalMixFactor(handler.getFactor());
        for (Music music : handler.getMusicList()) {
            video.addMusic(music);
        }
        for (ArrayList<SoundInfo> sounds : java.util.Arrays.asList(handler.getSoundInfoList(), handler.getAudios(), handler.getFictitiousCvList())) {
            for (SoundInfo sound : sounds) {
                video.addMusic(sound.getMusic());
            }
        }
        loadEffects(video, handler.getEffectAndFilter());
        for (CaptionObject caption : handler.getCaptionObjects()) {
            caption.setVirtualVideo(video, null);
            video.addCaption(caption);
        }
        for (WordInfoExt word : handler.getWordNewList()) {
            if (word.getEnd() < startTime) {
                continue;
            }
            word.setVirtualVideo(video, null);
            word.refresh(false);
        }
        for (WordTemplateInfo word : handler.getWordTemplateList()) {
            if (word.getEnd() < startTime) {
                continue;
            }
            word.setVirtualVideo(video, null);
            word.refresh();
        }
        for (StickerInfo sticker : handler.getStickerInfo()) {
            if (sticker.getEnd() < startTime) {
                continue;
            }
            for (CaptionLiteObject object : sticker.getList()) {
                video.updateSubtitleObject(object);
            }
        }
        for (GraffitiInfo graffiti : handler.getGraffitiList()) {
            if (graffiti.getEnd() < startTime) {
                continue;
            }
            upInsertGraffiti(video, graffiti);
        }
        for (MOInfo mask : handler.getMaskList()) {
            mask.getObject().setVirtualVideo(video, null);
        }
        for (ParticleInfo particle : handler.getParticleList()) {
            video.updateParticle(particle.getParticle());
        }
        updateCollage(video, handler.getCollageList());
        insertWatermark(video, handler.getWatermark());
        if (isExport && handler.getCover() != null) {
            video.updateSubtitleObject(handler.getCover());
        }
    }

    public static void loadEffects(VirtualVideo video, ArrayList<EffectInfo> effects) {
        for (EffectInfo effect : effects) {
            video.addEffect(effect);
        }
    }

    public static void updateCollage(VirtualVideo video, ArrayList<CollageInfo> collages) {
        for (CollageInfo collage : collages) {
            video.addPIPMediaObject(collage.getMediaObject());
        }
    }

    public static void removeCollage(VirtualVideo video, ArrayList<CollageInfo> collages) {
        for (CollageInfo collage : collages) {
            video.deletePIPMediaObject(collage.getMediaObject());
        }
    }

    /** Nothing without a watermark. */
    public static void insertWatermark(VirtualVideo video, CollageInfo watermark) {
        if (watermark != null) {
            video.setWatermark(new WatermarkEx(watermark.getMediaObject()));
        }
    }

    public static void removeWatermark(VirtualVideo video, CollageInfo watermark) {
        if (watermark != null) {
            video.setWatermark(null);
        }
    }

    /** Puts the doodle on the video, or moves it to its current time. */
    public static void upInsertGraffiti(VirtualVideo video, GraffitiInfo graffiti) {
        video.updateSubtitleObject(graffiti.getLiteObject());
    }
}
