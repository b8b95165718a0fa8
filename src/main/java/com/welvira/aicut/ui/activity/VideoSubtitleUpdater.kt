/*
 * Callback that writes each string it receives into the subtitle state, replacing the previous
 * value.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.MutableState

class VideoSubtitleUpdater(
    private val videoSubtitle: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        videoSubtitle.value = it
    }
}
