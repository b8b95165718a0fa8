/*
 * Shows a dialog offering three modes. Each button runs the matching callback supplied by the
 * caller and then dismisses the dialog. The layout gets the view model as vm and a ClickProxy as
 * click, so its button handlers call into ClickProxy.
 */
package com.welvira.aicut.dialog

import androidx.fragment.app.viewModels
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseDialog
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.viewmodel.Dialog_TeleViewModel

class TeleprompterDialog(
    val record: () -> Unit,
    val float: () -> Unit,
    val teleprompter: () -> Unit
) : BaseDialog() {

    private val viewModel: Dialog_TeleViewModel by viewModels()

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.dialog_teleprompter, BR.vm, viewModel)
            .addBindinParam(
                BR.click, ClickProxy()
            )
    }

    /**
     * Each handler runs its callback before dismiss, so the caller's action starts while the
     * dialog is still showing.
     */
    inner class ClickProxy {
        fun floatModel() {
            float()
            dismiss()
        }

        fun recordModel() {
            record()
            dismiss()
        }

        fun teleprompterModel() {
            teleprompter()
            dismiss()
        }

    }

    override fun init() {


    }

    /**
     * Returns true for canclable, as TextPauseDialog also does.
     */
    override fun canclable(): Boolean = true

}
