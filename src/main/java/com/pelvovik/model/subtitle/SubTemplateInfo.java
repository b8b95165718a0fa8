/*
 * A template's list of text items, filled by SubTemplateManager and read by
 * WordTemplateInfo.setTemplateInfo.
 */
package com.pelvovik.model.subtitle;

import com.alvaza.models.caption.CaptionItem;

import java.util.ArrayList;
import java.util.List;

/** A text template's design: its texts, each with its wording and style. */
public class SubTemplateInfo {
    /**
     * The live list is returned by getItems, and callers add to it directly.
     */
    private final List<CaptionItem> mItems = new ArrayList<>();

    public List<CaptionItem> getItems() {
        return mItems;
    }
}
