/*
 * Shows a bottom-anchored picker of pause lengths. It hands the caller a break tag string holding
 * the chosen duration, then closes. Handlers one to six map to 200, 500, 1000, 1500, 2000 and 2500
 * ms. The layout reaches these handlers through the click binding variable.
 */
package com.welvira.aicut.dialog

import android.view.Gravity
import androidx.fragment.app.viewModels
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseDialog
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.viewmodel.Dialog_TextPauseViewModel

/**
 * ms receives the tag markup; for example, one() passes <break time="200ms"/>. The parameter type
 * allows null, but no handler here passes null.
 */
class TextPauseDialog(
    private val ms: (ms: String?) -> Unit
) : BaseDialog(Gravity.BOTTOM) {
    private val viewModel: Dialog_TextPauseViewModel by viewModels()
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.dialog_textpause, BR.vm, viewModel)
            .addBindinParam(BR.click, ClickProxy())
    }

    inner class ClickProxy {
        fun one() {
            ms("<break time=\"200ms\"/>")
            dismiss()
        }

        fun two() {
            ms("<break time=\"500ms\"/>")
            dismiss()
        }

        fun three() {
            ms("<break time=\"1000ms\"/>")
            dismiss()
        }

        fun four() {
            ms("<break time=\"1500ms\"/>")
            dismiss()
        }

        fun five() {
            ms("<break time=\"2000ms\"/>")
            dismiss()
        }

        fun six() {
            ms("<break time=\"2500ms\"/>")
            dismiss()
        }

        /**
         * back only dismisses and never calls ms, so the caller receives no value when the user
         * leaves this way.
         */
        fun back() {
            dismiss()
        }
    }

    override fun init() {
    }

    override fun canclable(): Boolean = true
}
