/*
 * Plain holder for one template media. replaceType starts as LockingNone, path as null and both
 * trim times as 0 until they are assigned.
 */
package com.pelvovik.model.template.bean;

import com.pelvovik.model.template.LockingType;

/** A media of a template: its file, its trimmed part (s) and what may replace it. */
public class TemplateMedia {
    public String path;
    public float trimTimeStart;
    public float trimTimeEnd;
    public LockingType replaceType = LockingType.LockingNone;
}
