/*
 * Writes each edited verification-code value into the shared state, as a change callback.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.runtime.MutableState

class VerifyCodeChangeHandler(
    val verifyCode: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        verifyCode.value = it
    }
}
