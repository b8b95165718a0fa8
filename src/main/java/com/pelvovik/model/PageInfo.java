/*
 * Wraps one Scene together with the two kinds of text placed on it. The add methods append to the
 * lists, and getCover and getName derive the thumbnail path and the label the page list shows.
 */
package com.pelvovik.model;

import android.text.TextUtils;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;

/** A page of the book (a scene) in the page list: its picture and its texts. */
public class PageInfo {
    private final Scene mScene;
    private final ArrayList<WordInfoExt> mWordList = new ArrayList<>();
    private final ArrayList<WordTemplateInfo> mWordTemplateList = new ArrayList<>();

    public PageInfo(Scene scene) {
        mScene = scene;
    }

    public void addWordList(ArrayList<WordInfoExt> list) {
        mWordList.addAll(list);
    }

    public void addWordTemplateList(ArrayList<WordTemplateInfo> list) {
        mWordTemplateList.addAll(list);
    }

    /** The page's first media file. */
    public String getCover() {
        for (MediaObject media : mScene.getAllMedia()) {
            // Returns inside the loop, so only the first media counts; a scene with no media gives
            // null.
            return media.getMediaPath();
        }
        return null;
    }

    /** The page's first text (a template text's hint while it is empty); empty when it has none. */
    public String getName() {
        // Free texts are searched first, in list order; template texts are used only when no free
        // text has words.
        for (WordInfoExt word : mWordList) {
            if (!TextUtils.isEmpty(word.getText())) {
                return word.getText();
            }
        }
        for (WordTemplateInfo word : mWordTemplateList) {
            String text = word.getCaption().getText();
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
            // A hint is used only when this template's own text is empty; a template with neither
            // is passed over.
            if (!TextUtils.isEmpty(word.getHintText())) {
                return word.getHintText();
            }
        }
        return "";
    }
}
