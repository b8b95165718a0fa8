package com.pelvovik.model;

import android.graphics.Color;
import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionGroup;
import com.alvaza.models.caption.CaptionItem;
import com.pelvovik.model.flower.Flower;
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
    /** Its bubble (category and resource of the style picked), flower text style, karaoke colour and the voice of its text. */
    private String mCategory;
    private String mResourceId;
    private String mBubblePath;
    private Flower mFlower;
    private int mKokColor;
    private String mSpeechPath;

    /** A box whose text and place come after (initDefault). */
    public WordInfoExt() {
        this(null, new RectF(0.1f, 0.4f, 0.9f, 0.6f));
    }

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
        mCategory = other.mCategory;
        mResourceId = other.mResourceId;
        mBubblePath = other.mBubblePath;
        mFlower = other.mFlower;
        mKokColor = other.mKokColor;
        mSpeechPath = other.mSpeechPath;
    }

    /** The current text's style. */
    public CaptionItem getCaptionItem() {
        return mCaption.getCaptionItem();
    }

    /** No text yet: the hint shows in the default style (white), across the middle of the video. */
    public void initDefault(String hint) {
        CaptionItem item = getCaptionItem();
        item.setHintContent(hint);
        item.setTextColor(Color.WHITE);
        mShowRectF.set(0.1f, 0.4f, 0.9f, 0.6f);
    }

    public String getHintText() {
        return getCaptionItem().getHintContent();
    }

    /** The box takes the size of its text again (the engine measures it) and goes back on the video. */
    public void refreshMeasuring() {
        refresh(false);
    }

    /** After its label changed: the box goes back on the video at its new size. */
    public void refreshSize() {
        refresh(false);
    }

    /** Puts the text in a bubble of that style (isNew: a first bubble, its place from the style). */
    public void setBubble(StyleInfo style, boolean isNew) {
        mCategory = style.category;
        mResourceId = style.resourceId;
        mBubblePath = style.mlocalpath;
        if (isNew && !style.mShowRectF.isEmpty()) {
            mShowRectF.set(style.mShowRectF);
        }
    }

    /** The category of its bubble; null without one. */
    public String getCategory() {
        return mCategory;
    }

    /** The resource id of its bubble; null without one. */
    public String getResourceId() {
        return mResourceId;
    }

    public Flower getFlower() {
        return mFlower;
    }

    /** Its flower text style; null for none. */
    public void setFlower(Flower flower) {
        mFlower = flower;
    }

    /** The colour the text turns as it is read (karaoke). */
    public void setKokColor(int color) {
        mKokColor = color;
    }

    /** The voice file of its text (text to speech). */
    public void setSpeechPath(String path) {
        mSpeechPath = path;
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

    /** Milliseconds. */
    public int getDuration() {
        return mEnd - mStart;
    }

    /** Its caption is sized by its font (every box here is), so it is measured again when it is put back. */
    public boolean isFontSize() {
        return true;
    }

    /** Measures the box to its text again and puts it back on the video. */
    public void registeredCaption() {
        refreshMeasuring();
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

    /** The box's own identifier (its caption's). */
    public String getIdentifier() {
        return String.valueOf(mCaption.getId());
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
                .putOpt("group", mAnimGroup == null ? null : mAnimGroup.toJson())
                .put("style", styleJson(item))
                .putOpt("bubble", mCategory == null ? null : new JSONObject().put("category", mCategory).put("resourceId", mResourceId).putOpt("path", mBubblePath))
                .putOpt("flower", mFlower == null ? null : new JSONObject().put("id", mFlower.getId()).putOpt("path", mFlower.getLocalPath()));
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
        readStyle(info.getCaptionItem(), json.optJSONObject("style"));
        JSONObject bubble = json.optJSONObject("bubble");
        if (bubble != null) {
            info.mCategory = bubble.optString("category", null);
            info.mResourceId = bubble.optString("resourceId", null);
            info.mBubblePath = bubble.optString("path", null);
        }
        JSONObject flower = json.optJSONObject("flower");
        if (flower != null) {
            info.mFlower = new Flower(flower.optString("id", null), null, null, null);
            info.mFlower.setLocalPath(flower.optString("path", null));
        }
        return info;
    }

    /** A text's style as a template or draft keeps it (also a template text box's texts). */
    static JSONObject styleJson(CaptionItem item) throws JSONException {
        return new JSONObject().put("bold", item.isBold()).put("italic", item.isItalic()).put("underline", item.isUnderline())
                .put("alpha", item.getAlpha()).put("label", item.getBackgroundColor()).putOpt("font", item.getFontFile())
                .put("outlineColor", item.getOutlineColor()).put("outlineWidth", item.getOutlineWidth())
                .put("shadowColor", item.getShadowColor()).put("shadowRadius", item.getShadowRadius())
                .put("shadowDistance", item.getShadowDistance()).put("shadowAngle", item.getShadowAngle())
                .put("shadowAlpha", item.getShadowAlpha()).put("lineSpacing", item.getLineSpacing())
                .put("wordKerning", item.getWordKerning()).put("alignH", item.getAlignHorizontal()).put("alignV", item.getAlignVertical());
    }

    /** Puts a kept style (styleJson) on the text; none leaves it as it is. */
    static void readStyle(CaptionItem item, JSONObject style) {
        if (style != null) {
            item.setBold(style.optBoolean("bold"));
            item.setItalic(style.optBoolean("italic"));
            item.setUnderline(style.optBoolean("underline"));
            item.setAlpha((float) style.optDouble("alpha", 1));
            item.setBackgroundColor(style.optInt("label"));
            item.setFontFile(style.optString("font", null));
            // a colour of 0 is no outline, no shadow
            item.setOutline(style.optInt("outlineColor") != 0);
            item.setOutlineColor(style.optInt("outlineColor"));
            item.setOutlineWidth((float) style.optDouble("outlineWidth", 0));
            if (style.optInt("shadowColor") != 0) {
                item.setShadow(style.optInt("shadowColor"), (float) style.optDouble("shadowRadius", 0),
                        (float) style.optDouble("shadowDistance", 0), (float) style.optDouble("shadowAngle", 0));
                item.setShadowAlpha((float) style.optDouble("shadowAlpha", 0));
            }
            item.setLineSpacing((float) style.optDouble("lineSpacing", 0));
            item.setWordKerning((float) style.optDouble("wordKerning", 0));
            item.setAlignment(style.optInt("alignH"), style.optInt("alignV"));
        }
    }

    /** [left, top, right, bottom], 0..1 of the video; a centred band when missing. */
    static RectF rect(JSONArray array) {
        if (array == null || array.length() < 4) {
            return new RectF(0.1f, 0.4f, 0.9f, 0.6f);
        }
        return new RectF((float) array.optDouble(0), (float) array.optDouble(1), (float) array.optDouble(2), (float) array.optDouble(3));
    }
}
