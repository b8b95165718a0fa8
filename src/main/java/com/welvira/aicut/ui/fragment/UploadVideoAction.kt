/*
 * Function object that only calls the supplied onUploadVideo callback when invoked.
 */
package com.welvira.aicut.ui.fragment

internal class UploadVideoAction(
    private val onUploadVideo: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onUploadVideo()
    }
}
