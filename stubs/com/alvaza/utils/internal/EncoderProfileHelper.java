// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
package com.alvaza.utils.internal;

import com.alvaza.internal.editor.modal.VideoConfiguration;

public final class EncoderProfileHelper {
    private EncoderProfileHelper() {
    }

    /** The engine's default: H.264 baseline, level unset. */
    public static void applyDefault(VideoConfiguration configuration) {
        configuration.setEncoderProfileLevel(1, 0);
    }
}
