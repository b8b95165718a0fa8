/*
 * Adds what the panels of a scene-based editor need to VideoListener: the preview container, the
 * editor video and view, the scenes and the current scene with its time span, and the collages. It
 * also carries callbacks for effects, speed, transitions and added media. Listeners registered
 * here get the preview's position as it plays. onSpeed has an empty default, so an editor need not
 * implement it.
 */
package com.pelvovik.listener;

import android.widget.FrameLayout;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.pelvovik.model.CollageInfo;

import java.util.ArrayList;
import java.util.List;

/** What an editor with pages (scenes) gives its panels and handlers. */
public interface VideoHandlerListener extends VideoListener {
    /**
     * Its width and height convert box places between fractions and pixels in EditDragHandler.
     */
    FrameLayout getContainer();

    VirtualVideo getEditorVideo();

    VirtualVideoView getEditor();

    List<Scene> getSceneList();

    /** Rebuilds the preview. */
    void onRefresh(boolean isReset);

    void onSelectData(int id);

    void setAsp(float asp);

    List<CollageInfo> getCollageList();

    Scene getCurrentScene();

    int getCurrentIndex();

    int getSceneNum();

    /** {start, end} of the current scene, milliseconds. */
    int[] getIndexTime();

    boolean isBind();

    boolean isCanAdd(int mediaType);

    /** Whether no page-turn (or other) preview is running. */
    boolean isNoPreview();

    void onVideoStart();

    /** Plays startTime..endTime once, then goes back to currentTime (milliseconds). */
    void onPreview(int currentTime, int startTime, int endTime);

    /** A panel is done (isSave: with its changes kept). */
    void onSure(boolean isSave);

    void onEditSelectData(int type);

    void onEffect(EffectInfo effectInfo, String name, int type);

    boolean onFreeze(EffectInfo effectInfo, String name, boolean start);

    void onKadian();

    void onChangeEffectFilter();

    void onOriginalMixFactor();

    /** Speed changed (nowAdd: a new speed part) over region {start, end}. */
    default void onSpeed(boolean nowAdd, int[] region) {
    }

    void onTransition(ArrayList<Transition> transitionList);

    void addMedia(String path);

    void freshDataGroup();

    void updateName(int index, String name);

    void registerPositionListener(PreviewPositionListener listener);

    void unregisterPositionListener(PreviewPositionListener listener);
}
