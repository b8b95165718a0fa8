/*
 * A font entry with public fields. isDownloaded is its only logic: a null or empty local_path
 * means not downloaded, so assigning a non-empty path is what marks a font as ready.
 */
package com.pelvovik.model;

/** A font of the font list: its name, where it is downloaded from and its file once downloaded. */
public class TtfInfo {
    public String code;
    public String name;
    public String url;
    public String icon;
    /** The font file on storage (empty until downloaded). */
    public String local_path = "";

    public TtfInfo(String code, String name, String url, String icon) {
        this.code = code;
        this.name = name;
        this.url = url;
        this.icon = icon;
    }

    public boolean isDownloaded() {
        return local_path != null && !local_path.isEmpty();
    }
}
