/*
 * Shows a full-height, bottom-anchored dialog with a title and content supplied by the caller. It
 * reports whether the user chose to open or went back. init copies title and content into the view
 * model's fields, which the layout reads through the vm binding.
 */
package com.welvira.aicut.dialog

import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseDialog
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.viewmodel.Dialog_VipViewModel

class VipDialog(
    val title: String,
    val content: String,
    val cancel: () -> Unit = {},
    val open: () -> Unit
) : BaseDialog(
    Gravity.BOTTOM, height = ViewGroup.LayoutParams.MATCH_PARENT
) {

    private val viewmodel: Dialog_VipViewModel by viewModels()

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.dialog_vip, BR.vm, viewmodel)
            .addBindinParam(
                BR.click, ClickProxy()
            )
    }

    inner class ClickProxy {
        fun openVip() {
            open()
            dismiss()
        }

        /**
         * back runs cancel before dismissing, mirroring how openVip runs open.
         */
        fun back() {
            cancel()
            dismiss()
        }
    }

    override fun init() {
        viewmodel.title.set(title)
        viewmodel.content.set(content)

    }

    // Returns false, unlike the other two dialogs here.
    override fun canclable(): Boolean = false

}
