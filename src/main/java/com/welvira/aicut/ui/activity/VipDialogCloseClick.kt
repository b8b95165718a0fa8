/*
 * Close handler that passes the context and an event name to Utils.oldTDEvent. It then hides the
 * dialog by setting isShowVipDialog to false.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import androidx.compose.runtime.MutableState
import com.welvira.aicut.utils.Utils

internal class VipDialogCloseClick(
    private val context: Context,
    private val isShowVipDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        Utils.oldTDEvent(context, "Extract_Details_Paid_closure")
        isShowVipDialog.value = false
    }
}
