// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
package com.alvaza;

import android.webkit.MimeTypeMap;

public final class CoreHelper {
    private CoreHelper() {
    }

    /** The stand-in decodes nothing, so no device needs the software decoder forced. */
    public static boolean isForceSWDecoder() {
        return false;
    }

    public static String getMimeType(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        return ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
    }
}
