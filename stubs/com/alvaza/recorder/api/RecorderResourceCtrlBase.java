// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
package com.alvaza.recorder.api;

/** What the recorder hands back for a resource added to it (a media, an effect, a fragment). */
public interface RecorderResourceCtrlBase {
}
