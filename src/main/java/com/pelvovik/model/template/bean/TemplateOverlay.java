/*
 * Plain holder for one picture-in-picture. groupId stays 0 until setGroupId assigns it, and media
 * stays null until it is set.
 */
package com.pelvovik.model.template.bean;

/** A picture-in-picture of a template: its identifier, its span (s), its media and its group. */
public class TemplateOverlay {
    public String identifier;
    public float timelineFrom;
    public float timelineTo;
    public TemplateMedia media;
    public int groupId;

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }
}
