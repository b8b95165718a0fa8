// Stand-in for the closed video engine's utilities (com.alvaza, no registry serves it): called members only, doing their real work.
package com.alvaza.base.gallery;

/** A video of the device's gallery. */
public interface IVideo extends IImage {
    /** Milliseconds. */
    long getDuration();
}
