// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
package com.alvaza.models;

public class Transition {
    private TransitionType type = TransitionType.TRANSITION_NULL;
    private int filterId;
    private float duration = 1f;
    private String title;
    private boolean reverse;
    private Object tag;
    private boolean error;

    public Transition(TransitionType type) {
        this.type = type;
    }

    /** A transition drawn by a custom filter (VisualCustomFilter). */
    public Transition(int filterId) {
        this.filterId = filterId;
    }

    public TransitionType getType() {
        return type;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float seconds) {
        duration = seconds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    /** Whether the engine could not load it (its package was missing or unreadable). */
    public boolean isIsError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Transition copy() {
        Transition copy = type == TransitionType.TRANSITION_NULL && filterId != 0 ? new Transition(filterId) : new Transition(type);
        copy.duration = duration;
        copy.title = title;
        copy.reverse = reverse;
        copy.tag = tag;
        return copy;
    }
}
