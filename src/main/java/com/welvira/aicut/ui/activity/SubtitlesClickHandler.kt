/*
 * Wraps a click callback so each call first logs the add-subtitles event through Utils.oldTDEvent
 * and then runs the wrapped click.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import com.welvira.aicut.utils.Utils

class SubtitlesClickHandler(private val context: Context,
                            private val click: ()->Unit) : ()->Unit {
    override fun invoke() {
        Utils.oldTDEvent(
            context,
            "Extract_Details_Page_Add_Subtitles"
        )
        click()
    }
}
