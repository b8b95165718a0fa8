/*
 * Collects one group's fragments in the order they are added. toJson writes them, together with
 * the group id and narrator flag, by calling each fragment's toJson in list order.
 */
package com.pelvovik.model.template.group;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** A group of a template: the parts replaced together, and whether it is a narrator (1) or a character (0). */
public class GroupInfo {
    public final int groupId;
    /**
     * Stays 0 until setIsNarrator is called.
     */
    public int isNarrator;
    public final ArrayList<GroupFragment> fragmentList = new ArrayList<>();

    public GroupInfo(int groupId) {
        this.groupId = groupId;
    }

    public void setIsNarrator(int isNarrator) {
        this.isNarrator = isNarrator;
    }

    public void addFragment(GroupFragment fragment) {
        fragmentList.add(fragment);
    }

    /**
     * An empty fragment list still yields a fragments key holding an empty array.
     */
    public JSONObject toJson() throws JSONException {
        JSONArray fragments = new JSONArray();
        for (GroupFragment fragment : fragmentList) {
            fragments.put(fragment.toJson());
        }
        return new JSONObject().put("groupId", groupId).put("isNarrator", isNarrator).put("fragments", fragments);
    }
}
