/*
 * A single shared reader that turns a template folder's config.json into a SubTemplateInfo. Each
 * entry of the "text" array becomes one CaptionItem whose content is used both as its text and as
 * its hint, and whose color comes from "textColor". Any read or parse failure returns null for the
 * whole template instead of a partial one.
 */
package com.pelvovik.model.subtitle;

import android.graphics.Color;

import com.alvaza.models.caption.CaptionItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads text templates: a template's folder holds config.json with its "text" list, each text's
 * "content" and "textColor" (#RRGGBB).
 */
public final class SubTemplateManager {
    private static final SubTemplateManager INSTANCE = new SubTemplateManager();

    private SubTemplateManager() {
    }

    public static SubTemplateManager getInstance() {
        return INSTANCE;
    }

    /** The template's design; null when its config is missing or unreadable. */
    public SubTemplateInfo parsingConfig(String localPath) {
        if (localPath == null) {
            return null;
        }
        try {
            JSONObject config = new JSONObject(new String(Files.readAllBytes(new File(localPath, "config.json").toPath()), StandardCharsets.UTF_8));
            // getJSONArray throws when "text" is missing, so such a template comes back as null.
            JSONArray texts = config.getJSONArray("text");
            SubTemplateInfo info = new SubTemplateInfo();
            for (int i = 0; i < texts.length(); i++) {
                JSONObject text = texts.getJSONObject(i);
                CaptionItem item = new CaptionItem();
                // A missing "content" becomes an empty string for both the text and the hint.
                item.setTextContent(text.optString("content"));
                item.setHintContent(text.optString("content"));
                // White is used when "textColor" is absent. Color.parseColor throws
                // IllegalArgumentException on a malformed value, and the catch below turns that
                // into null.
                item.setTextColor(Color.parseColor(text.optString("textColor", "#FFFFFF")));
                info.getItems().add(item);
            }
            return info;
        } catch (IOException | JSONException | IllegalArgumentException e) {
            return null;
        }
    }
}
