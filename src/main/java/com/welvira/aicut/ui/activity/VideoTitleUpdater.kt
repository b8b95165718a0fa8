/*
 * Callback that writes each string it receives into the title state, replacing the previous value.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.MutableState

class VideoTitleUpdater(
    private val videoTitle: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        videoTitle.value = it
    }
}
