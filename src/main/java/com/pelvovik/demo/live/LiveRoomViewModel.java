/*
 * Keeps the co-shoot state in one ViewModel, so it outlives configuration changes and every panel
 * reads the same LiveRoomData. Plain flags (camera closed, full screen, current sticker and word)
 * are read when needed. Changes that panels must react to go through LiveData. These use setValue,
 * so their setters must be called on the main thread.
 */
package com.pelvovik.demo.live;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.demo.live.bean.LiveRoomData;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * What the co-shoot screen's panels share (scoped to the screen): its data (background media as
 * scenes, stickers, subtitles, music, beauty), the camera (closed, full screen or small), the
 * segmentation switch and the takes recorded so far (the screen that records them is not in the
 * module). Panels hear changes through its LiveData:
 * the status ("music" when the music changed), the number of takes, the recording's status (2 a
 * progress tick) and the segmentation.
 */
public class LiveRoomViewModel extends ViewModel {
    private final LiveRoomData mLiveRoomData = new LiveRoomData();
    private final MutableLiveData<String> mStatueLiveData = new MutableLiveData<>();
    /**
     * Starts at 0 takes, so a new observer gets a count right away.
     */
    private final MutableLiveData<Integer> mRecorderData = new MutableLiveData<>(0);
    /**
     * No initial value, so observers hear nothing until a status is set.
     */
    private final MutableLiveData<Integer> mRecorderStatueData = new MutableLiveData<>();
    /**
     * Segmentation starts on.
     */
    private final MutableLiveData<Boolean> mSegmentLiveData = new MutableLiveData<>(true);
    /** The takes' lengths, milliseconds. */
    private final ArrayList<Integer> mRecorderList = new ArrayList<>();
    /**
     * False at start, meaning the camera is open.
     */
    private boolean mCloseCamera;
    private boolean mFullScreen = true;
    /**
     * Kept here only, not in LiveRoomData.
     */
    private WordInfoExt mCurrentWord;
    private StickerInfo mCurrentSticker;

    public LiveRoomData getLiveRoomData() {
        return mLiveRoomData;
    }

    public LiveData<String> getStatueLiveData() {
        return mStatueLiveData;
    }

    public LiveData<Integer> getRecorderData() {
        return mRecorderData;
    }

    public LiveData<Integer> getRecorderStatueData() {
        return mRecorderStatueData;
    }

    public LiveData<Boolean> getSegmentLiveData() {
        return mSegmentLiveData;
    }

    public boolean isCloseCamera() {
        return mCloseCamera;
    }

    public void setCamera(boolean close) {
        mCloseCamera = close;
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    /** The camera goes between full screen and a small window. */
    public void switchCameraSize() {
        // Toggles without notifying anyone; callers read isFullScreen afterwards.
        mFullScreen = !mFullScreen;
    }

    public void setSegment(boolean segment) {
        // Observers are notified even when the value is unchanged.
        mSegmentLiveData.setValue(segment);
    }

    public void setGreenScreen(boolean greenScreen) {
        mLiveRoomData.setGreenScreen(greenScreen);
    }

    /** The background media in play order, one scene each. */
    public void setMediaList(List<MediaObject> mediaList) {
        // Replaces the whole scene list; each media becomes its own one-media scene, in list
        // order.
        ArrayList<Scene> scenes = new ArrayList<>();
        for (MediaObject media : mediaList) {
            scenes.add(new Scene().addMedia(media));
        }
        mLiveRoomData.setSceneList(scenes);
    }

    public void addMedia(MediaObject mediaObject) {
        mLiveRoomData.addScene(new Scene().addMedia(mediaObject));
    }

    /** The background's length, milliseconds. */
    public int getDuration() {
        // Sums the scene durations as one float and converts once with s2ms, so rounding happens
        // once instead of per scene.
        float duration = 0;
        for (Scene scene : mLiveRoomData.getSceneList()) {
            duration += scene.getDuration();
        }
        return Utils.s2ms(duration);
    }

    public void addSticker(StickerInfo info) {
        // contains uses equals, so adding an equal sticker again keeps a single entry.
        if (!mLiveRoomData.getStickerList().contains(info)) {
            mLiveRoomData.getStickerList().add(info);
        }
    }

    public void setCurrentSticker(StickerInfo info) {
        mCurrentSticker = info;
    }

    public void addSubtitle(WordInfoExt info) {
        if (!mLiveRoomData.getSubtitlesList().contains(info)) {
            mLiveRoomData.getSubtitlesList().add(info);
        }
    }

    public void setCurrentWord(WordInfoExt info) {
        mCurrentWord = info;
    }

    public void setMusicInfo(SoundInfo music) {
        mLiveRoomData.setMusic(music);
        // The music is stored before "music" is emitted, so observers that read LiveRoomData see
        // the new track.
        mStatueLiveData.setValue("music");
    }

    /** Drops the last take. */
    public void deleteRecorder() {
        // With no takes nothing is removed, but the count is still emitted again.
        if (!mRecorderList.isEmpty()) {
            mRecorderList.remove(mRecorderList.size() - 1);
        }
        mRecorderData.setValue(mRecorderList.size());
    }

    /** The takes' length together, as the recorder shows it. */
    public String getRecorderDuration() {
        // Example: takes of 1200 and 3400 give 4600 ms, which is passed to stringForTime.
        int total = 0;
        for (int duration : mRecorderList) {
            total += duration;
        }
        return Utils.stringForTime(total, false, true);
    }

    /** The recording's frame rate, as the recorder shows it. */
    public String getFps() {
        // Read from the camera configuration on every call, so a later initConfiguration shows up
        // here. Locale.US keeps the digits ASCII whatever the device language.
        return String.format(Locale.US, "%dfps", SdkEntry.getSdkService().getCameraConfig().getRecordVideoFrameRate());
    }
}
