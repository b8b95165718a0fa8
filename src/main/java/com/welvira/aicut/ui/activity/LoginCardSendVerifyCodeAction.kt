/*
 * Runs when the send-code button is tapped. If the phone number passes Utils.isValidPhoneNumber,
 * it launches a coroutine that asks LoginViewModel for a code, then disables the button and counts
 * down through the shared countdown state before restoring it. The states passed in are the ones
 * the decoration reads, so each write here redraws the button.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.welvira.aicut.R
import com.welvira.aicut.utils.Utils
import com.welvira.aicut.viewmodel.LoginViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LoginCardSendVerifyCodeAction(
  private val coroutineScope: CoroutineScope,
  private val context: Context,
  private val phoneNumberState: MutableState<String>,
  private val loginViewModel: LoginViewModel,
  private val isEnableGetVerifyCodeState: MutableState<Boolean>,
  private val countDownGetVerifyCodeState: MutableState<String>
) : Function0<Unit> {
  override fun invoke() {
    // An invalid number only shows a toast; no request or countdown starts.
    if (Utils.isValidPhoneNumber(
        phoneNumberState.value
      )
    ) {
      // The work is tied to coroutineScope. If that scope is cancelled during the countdown, the
      // coroutine stops at delay and the steps that re-enable the button do not run.
      coroutineScope.launch {
        loginViewModel.getVerifyCode(phoneNumberState.value)
        // The button is disabled only after getVerifyCode returns, so taps during that call can
        // launch more requests.
        isEnableGetVerifyCodeState.value = false
        // Count down from 59 before the button can be used again
        for (count in 59 downTo 0) {
          // The label shows 59 first and 0 last, one second apart, so the button stays disabled
          // for about 60 seconds.
          countDownGetVerifyCodeState.value = count.toString()
          delay(1000)
        }
        // The countdown label is replaced by the string resource once the button is enabled again.
        isEnableGetVerifyCodeState.value = true
        countDownGetVerifyCodeState.value = context.getString(R.string.a0)
      }
    } else {
      Toast.makeText(context, "请输入有效电话号码!", Toast.LENGTH_SHORT).show()
    }
  }
}
