/*
 * Lays out one ImageView per scene in a horizontal row, each as wide as its share of the total
 * duration. The row sits between paddings of half a screen, so the line's start and end can reach
 * the screen's middle. startLoadPicture(List) copies the scenes and rebuilds the row, then the int
 * overload fills in first frames. Child i and mScenes[i] must stay paired, so both are rebuilt
 * together, and recycler empties both.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.utils.MiscUtils;
import com.pelvovik.listener.PreviewPositionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The time line's strip of the edit's scenes: each scene's first frame, as wide as its share of
 * the duration, with half a screen free on either side (the screen's middle marks the time). Its
 * width is the editor's (line width plus a screen). Frames are read when the strip is loaded and
 * again for any scene still without one when the line moves.
 */
public class ThumbNailLineGroup extends LinearLayout {
    /** What the strip asks of its editor and tells it. */
    public interface OnThumbNailListener {
        List<Scene> getSceneList();

        CaptionLiteObject getCover();

        MediaObject getEnding();

        boolean isShowMenu();

        void onLoad(int destH, boolean bySeek);

        void onLongSort(int oldIndex, int newIndex);

        void onLongBegin(int beginIndex);

        void onLongUp(boolean dragSave, int saveIndex);

        void onSeekTo(int position);

        void onEnding();

        void onClickCover();

        void onScene(int index);

        void onTransition(int index);

        void onMute(boolean isMute);

        ArrayList<Float> getTimeList();

        int getIndexStartTime(int index);

        void onSaveDraft(int curtime);

        void onSaveMediaStep(String path, int type);

        void registerPositionListener(PreviewPositionListener listener);

        void unregisterPositionListener(PreviewPositionListener listener);

        boolean isCanvasCover();

        ThumbHorizontalScrollView getScroll();
    }

    /**
     * Holds the scene references copied in setSceneList; the caller's list itself is not kept, so
     * later changes to it don't reach this strip.
     */
    private final List<Scene> mScenes = new ArrayList<>();
    private OnThumbNailListener mListener;
    private boolean mBase;

    public ThumbNailLineGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Padding starts from the display width, half on each side; setScreenWidth replaces it
        // with another width.
        int half = context.getResources().getDisplayMetrics().widthPixels / 2;
        setPadding(half, 0, half, 0);
    }

    /** The strip's hints; it has none to show. */
    public void setTips(boolean tips) {
    }

    /** The width of the scroll area: half of it stays free on either side. */
    public void setScreenWidth(int width) {
        setPadding(width / 2, 0, width / 2, 0);
    }

    /** Only the frames (the cover picker): no scene menus. */
    public void setBase(boolean base) {
        mBase = base;
    }

    public void setListener(OnThumbNailListener listener) {
        mListener = listener;
    }

    public void setSceneList(List<Scene> scenes) {
        mScenes.clear();
        mScenes.addAll(scenes);
    }

    /** Lays out the scenes and reads their frames. */
    public void startLoadPicture(List<Scene> scenes) {
        setSceneList(scenes);
        // Old frames go before new ones are added, so child i always belongs to scene i.
        removeAllViews();
        for (Scene scene : mScenes) {
            ImageView frame = new ImageView(getContext());
            frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A zero width with a weight makes LinearLayout split the space inside the padding by
            // duration: scenes of 2 s and 3 s across 1000 px get 400 and 600 px. The 0.01 floor
            // keeps a zero or negative duration from leaving its frame without width.
            addView(frame, new LayoutParams(0, LayoutParams.MATCH_PARENT, Math.max(scene.getDuration(), 0.01f)));
        }
        startLoadPicture(0);
    }

    /** Reads the frames of the scenes still without one (the line moved or the play went on). */
    public void startLoadPicture(int reason) {
        // Bounded by both counts because setSceneList can change mScenes without rebuilding the
        // children.
        for (int i = 0; i < getChildCount() && i < mScenes.size(); i++) {
            ImageView frame = (ImageView) getChildAt(i);
            // A frame that already has a picture is skipped, and a scene with no media gets none;
            // only the scene's first media is read, on the calling thread.
            if (frame.getDrawable() == null && !mScenes.get(i).getAllMedia().isEmpty()) {
                Bitmap bitmap = MiscUtils.getBitmapByMedia(mScenes.get(i).getAllMedia().get(0), 120);
                // A null result leaves the frame empty, so the next call tries that scene again.
                if (bitmap != null) {
                    frame.setImageBitmap(bitmap);
                }
            }
        }
    }

    public void startLoadPictureSeek() {
        startLoadPicture(2);
    }

    public void recycler() {
        removeAllViews();
        // After this the int overload finds no children and does nothing until
        // startLoadPicture(List) runs again.
        mScenes.clear();
    }
}
