/*
 * Records keyframes for captions (text boxes and templates) and for media (scene media and
 * picture-in-picture). Each public method can first save an undo step under its own mode number,
 * then hands over to one of two private addKeyframe methods. These read the play position and do
 * nothing outside the item's [start, end]. Otherwise they rebuild the item's keyframe list: old
 * keyframes too close to the new time are dropped, the new one is added, and the list is sorted by
 * time.
 */
package com.pelvovik.handler.edit;

import android.graphics.RectF;

import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.caption.CaptionGroup;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keyframes of text boxes and media: a keyframe keeps where the item is, its angle (and a media's
 * opacity) at the play position; one within TimeDataInfo.KEYFRAME_RANGE of it is replaced.
 */
public class EditKeyframeHandler {
    private final VideoHandlerListener mListener;

    public EditKeyframeHandler(VideoHandlerListener listener) {
        mListener = listener;
    }

    /** isSave: the step is kept for undo first. */
    public void addKeyframeWordExt(WordInfoExt info, boolean isSave) {
        if (isSave) {
            mListener.getParamHandler().onSaveAdjustStep(3002);
        }
        addKeyframe(info.getCaption(), info.getStart(), info.getEnd(), info.getShowRectF(), info.getAngle());
    }

    public void addKeyframeWordTemplate(WordTemplateInfo info, boolean isSave) {
        if (isSave) {
            mListener.getParamHandler().onSaveAdjustStep(3001);
        }
        addKeyframe(info.getCaption(), info.getStart(), info.getEnd(), info.getShowRectF(), info.getAngle());
    }

    /**
     * A keyframe of the scene's media at the play position: its place, angle and opacity;
     * indexTime is the scene's {start, end} (milliseconds).
     */
    public void addKeyframeMedia(MediaObject media, int[] indexTime, boolean isSave) {
        if (isSave) {
            mListener.getParamHandler().onSaveAdjustStep(1);
        }
        // indexTime must hold at least two values.
        addKeyframe(media, indexTime[0], indexTime[1]);
    }

    /** A keyframe of the picture-in-picture at the play position. */
    public void addKeyframePIP(CollageInfo collage, boolean isSave) {
        if (isSave) {
            mListener.getParamHandler().onSaveAdjustStep(5);
        }
        addKeyframe(collage.getMediaObject(), collage.getStart(), collage.getEnd());
    }

    /**
     * Reads the keyframes of every animation group of the media and writes back one flat list
     * sorted by time.
     */
    private void addKeyframe(MediaObject media, int start, int end) {
        int position = mListener.getCurrentPosition();
        if (position < start || position > end) {
            return;
        }
        List<AnimationObject> list = new ArrayList<>();
        for (AnimationGroup group : media.getAnimGroupList()) {
            for (AnimationObject object : group.getAnimationObjectList()) {
                // Keyframe times are seconds from the item's start, while positions are ms. With
                // the item at 1000 ms and the playhead at 3000, a keyframe at 2.0 s lies 0 ms away
                // and is replaced; only those farther than KEYFRAME_RANGE are kept.
                if (Math.abs(Utils.s2ms(object.getAtTime()) - (position - start)) > TimeDataInfo.KEYFRAME_RANGE) {
                    list.add(object);
                }
            }
        }
        // The new keyframe copies the media's current on-screen rectangle, angle and alpha.
        list.add(new AnimationObject(Utils.ms2s(position - start)).setRectPosition(media.getShowRectF())
                .setRotate(media.getShowAngle()).setAlpha(media.getAlpha()));
        Collections.sort(list, (a, b) -> Float.compare(a.getAtTime(), b.getAtTime()));
        media.setAnimationList_2(list);
    }

    private void addKeyframe(CaptionGroup caption, int start, int end, RectF rectF, float angle) {
        int position = mListener.getCurrentPosition();
        if (position < start || position > end) {
            return;
        }
        // Time from the caption's start, in seconds: a playhead at 3500 ms on a caption starting
        // at 1000 gives 2.5.
        float atTime = Utils.ms2s(position - start);
        List<AnimationObject> list = new ArrayList<>();
        for (AnimationObject object : caption.getKeyFrameAnimateList()) {
            if (Math.abs(Utils.s2ms(object.getAtTime()) - (position - start)) > TimeDataInfo.KEYFRAME_RANGE) {
                list.add(object);
            }
        }
        // Caption keyframes carry place and angle only, with no alpha.
        list.add(new AnimationObject(atTime).setRectPosition(rectF).setRotate(angle));
        // Sorting restores time order, since the new keyframe was appended last.
        Collections.sort(list, (a, b) -> Float.compare(a.getAtTime(), b.getAtTime()));
        caption.setKeyFrameAnimateList(list);
    }
}
