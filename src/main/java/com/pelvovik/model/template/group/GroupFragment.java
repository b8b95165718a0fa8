/*
 * Describes one fragment of a group and turns it into JSON for GroupInfo.toJson. Every field
 * except the default flag is fixed at construction.
 */
package com.pelvovik.model.template.group;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A stretch of a template replaced together as one part of a group: from and to (s), its cover,
 * the scene it is on (null for a picture-in-picture), and the pictures-in-picture and texts in it.
 */
public class GroupFragment {
    public final float timelineFrom;
    public final float timelineTo;
    public final String coverPath;
    public final String sceneIdentifier;
    public final ArrayList<String> overlays;
    public final ArrayList<String> subtitles;
    /**
     * False until setDefaultFragment is called; it is written under the key default.
     */
    public boolean isDefaultFragment;

    public GroupFragment(float timelineFrom, float timelineTo, String coverPath, String sceneIdentifier,
                         ArrayList<String> overlays, ArrayList<String> subtitles) {
        this.timelineFrom = timelineFrom;
        this.timelineTo = timelineTo;
        this.coverPath = coverPath;
        this.sceneIdentifier = sceneIdentifier;
        // Both lists are kept by reference, so later changes the caller makes to them show up in
        // toJson.
        this.overlays = overlays;
        this.subtitles = subtitles;
    }

    public void setDefaultFragment(boolean defaultFragment) {
        isDefaultFragment = defaultFragment;
    }

    /**
     * putOpt leaves out the scene key when sceneIdentifier is null, and coverPath is never
     * written. For example, 1.5 to 4 with no scene, overlays [a] and no subtitles gives
     * timelineFrom 1.5, timelineTo 4, overlays [a], an empty subtitles array and default false,
     * with no scene key.
     */
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("timelineFrom", timelineFrom).put("timelineTo", timelineTo)
                .putOpt("scene", sceneIdentifier).put("overlays", new JSONArray(overlays))
                .put("subtitles", new JSONArray(subtitles)).put("default", isDefaultFragment);
    }
}
