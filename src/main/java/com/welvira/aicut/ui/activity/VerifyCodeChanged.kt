/*
 * Callback writing each new text into verifyCodeState, so composables reading it recompose.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.MutableState

internal class VerifyCodeChanged(
  private val verifyCodeState: MutableState<String>
) : Function1<String, Unit> {
  override fun invoke(it: String) {
    verifyCodeState.value = it
  }
}
