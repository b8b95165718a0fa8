package com.pelvovik.model;

import android.graphics.Color;
import android.graphics.RectF;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionGroup;
import com.alvaza.models.caption.CaptionItem;
import com.pelvovik.model.subtitle.SubTemplateInfo;
import com.pelvovik.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A template text box: one or more texts of a template's design (each with a hint shown while
 * it is empty), with its place (0..1 of the video), angle, time (milliseconds) and page (scene).
 */
public class WordTemplateInfo {
    private int mId;
    private CaptionGroup mCaption;
    private int mStart;
    private int mEnd;
    private final RectF mShowRectF = new RectF();
    private float mAngle;
    private String mIdentifierScene;
    private boolean mBindScene;
    private boolean mChecked;
    private boolean mCv;
    private VirtualVideo mVirtualVideo;
    /** An online template: its category and resource, picture, package and where it is unpacked; the preview's aspect ratio and the voice of its text. */
    private String mCategory;
    private String mResourceId;
    private String mIcon;
    private String mUrl;
    private String mLocalPath;
    private float mPreviewAsp;
    private String mSpeechPath;

    public WordTemplateInfo(List<CaptionItem> items, RectF showRectF) {
        mId = Utils.getId();
        mCaption = new CaptionGroup(Utils.getRandom(), items);
        mShowRectF.set(showRectF);
    }

    private WordTemplateInfo(WordTemplateInfo other) {
        mId = other.mId;
        mCaption = other.mCaption.copy();
        mStart = other.mStart;
        mEnd = other.mEnd;
        mShowRectF.set(other.mShowRectF);
        mAngle = other.mAngle;
        mIdentifierScene = other.mIdentifierScene;
        mBindScene = other.mBindScene;
        mChecked = other.mChecked;
        mCv = other.mCv;
        mCategory = other.mCategory;
        mResourceId = other.mResourceId;
        mIcon = other.mIcon;
        mUrl = other.mUrl;
        mLocalPath = other.mLocalPath;
        mPreviewAsp = other.mPreviewAsp;
        mSpeechPath = other.mSpeechPath;
    }

    /** A box of an online template (its texts come with setTemplateInfo), across the middle of the video. */
    public WordTemplateInfo(String url, String icon) {
        this(new ArrayList<>(Collections.singletonList(new CaptionItem())), new RectF(0.1f, 0.4f, 0.9f, 0.6f));
        setUrl(url, icon);
    }

    public WordTemplateInfo copy() {
        return new WordTemplateInfo(this);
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

    /** Sets the current text. */
    public void setText(String text) {
        mCaption.setText(text);
    }

    /** The current text's hint; null when it has none. */
    public String getHintText() {
        return mCaption.getCaptionItem().getHintContent();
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

    public void setApplyScene(Scene scene, boolean bind) {
        mIdentifierScene = scene.identifier;
        mBindScene = bind;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public void setCv(boolean cv) {
        mCv = cv;
    }

    /** The current text; null while it shows its hint. */
    public String getText() {
        return mCaption.getText();
    }

    /** Where the template comes from: its category, resource id, picture and package. */
    public void setNetworkInfo(String category, String resourceId, String icon, String url) {
        setSource(category, resourceId);
        setUrl(url, icon);
    }

    public void setSource(String category, String resourceId) {
        mCategory = category;
        mResourceId = resourceId;
    }

    /** A new package (and its picture): it is not unpacked yet. */
    public void setUrl(String url, String icon) {
        mUrl = url;
        mIcon = icon;
        mLocalPath = null;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getResourceId() {
        return mResourceId;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public void setLocalPath(String localPath) {
        mLocalPath = localPath;
    }

    public void setPreviewAsp(float asp) {
        mPreviewAsp = asp;
    }

    /** Takes the design's texts (their wording becoming the hints; the box's own texts kept where it has them). */
    public void setTemplateInfo(SubTemplateInfo info) {
        if (info == null || info.getItems().isEmpty()) {
            return;
        }
        List<CaptionItem> items = new ArrayList<>();
        for (int i = 0; i < info.getItems().size(); i++) {
            CaptionItem item = info.getItems().get(i).copy();
            List<CaptionItem> old = mCaption.getCaptionAll();
            if (i < old.size() && old.get(i).getTextContent() != null && !old.get(i).getTextContent().isEmpty()) {
                item.setTextContent(old.get(i).getTextContent());
            } else {
                item.setTextContent(null);
            }
            items.add(item);
        }
        CaptionGroup caption = new CaptionGroup(mCaption.getId(), items);
        caption.setVirtualVideo(mVirtualVideo);
        mCaption.removeListLiteObject();
        mCaption = caption;
    }

    /** The voice file of its text (text to speech). */
    public void setSpeechPath(String path) {
        mSpeechPath = path;
    }

    /**
     * Fits the box to its texts after an edit: its width follows the longest text (in characters)
     * about its centre, from a tenth of the video to all of it.
     */
    public void refreshMeasuring() {
        int longest = 1;
        for (CaptionItem item : mCaption.getCaptionAll()) {
            String text = item.getTextContent() == null || item.getTextContent().isEmpty() ? item.getHintContent() : item.getTextContent();
            longest = Math.max(longest, text == null ? 0 : text.length());
        }
        float charWidth = mShowRectF.height() / Math.max(1, mCaption.getCaptionAll().size()) / 2f;
        float width = Math.max(0.1f, Math.min(1f, longest * charWidth));
        float cx = Math.max(width / 2, Math.min(1 - width / 2, mShowRectF.centerX()));
        mShowRectF.set(cx - width / 2, mShowRectF.top, cx + width / 2, mShowRectF.bottom);
        refresh();
    }

    public void setVirtualVideo(VirtualVideo video, VirtualVideoView view) {
        mVirtualVideo = video;
        mCaption.setVirtualVideo(video);
    }

    /** As refresh(); with resetAnim the box is measured to its texts first. */
    public void refresh(boolean resetAnim) {
        if (resetAnim) {
            refreshMeasuring();
        } else {
            refresh();
        }
    }

    public void refresh() {
        mCaption.setShow(mShowRectF, mAngle);
        mCaption.setTimelineRange(Utils.ms2s(mStart), Utils.ms2s(mEnd));
        if (mVirtualVideo != null) {
            mCaption.refresh();
        }
    }

    public JSONObject toJson() throws JSONException {
        JSONArray texts = new JSONArray();
        for (CaptionItem item : mCaption.getCaptionAll()) {
            texts.put(new JSONObject().put("text", item.getTextContent()).putOpt("hint", item.getHintContent())
                    .put("color", item.getTextColor())
                    .put("style", WordInfoExt.styleJson(item)));
        }
        return new JSONObject().put("texts", texts)
                .put("rect", new JSONArray().put(mShowRectF.left).put(mShowRectF.top).put(mShowRectF.right).put(mShowRectF.bottom))
                .put("angle", mAngle).put("start", mStart).put("end", mEnd)
                .put("identifier", mIdentifierScene).put("bind", mBindScene)
                .putOpt("category", mCategory).putOpt("resourceId", mResourceId).putOpt("icon", mIcon).putOpt("url", mUrl).putOpt("path", mLocalPath);
    }

    public static WordTemplateInfo fromJson(JSONObject json) {
        List<CaptionItem> items = new ArrayList<>();
        JSONArray texts = json.optJSONArray("texts");
        for (int i = 0; texts != null && i < texts.length(); i++) {
            JSONObject text = texts.optJSONObject(i);
            CaptionItem item = new CaptionItem();
            item.setTextContent(text.optString("text"));
            item.setHintContent(text.optString("hint", null));
            item.setTextColor(text.optInt("color", Color.WHITE));
            WordInfoExt.readStyle(item, text.optJSONObject("style"));
            items.add(item);
        }
        WordTemplateInfo info = new WordTemplateInfo(items, WordInfoExt.rect(json.optJSONArray("rect")));
        info.mAngle = (float) json.optDouble("angle", 0);
        info.setTimeline(json.optInt("start"), json.optInt("end"));
        info.mIdentifierScene = json.optString("identifier", null);
        info.mBindScene = json.optBoolean("bind", info.mIdentifierScene != null);
        info.mCategory = json.optString("category", null);
        info.mResourceId = json.optString("resourceId", null);
        info.mIcon = json.optString("icon", null);
        info.mUrl = json.optString("url", null);
        info.mLocalPath = json.optString("path", null);
        return info;
    }
}
