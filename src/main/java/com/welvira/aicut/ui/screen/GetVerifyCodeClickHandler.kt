/*
 * Handles the get-code click by checking the phone number, requesting a code through the view
 * model, then running a 60-second countdown in the given scope. During the countdown the shared
 * flags disable the button and show the seconds left.
 */
package com.welvira.aicut.ui.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.welvira.aicut.R
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.viewmodel.LoginViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GetVerifyCodeClickHandler(
    val scope: CoroutineScope,
    val context: Context,
    val phoneNumber: MutableState<String>,
    val loginViewModel: LoginViewModel,
    val isEnableGetVerifyCode: MutableState<Boolean>,
    val countDownGetVerifyCode: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // An invalid number skips the request and only shows a toast.
        if (Utils.isValidPhoneNumber(phoneNumber.value)) {
            scope.launch {
                loginViewModel.getVerifyCode(phoneNumber.value)

                isEnableGetVerifyCode.value = false
                // 59 down to 0 gives 60 ticks of about one second each, roughly a minute in all.
                for (c in 59 downTo 0) {
                    countDownGetVerifyCode.value = c.toString()
                    delay(1000)
                }
                isEnableGetVerifyCode.value = true
                // The label goes back to its resource text once the countdown ends.
                countDownGetVerifyCode.value = context.getString(R.string.a0)
            }
        } else {
            Toast.makeText(context, "请输入有效电话号码!", Toast.LENGTH_SHORT).show()
        }
    }
}
