/*
 * Marks how far a template slot's media may be swapped.
 */
package com.pelvovik.model.template;

/** What may replace a slot of a template: anything, only a picture, only a video, or nothing (locked). */
public enum LockingType {
    LockingNone, LockingImage, LockingVideo, Locking
}
