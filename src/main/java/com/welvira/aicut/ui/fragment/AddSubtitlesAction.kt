/*
 * Reports the event name through Utils.oldTDEvent, then runs the supplied click callback, in that
 * order, on every invocation.
 */
package com.welvira.aicut.ui.fragment

import android.content.Context
import com.welvira.aicut.utils.Utils

internal class AddSubtitlesAction(
    private val context: Context,
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        Utils.oldTDEvent(context, "Batch_Details_Page_Add_Subtitles")
        onClick()
    }
}
