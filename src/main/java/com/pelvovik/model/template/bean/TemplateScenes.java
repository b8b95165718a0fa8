/*
 * Holds one scene. The media list is created empty, and getMediaList returns that live list, so
 * callers fill it in place.
 */
package com.pelvovik.model.template.bean;

import java.util.ArrayList;
import java.util.List;

/** A scene (page) of a template: its identifier, the group it is replaced with and its media. */
public class TemplateScenes {
    public String identifier;
    public int groupId;
    /**
     * Typed as Object, so it accepts any media object; code that reads it has to cast each entry.
     */
    private final List<Object> mMediaList = new ArrayList<>();

    public List<Object> getMediaList() {
        return mMediaList;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
