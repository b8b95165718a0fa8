// Stand-in for the closed video engine's utilities (com.alvaza, no registry serves it): called members only, doing their real work.
package com.alvaza.base.gallery;

/** A picture of the device's gallery. */
public interface IImage {
    long getId();

    String getDataPath();

    /** Whether its file is there. */
    boolean isValid();
}
