package com.pelvovik.handler.edit;

import android.graphics.RectF;

import com.alvaza.models.AnimationObject;
import com.alvaza.models.caption.CaptionGroup;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keyframes of text boxes: a keyframe keeps where the box is and its angle at the play position;
 * one within TimeDataInfo.KEYFRAME_RANGE of it is replaced.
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

    private void addKeyframe(CaptionGroup caption, int start, int end, RectF rectF, float angle) {
        int position = mListener.getCurrentPosition();
        if (position < start || position > end) {
            return;
        }
        float atTime = Utils.ms2s(position - start);
        List<AnimationObject> list = new ArrayList<>();
        for (AnimationObject object : caption.getKeyFrameAnimateList()) {
            if (Math.abs(Utils.s2ms(object.getAtTime()) - (position - start)) > TimeDataInfo.KEYFRAME_RANGE) {
                list.add(object);
            }
        }
        list.add(new AnimationObject(atTime).setRectPosition(rectF).setRotate(angle));
        Collections.sort(list, (a, b) -> Float.compare(a.getAtTime(), b.getAtTime()));
        caption.setKeyFrameAnimateList(list);
    }
}
