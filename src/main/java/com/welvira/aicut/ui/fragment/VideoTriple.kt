/*
 * Pairs a local video Uri with its uploaded URL and success flag; entries with Uri.EMPTY never
 * count as failures.
 */
package com.welvira.aicut.ui.fragment

import android.net.Uri

internal data class VideoTriple(
    val videoUri: Uri,
    var videoUrl: String,
    var isSuccess: Boolean,
) {

    internal fun isUploadFailure(): Boolean = !isSuccess && videoUri != Uri.EMPTY
}
