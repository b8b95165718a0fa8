// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// A timed special effect (filter id, time range, an optional picture-in-picture media).
package com.alvaza.models;

public class EffectInfo {
    private int filterId;
    private float startTime;
    private float endTime;
    private int applyRange;
    private MediaObject pipMediaObject;
    private Object tag;

    public void setFilterId(int id) {
        filterId = id;
    }

    public int getFilterId() {
        return filterId;
    }

    public void setTimelineRange(float start, float end) {
        startTime = start;
        endTime = end;
    }

    public float getStartTime() {
        return startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    /** Moves the effect along the timeline by the given seconds. */
    public void offset(float seconds) {
        startTime += seconds;
        endTime += seconds;
    }

    public int getApplyRange() {
        return applyRange;
    }

    public void setApplyRange(int range) {
        applyRange = range;
    }

    public MediaObject getPIPMediaobject() {
        return pipMediaObject;
    }

    public void setPIPMediaobject(MediaObject object) {
        pipMediaObject = object;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public EffectInfo copy() {
        EffectInfo copy = new EffectInfo();
        copy.filterId = filterId;
        copy.startTime = startTime;
        copy.endTime = endTime;
        copy.applyRange = applyRange;
        copy.pipMediaObject = pipMediaObject == null ? null : pipMediaObject.copy();
        copy.tag = tag;
        return copy;
    }
}
