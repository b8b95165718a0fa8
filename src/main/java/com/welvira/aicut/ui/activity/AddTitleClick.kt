/*
 * Click handler that passes the context and an event name to Utils.oldTDEvent, then runs the
 * supplied click callback.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import com.welvira.aicut.utils.Utils

internal class AddTitleClick(
    private val context: Context,
    private val click: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        Utils.oldTDEvent(context, "Extract_Details_Page_Add_Title")
        click()
    }
}
