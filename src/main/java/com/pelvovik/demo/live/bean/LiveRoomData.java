/*
 * Holds the state of a live-room session: scenes, stickers, subtitles, music, the collage and one
 * BeautyData. Each fresh method and setGreenScreen first updates BeautyData. Then, if a collage is
 * set, it hands the collage a freshly built list through changeFilterList. Without a collage, the
 * change is only stored, and it takes effect at the next update made after a collage is set.
 */
package com.pelvovik.demo.live.bean;

import android.graphics.PointF;

import com.pelvovik.model.BeautyFaceInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;

/**
 * 合拍的所有数据 全部放这边 并且是处理好的数据
 */
public class LiveRoomData {
    /**
     * The lists are final and their getters return them directly, so callers edit them in place;
     * setSceneList copies into the existing list instead of replacing it.
     */
    private final ArrayList<Scene> sceneList = new ArrayList<>();
    private final ArrayList<StickerInfo> stickerList = new ArrayList<>();
    private final ArrayList<WordInfoExt> subtitlesList = new ArrayList<>();
    private SoundInfo music;

    private CollageInfo collageInfo;

    private final BeautyData beautyData;

    public LiveRoomData() {
        beautyData = new BeautyData();
    }

    public void addScene(Scene scene) {
        sceneList.add(scene);
    }

    public void freshBeauty(VisualFilterConfig.SkinBeauty skinBeauty) {
        beautyData.setBeauty(skinBeauty);
        if (collageInfo != null) {
            collageInfo.changeFilterList(beautyData.getList());
        }
    }

    public void freshFace(float eye, float face, BeautyFaceInfo beautyFaceInfo) {
        beautyData.setFace(eye, face, beautyFaceInfo);
        if (collageInfo != null) {
            collageInfo.changeFilterList(beautyData.getList());
        }
    }

    /**
     * Unlike the other fresh methods, this returns before storing anything when there is no
     * collage, so points sent earlier are not kept. The list is pushed only when face shaping is
     * active.
     */
    public void freshFacePoints(PointF[] points, PointF[] fivePointFS, float asp) {
        if (collageInfo == null)
            return;
        if (beautyData.setFacePoints(points, fivePointFS, asp))
            collageInfo.changeFilterList(beautyData.getList());
    }

    public void freshFilter(FilterInfo info) {
        beautyData.setFilter(info);
        if (collageInfo != null) {
            collageInfo.changeFilterList(beautyData.getList());
        }
    }

    public CollageInfo getCollageInfo() {
        return collageInfo;
    }

    public FilterInfo getFilterInfo() {
        return beautyData.getFilter();
    }

    public SoundInfo getMusic() {
        return music;
    }

    public ArrayList<Scene> getSceneList() {
        return sceneList;
    }

    public ArrayList<StickerInfo> getStickerList() {
        return stickerList;
    }

    public ArrayList<WordInfoExt> getSubtitlesList() {
        return subtitlesList;
    }

    public boolean isFace() {
        return beautyData.isFace();
    }

    public boolean isGreenScreen() {
        return beautyData.isGreenScreen();
    }

    /**
     * Does not push the current filter list; the collage gets it at the next fresh call or
     * setGreenScreen.
     */
    public void setCollageInfo(CollageInfo collageInfo) {
        this.collageInfo = collageInfo;
    }

    public void setGreenScreen(boolean isGreenScreen) {
        beautyData.setGreenScreen(isGreenScreen);
        if (collageInfo != null) {
            collageInfo.changeFilterList(beautyData.getList());
        }
    }

    public void setMusic(SoundInfo music) {
        this.music = music;
    }

    /**
     * A null argument simply leaves the scene list empty.
     */
    public void setSceneList(ArrayList<Scene> sceneList) {
        this.sceneList.clear();
        if (sceneList != null) {
            this.sceneList.addAll(sceneList);
        }
    }
}
