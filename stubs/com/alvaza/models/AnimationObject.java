// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// One step of a media's animation (the engine interpolates between them).
package com.alvaza.models;

public class AnimationObject {
}
