/*
 * Confirmation dialog that shows a title and runs the _agree callback only when the user agrees,
 * then dismisses; refusing just dismisses. The title reaches the layout through the view model's
 * title, and the buttons reach ClickProxy through the click binding variable.
 */
package com.welvira.aicut.dialog

import androidx.fragment.app.viewModels
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseDialog
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.viewmodel.Dialog_DoubleFunctionViewModel

class DoubleFunctionDialog(val title: String, val _agree: () -> Unit) : BaseDialog() {

    private val viewModel by viewModels<Dialog_DoubleFunctionViewModel>()

    inner class ClickProxy {
        fun agree() {
            _agree.invoke()
            dismiss()
        }
        fun refuse() {
            dismiss()
        }
    }

    override fun canclable(): Boolean = false

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.dialog_doublefunction, BR.viewModel, viewModel)
            .addBindinParam(BR.click, ClickProxy())
    }

    override fun init() {
        viewModel.title.postValue(title)
    }
}
