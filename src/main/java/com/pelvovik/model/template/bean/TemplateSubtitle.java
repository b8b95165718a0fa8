/*
 * Plain holder that TemplateWordExt and TemplateWordTemplate extend without adding fields. groupId
 * stays 0 until assigned.
 */
package com.pelvovik.model.template.bean;

/** A text of a template: its identifier, where it starts (s) and the group it goes with. */
public class TemplateSubtitle {
    public String identifier;
    public float timelineFrom;
    public int groupId;
}
