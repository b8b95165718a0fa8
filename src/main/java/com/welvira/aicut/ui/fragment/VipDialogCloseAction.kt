/*
 * Dismiss handler that reports the close event through Utils.oldTDEvent, then hides the dialog by
 * setting isShowVipDialog to false.
 */
package com.welvira.aicut.ui.fragment

import android.content.Context
import androidx.compose.runtime.MutableState
import com.welvira.aicut.utils.Utils

internal class VipDialogCloseAction(
    private val context: Context,
    private val isShowVipDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        Utils.oldTDEvent(context, "Batch_Details_Page_Paid_Close")
        isShowVipDialog.value = false
    }
}
