// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// An animated (AE) fragment for the recorder.
package com.alvaza.models;

public class AEFragmentInfo {
    /** Timing a fragment may stretch to. */
    public static class FlexibleTimeParam {
    }
}
