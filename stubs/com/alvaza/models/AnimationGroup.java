// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
package com.alvaza.models;

import java.util.List;

public class AnimationGroup {
    private final List<AnimationObject> animationObjects;

    public AnimationGroup(List<AnimationObject> animationObjects) {
        this.animationObjects = animationObjects;
    }

    public List<AnimationObject> getAnimationObjectList() {
        return animationObjects;
    }
}
