package com.welvira.aicut.utils

import android.view.Gravity

/**
 * What VESDKInit configures the video-editing module with: the resource server (the book-template
 * server's type and data lists, which SortModel points at aicut.template.url when that is set) and
 * the album, export and watermark choices.
 */
class ConfigData {
    /** The data list every online resource kind is read from, when [onlineResources]. */
    val resourceDataUrl: String = APP_DATA_URL
    /** Whether the module reads its resources (titling, fonts, effects, filters, music…) online. */
    val onlineResources: Boolean = true
    /** Video proportion (0: as the media are). */
    val videoProportion: Int = 0
    /** Most media picked at once. */
    val mediaCountLimit: Int = 50
    /** Camera in the album. */
    val albumCamera: Boolean = true
    /** A custom album instead of the module's own. */
    val customAlbum: Boolean = false
    /** Text watermark on exports. */
    val textWatermark: Boolean = false
    /** Trailer appended to exports (none). */
    val trailerPath: String? = null
    /** Seconds of video exported (0: all of it). */
    val exportDuration: Float = 0f
    /** Where the watermark sits. */
    val watermarkGravity: Int = Gravity.END or Gravity.BOTTOM

    companion object {
        /** The resource server's type list. */
        const val TYPE_DATA_URL = "https://d.56show.com/filemanage/file/typeData"
        /** The resource server's data list. */
        const val APP_DATA_URL = "https://d.56show.com/filemanage/file/appData"
        /** Where drafts made into templates are uploaded (none). */
        const val UPLOAD_CONTENT = ""
        /** Which uploaded location type drafts are bound to (0: records). */
        const val UPLOAD_TYPE = 0
        /** The data list the module's cloud presets are read from. */
        const val BACKUP_URL = APP_DATA_URL
    }
}
