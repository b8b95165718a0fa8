/*
 * Settings for the module's screens: album and layout flags, resource server URLs per kind, upload
 * targets and minimum versions. Builder fills one instance, and get writes the URLs from
 * UPLOAD_URL_PROPERTY over the upload fields before returning that same instance. Some fields have
 * no Builder setter: uploadType is set only through the property, and templateWriteGroup, pad and
 * deluxe keep their defaults unless set directly.
 */
package com.pelvovik.manager;

import com.pelvovik.model.CloudAuthorizationInfo;

/** How the module's screens look and where their online resources come from (set by the host). */
public class UIConfiguration {
    /**
     * The name of a JVM system property that Builder.get reads.
     */
    public static final String UPLOAD_URL_PROPERTY = "aicut.upload.url";
    public boolean useCustomAlbum;
    public int videoProportion;
    public int mediaCountLimit;
    public boolean enableAlbumCamera;
    /** The resource server's category (type) list and, per kind, its data lists. */
    public String mResTypeUrl;
    public String soundTypeUrl;
    public String soundUrl;
    public String subUrl;
    public String fontUrl;
    public String stickerUrl;
    public String filterUrl;
    public String backgroundUrl;
    public String transitionUrl;
    public String cloudMusicUrl;
    public String backupUrl;
    /** Where a made template is published (TemplateMakeActivity), and where a new category for it is made. */
    public String uploadContent;
    public String uploadType;
    /** Where uploaded drafts are bound (the host's location type). */
    public int uploadLocation;
    public int mMinVerSub;
    public int mMinVerSticker;
    public int editModel;
    public boolean templateWriteGroup;
    /**
     * Private, so it is set only through Builder.setEffectUrl and read through getEffectUrl.
     */
    private String effectUrl;
    /** The cloud music's artist, its site and licence (setNewCloudMusicUrl). */
    public CloudAuthorizationInfo mCloudAuthorizationInfo;
    /**
     * Set only through setBooks on the configuration itself, not through Builder.
     */
    private boolean books;
    private boolean pad;
    /** The host's edition; no setting of the builder turns it on. */
    private boolean deluxe;

    /** Whether the screens take the tablet layout; no setting of the builder turns it on. */
    public boolean isPad() {
        return pad;
    }

    public String getEffectUrl() {
        return effectUrl;
    }

    public boolean isDeluxe() {
        return deluxe;
    }

    public void setBooks(boolean books) {
        this.books = books;
    }

    public static class Builder {
        /**
         * One instance per builder; get returns it, not a copy.
         */
        private final UIConfiguration config = new UIConfiguration();

        public Builder useCustomAlbum(boolean use) {
            config.useCustomAlbum = use;
            return this;
        }

        public Builder setVideoProportion(int proportion) {
            config.videoProportion = proportion;
            return this;
        }

        public Builder setMediaCountLimit(int limit) {
            config.mediaCountLimit = limit;
            return this;
        }

        public Builder enableAlbumCamera(boolean enable) {
            config.enableAlbumCamera = enable;
            return this;
        }

        /**
         * Writes the same two fields as setNewCloudMusicUrl.
         */
        public Builder setSoundUrl(String typeUrl, String dataUrl) {
            config.soundTypeUrl = typeUrl;
            config.soundUrl = dataUrl;
            return this;
        }

        public Builder setResourceTypeUrl(String url) {
            config.mResTypeUrl = url;
            return this;
        }

        public Builder setUploadContent(String content) {
            config.uploadContent = content;
            return this;
        }

        public Builder setUploadType(int type) {
            // Writes uploadLocation, not uploadType; uploadType is set only from
            // UPLOAD_URL_PROPERTY in get.
            config.uploadLocation = type;
            return this;
        }

        public Builder setBackupUrl(String url) {
            config.backupUrl = url;
            return this;
        }

        public Builder setStickerVer(int version) {
            config.mMinVerSticker = version;
            return this;
        }

        public Builder setSubVer(int version) {
            config.mMinVerSub = version;
            return this;
        }

        public Builder setEditModel(int model) {
            config.editModel = model;
            return this;
        }

        public Builder setTitlingUrl(String url) {
            // The titling URL is stored in subUrl.
            config.subUrl = url;
            return this;
        }

        public Builder setFontUrl(String url) {
            config.fontUrl = url;
            return this;
        }

        public Builder setSpecialEffectsUrl(String url) {
            // The special effects URL is stored in stickerUrl.
            config.stickerUrl = url;
            return this;
        }

        public Builder setFilterUrl(String url) {
            config.filterUrl = url;
            return this;
        }

        public Builder setBackground(String url) {
            // The background URL is stored in backgroundUrl.
            config.backgroundUrl = url;
            return this;
        }

        public Builder setEffectUrl(String url) {
            config.effectUrl = url;
            return this;
        }

        public Builder setTransitionUrl(String url) {
            config.transitionUrl = url;
            return this;
        }

        public Builder setCloudMusicUrl(String url) {
            config.cloudMusicUrl = url;
            return this;
        }

        /** Cloud music with the artist, its site and the licence picture shown to the user. */
        public Builder setNewCloudMusicUrl(String typeUrl, String dataUrl, String artist, String homeTitle,
                String homeUrl, String authorizationTitle, String authorizationUrl) {
            // Overwrites the fields setSoundUrl sets, so whichever of the two is called last wins,
            // and the authorization info is replaced by a new object.
            config.soundTypeUrl = typeUrl;
            config.soundUrl = dataUrl;
            config.mCloudAuthorizationInfo = new CloudAuthorizationInfo(artist, homeTitle, homeUrl, authorizationTitle, authorizationUrl);
            return this;
        }

        /** The property UPLOAD_URL_PROPERTY, when set, names the template upload server (its template and type URLs). */
        public UIConfiguration get() {
            // Read on every get. With the property set to a base B, uploadContent becomes B
            // followed by "template" and uploadType B followed by "type", overriding
            // setUploadContent. When the property is unset, both fields stay as they are.
            String upload = System.getProperty(UPLOAD_URL_PROPERTY);
            if (upload != null) {
                config.uploadContent = upload + "template";
                config.uploadType = upload + "type";
            }
            return config;
        }
    }
}
