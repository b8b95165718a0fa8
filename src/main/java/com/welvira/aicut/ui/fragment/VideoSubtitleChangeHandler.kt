/*
 * Text-change callback that writes each new subtitle string into the shared videoSubtitle state.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.runtime.MutableState

internal class VideoSubtitleChangeHandler(
    private val videoSubtitle: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        videoSubtitle.value = it
    }
}
