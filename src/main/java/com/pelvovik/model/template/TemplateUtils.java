/*
 * Two static helpers that check whether a template's package is on storage before using it.
 * registeredEffect hands an effect path to EffectManager under an id, and registeredAnim updates
 * an animation's downloaded flag.
 */
package com.pelvovik.model.template;

import com.alvaza.base.lib.utils.FileUtils;
import com.pelvovik.manager.EffectManager;
import com.pelvovik.model.AnimInfo;

/** Makes a template's resources ready for the engine. */
public final class TemplateUtils {
    private TemplateUtils() {
    }

    /** A template's effect package (a freeze frame) gets its engine id; 0 when the package is not on storage. */
    public static int registeredEffect(String localPath) {
        // 0 means nothing was registered, so callers must treat 0 as no effect.
        if (!FileUtils.isExist(localPath)) {
            return 0;
        }
        int id = com.pelvovik.utils.Utils.getId();
        // The path is registered under the id from Utils.getId, and that id is returned for the
        // engine to use.
        EffectManager.getInstance().add(localPath, id);
        return id;
    }

    /** An animation can play once its package is on storage. */
    public static void registeredAnim(AnimInfo animInfo) {
        // Sets the flag on every call, so it also goes back to false when the file is gone.
        animInfo.setDownloaded(FileUtils.isExist(animInfo.getLocalFilePath()));
    }
}
