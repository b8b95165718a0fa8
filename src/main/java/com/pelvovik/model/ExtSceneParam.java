package com.pelvovik.model;

/** The editor's settings of a scene, kept as the scene's tag (copied with it into undo steps). */
public class ExtSceneParam {
    public ExtSceneParam copy() {
        return new ExtSceneParam();
    }
}
