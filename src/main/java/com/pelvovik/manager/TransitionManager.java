/*
 * Builds an engine Transition from a package's TransitionInfo: it takes the caller's id, copies
 * the name and length, and flags the transition as an error when the package's config was not
 * read.
 */
package com.pelvovik.manager;

import android.content.Context;

import com.alvaza.models.Transition;
import com.pelvovik.model.TransitionInfo;

/** Turns transition packages into the engine's transitions. */
public class TransitionManager {
    private static final TransitionManager INSTANCE = new TransitionManager();

    public static TransitionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The engine's transition drawn by the package (by its id), with the package's name and length;
     * it is marked as an error when the package's config could not be read.
     */
    public Transition fixTransition(Context context, TransitionInfo info, int id) {
        // The id comes from the caller, and nothing here checks it or registers the package.
        Transition transition = new Transition(id);
        transition.setTitle(info.getName());
        transition.setDuration(info.getDuration());
        transition.setError(!info.isJsonRead());
        return transition;
    }
}
