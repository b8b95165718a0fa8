/*
 * Text-change callback that reports an event through Utils.oldTDEvent on every change, then stores
 * the new text in videoTitle.
 */
package com.welvira.aicut.ui.fragment

import android.content.Context
import androidx.compose.runtime.MutableState
import com.welvira.aicut.utils.Utils

internal class VideoTitleChangeHandler(
    private val context: Context,
    private val videoTitle: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        Utils.oldTDEvent(context, "Batch_Details_Page_Add_Title")
        videoTitle.value = it
    }
}
