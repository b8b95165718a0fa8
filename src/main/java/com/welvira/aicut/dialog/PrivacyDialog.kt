/*
 * Shows a consent dialog whose text links two agreement titles to web pages and whose two buttons
 * report the user's choice. getDataBindingConfig gives the layout a view model, a ClickProxy and a
 * SpannableString carrying two ClickableSpan objects. Each span opens its page through an
 * ACTION_VIEW intent. Agree and refuse both dismiss the dialog before running the matching
 * callback.
 */
package com.welvira.aicut.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.viewModels
import com.welvira.aicut.BR
import com.welvira.aicut.R
import com.welvira.aicut.base.BaseDialog
import com.welvira.aicut.base.DataBindingConfig
import com.welvira.aicut.viewmodel.Dialog_PrivacyViewModel

/**
 * The defaults give the no-argument constructor that the fragment manager calls when it restores
 * the dialog (after a rotation or a restart); the screen's start shows a new one with its callbacks.
 */
class PrivacyDialog(
    val _agree:()->Unit = {},
    val _refuse:()->Unit = {}
): BaseDialog() {

    override fun init() {
    }

    private val viewModel: Dialog_PrivacyViewModel by viewModels()

    inner class ClickProxy{

        // Both buttons close the dialog first, and the callback is the caller's only sign of which
        // one was chosen.
        fun agree() {
            dismiss()
            _agree.invoke()
        }

        fun refuse() {
            dismiss()
            _refuse.invoke()
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.dialog_privacy,BR.vm,
            viewModel
        ).addBindinParam(BR.click,ClickProxy())
            .addBindinParam(BR.content,
                 SpannableString("为了更好的保障您的个人权益,请您使用前务必审读《用户协议》与《隐私协议》,以帮助您了解我们的对您个人信息的处理情况以及您享有的相关权利").apply {
                    // Offsets count characters in the sentence. Start 23 is the first bracket and
                    // end 29 is exclusive, so characters 23 to 28 (the first bracketed title) are
                    // clickable. The next span covers 30 to 35, the second title. Any edit to the
                    // sentence shifts these offsets.
                    setSpan(PrivacyAgreementSpan(requireContext(),"https://docs.example/agreement_100.html"),0+(23),6+(23),18)
                    setSpan(UserAgreementSpan(requireContext(),"https://docs.example/agreement_101.html"),0+(30),6+(30),18)
                } )
    }

    // Within this class, only agree and refuse dismiss the dialog.
    override fun canclable(): Boolean {
        return false
    }


    class PrivacyAgreementSpan(val context: Context,val url:String) : ClickableSpan() {

        override fun onClick(widget: View) {
            // 处理点击事件
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            // The context is the one captured by requireContext when the binding config was built.
            context.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            // Super applies the default link paint first, and the next two lines then override its
            // colour and underline.
            super.updateDrawState(ds)
            ds.color = Color.parseColor("#2A83FF")// 修改文本颜色
            ds.isUnderlineText = false // 去除下划线
        }
    }

    class UserAgreementSpan(val context: Context,val url:String) : ClickableSpan() {

        override fun onClick(widget: View) {
            // 处理点击事件
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = Color.parseColor("#2A83FF")// 修改文本颜色
            ds.isUnderlineText = false // 去除下划线
        }
    }


}
