package com.pelvovik.model;

import android.graphics.Color;
import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionGroup;
import com.alvaza.models.caption.CaptionItem;
import com.pelvovik.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * A free text box on the video: its text (the caption), place (0..1 of the video), angle and time
 * on the timeline (milliseconds), the page (scene) it belongs to, and its in, out and looping
 * animations.
 */
public class WordInfoExt {
    private int mId;
    private CaptionGroup mCaption;
    private int mStart;
    private int mEnd;
    private final RectF mShowRectF = new RectF();
    private float mAngle;
    private String mIdentifierScene;
    private boolean mBindScene;
    private boolean mChecked;
    private boolean mCV;
    private boolean mIsExtractWord;
    private AnimInfo mInAnim;
    private AnimInfo mOutAnim;
    private AnimInfo mAnimGroup;
    private VirtualVideo mVirtualVideo;

    public WordInfoExt(String text, RectF showRectF) {
        mId = Utils.getId();
        CaptionItem item = new CaptionItem();
        item.setTextContent(text);
        item.setTextColor(Color.WHITE);
        mCaption = new CaptionGroup(Utils.getRandom(), Collections.singletonList(item));
        mShowRectF.set(showRectF);
    }

    private WordInfoExt(WordInfoExt other) {
        mId = other.mId;
        mCaption = other.mCaption.copy();
        mStart = other.mStart;
        mEnd = other.mEnd;
        mShowRectF.set(other.mShowRectF);
        mAngle = other.mAngle;
        mIdentifierScene = other.mIdentifierScene;
        mBindScene = other.mBindScene;
        mChecked = other.mChecked;
        mCV = other.mCV;
        mIsExtractWord = other.mIsExtractWord;
        mInAnim = other.mInAnim;
        mOutAnim = other.mOutAnim;
        mAnimGroup = other.mAnimGroup;
    }

    /** A copy with the same id and its own caption, off any video. */
    public WordInfoExt copy() {
        return new WordInfoExt(this);
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public CaptionGroup getCaption() {
        return mCaption;
    }

    public String getText() {
        return mCaption.getText();
    }

    public void setText(String text) {
        mCaption.setText(text);
    }

    public int getStart() {
        return mStart;
    }

    public int getEnd() {
        return mEnd;
    }

    /** Milliseconds. */
    public void setTimeline(int start, int end) {
        mStart = start;
        mEnd = end;
    }

    /** Moves the box along the timeline by the given seconds. */
    public void offset(float seconds) {
        int ms = Utils.s2ms(seconds);
        mStart += ms;
        mEnd += ms;
    }

    public RectF getShowRectF() {
        return mShowRectF;
    }

    /** The new place, 0..1 of the video. */
    public void refreshShow(RectF showRectF) {
        mShowRectF.set(showRectF);
    }

    public float getAngle() {
        return mAngle;
    }

    public void setAngle(float angle) {
        mAngle = angle;
    }

    public String getIdentifierScene() {
        return mIdentifierScene;
    }

    public boolean isBindScene() {
        return mBindScene;
    }

    /** Puts the box on the page (scene); bound, it stays with the page when pages move. */
    public void setApplyScene(Scene scene, boolean bind) {
        mIdentifierScene = scene.identifier;
        mBindScene = bind;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    /** Whether the text has a voice (text to speech) on the voice track. */
    public void setCV(boolean cv) {
        mCV = cv;
    }

    public boolean getIsExtractWord() {
        return mIsExtractWord;
    }

    public AnimInfo getRecoverInAnim() {
        return mInAnim;
    }

    public AnimInfo getRecoverOutAnim() {
        return mOutAnim;
    }

    public AnimInfo getAnimGroup() {
        return mAnimGroup;
    }

    public void setAnim(AnimInfo in, AnimInfo out, AnimInfo group) {
        mInAnim = in;
        mOutAnim = out;
        mAnimGroup = group;
    }

    public void setVirtualVideo(VirtualVideo video, VirtualVideoView view) {
        mVirtualVideo = video;
        mCaption.setVirtualVideo(video);
    }

    /** Hands the video the box as it is now; with resetAnim its animations are dropped first. */
    public void refresh(boolean resetAnim) {
        if (resetAnim) {
            setAnim(null, null, null);
        }
        mCaption.setShow(mShowRectF, mAngle);
        mCaption.setTimelineRange(Utils.ms2s(mStart), Utils.ms2s(mEnd));
        if (mVirtualVideo != null) {
            mCaption.refresh();
        }
    }

    /** The box as a template or draft keeps it (template.json). */
    public JSONObject toJson() throws JSONException {
        CaptionItem item = mCaption.getCaptionItem();
        return new JSONObject().put("text", item.getTextContent()).put("color", item.getTextColor())
                .put("rect", new JSONArray().put(mShowRectF.left).put(mShowRectF.top).put(mShowRectF.right).put(mShowRectF.bottom))
                .put("angle", mAngle).put("start", mStart).put("end", mEnd)
                .put("identifier", mIdentifierScene).put("bind", mBindScene).put("extract", mIsExtractWord)
                .putOpt("in", mInAnim == null ? null : mInAnim.toJson())
                .putOpt("out", mOutAnim == null ? null : mOutAnim.toJson())
                .putOpt("group", mAnimGroup == null ? null : mAnimGroup.toJson());
    }

    public static WordInfoExt fromJson(JSONObject json) {
        WordInfoExt info = new WordInfoExt(json.optString("text"), rect(json.optJSONArray("rect")));
        info.mCaption.getCaptionItem().setTextColor(json.optInt("color", Color.WHITE));
        info.mAngle = (float) json.optDouble("angle", 0);
        info.setTimeline(json.optInt("start"), json.optInt("end"));
        info.mIdentifierScene = json.optString("identifier", null);
        info.mBindScene = json.optBoolean("bind", info.mIdentifierScene != null);
        info.mIsExtractWord = json.optBoolean("extract");
        info.setAnim(AnimInfo.fromJson(json.optJSONObject("in")), AnimInfo.fromJson(json.optJSONObject("out")),
                AnimInfo.fromJson(json.optJSONObject("group")));
        return info;
    }

    /** [left, top, right, bottom], 0..1 of the video; a centred band when missing. */
    static RectF rect(JSONArray array) {
        if (array == null || array.length() < 4) {
            return new RectF(0.1f, 0.4f, 0.9f, 0.6f);
        }
        return new RectF((float) array.optDouble(0), (float) array.optDouble(1), (float) array.optDouble(2), (float) array.optDouble(3));
    }
}
