/*
 * Implements a login tap as a callable action. It logs an analytics event, then stops with a toast
 * unless the agreement flag is set. Next it validates the phone number and code, and only if both
 * pass does it launch a coroutine asking the view model to bind them.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.viewmodel.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoginCardLoginAction(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val isSelectAgreement: MutableState<Boolean>,
    private val phoneNumber: MutableState<String>,
    private val verifyCode: MutableState<String>,
    private val loginViewModel: LoginViewModel
) : () -> Unit {
    override fun invoke() {
        Utils.sendTalkingDataEvent("登录页面_点击登录")
        if (!isSelectAgreement.value) {
            Toast.makeText(context, "请阅读并同意相关政策!", Toast.LENGTH_SHORT).show()
            return
        }
        if (Utils.isValidPhoneNumber(phoneNumber.value) && Utils.isValidVerifyCode(verifyCode.value)) {
            // The states are read again inside the coroutine, which sends trimmed values even
            // though the untrimmed ones were validated.
            coroutineScope.launch {
                loginViewModel.bindPhoneNumber(
                    phoneNumber.value.trim(),
                    verifyCode.value.trim(),
                )
            }
        } else {
            Toast.makeText(context, "手机号或者验证码无效!", Toast.LENGTH_SHORT).show()
        }
    }
}
