/*
 * Click action for binding a phone number. It first checks the agreement state, then validates the
 * phone number and verification code. Only when both pass does it launch the view model's bind
 * call on the supplied coroutine scope; otherwise it shows a short toast.
 */
package com.welvira.aicut.ui.screen

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.viewmodel.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BindPhoneAction(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val isSelectAgreementState: MutableState<Boolean>,
    private val phoneNumberState: MutableState<String>,
    private val verifyCodeState: MutableState<String>,
    private val loginViewModel: LoginViewModel
) : () -> Unit {
    override fun invoke() {
        // The agreement check comes first, so an unchecked agreement shows a toast and returns
        // before any validation or network work.
        if (!isSelectAgreementState.value) {
            Toast.makeText(context, "请阅读并同意相关政策!", Toast.LENGTH_SHORT).show()
            return
        }
        if (Utils.isValidPhoneNumber(phoneNumberState.value) && Utils.isValidVerifyCode(verifyCodeState.value)) {
            coroutineScope.launch {
                Log.i("BindPhoneBottomSheet", "BindPhoneBottomSheet -> phoneNumber: ${phoneNumberState.value}")
                // Values are trimmed only here, after validation has already run on the untrimmed
                // text.
                loginViewModel.bindPhoneNumber(
                    phoneNum = phoneNumberState.value.trim(),
                    code = verifyCodeState.value.trim()
                )
            }
        } else {
            Toast.makeText(context, "手机号或者验证码无效!", Toast.LENGTH_SHORT).show()
        }
    }

}
