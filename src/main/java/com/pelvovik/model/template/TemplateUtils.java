package com.pelvovik.model.template;

import com.alvaza.base.lib.utils.FileUtils;
import com.pelvovik.model.AnimInfo;

/** Makes a template's resources ready for the engine. */
public final class TemplateUtils {
    private TemplateUtils() {
    }

    /** An animation can play once its package is on storage. */
    public static void registeredAnim(AnimInfo animInfo) {
        animInfo.setDownloaded(FileUtils.isExist(animInfo.getLocalFilePath()));
    }
}
