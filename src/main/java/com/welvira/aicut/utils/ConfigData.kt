package com.welvira.aicut.utils

import android.view.Gravity

/**
 * What VESDKInit configures the video-editing module with: the resource server (the book-template
 * server's type and data lists, which SortModel points at aicut.template.url when that is set) and
 * the album, export and watermark choices.
 */
class ConfigData {
    /** The data list every online resource kind is read from, when [b]. */
    val a: String = L0
    /** Whether the module reads its resources (titling, fonts, effects, filters, music…) online. */
    val b: Boolean = true
    /** Video proportion (0: as the media are). */
    val c: Int = 0
    /** Most media picked at once. */
    val d: Int = 50
    /** Camera in the album. */
    val e: Boolean = true
    /** A custom album instead of the module's own. */
    val f: Boolean = false
    /** Text watermark on exports. */
    val h: Boolean = false
    /** Trailer appended to exports (none). */
    val i: String? = null
    /** Seconds of video exported (0: all of it). */
    val j: Float = 0f
    /** Where the watermark sits. */
    val E: Int = Gravity.END or Gravity.BOTTOM

    companion object {
        /** The resource server's type list. */
        const val K0 = "https://d.56show.com/filemanage/file/typeData"
        /** The resource server's data list. */
        const val L0 = "https://d.56show.com/filemanage/file/appData"
        /** Where drafts made into templates are uploaded (none). */
        const val M0 = ""
        /** Which uploaded location type drafts are bound to (0: records). */
        const val N0 = 0
        /** The data list the module's cloud presets are read from. */
        const val O0 = L0
    }
}
