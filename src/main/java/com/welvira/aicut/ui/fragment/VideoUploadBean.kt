/*
 * Pairs a video's local Uri with its remote URL and success flag; a failure needs a non-empty Uri.
 */
package com.welvira.aicut.ui.fragment

import android.net.Uri

internal data class VideoUploadBean(
    val videoUri: Uri,
    var videoUrl: String,
    var isSuccess: Boolean,
) {

    internal fun isUploadFailure() = !isSuccess && videoUri != Uri.EMPTY

}
