/*
 * Flips the shared agreement checkbox MutableState each time it runs, so two calls restore the
 * original value.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.MutableState

//勾选操作
internal class LoginCardAgreementToggle(
    private val isSelectAgreement: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isSelectAgreement.value = !isSelectAgreement.value
    }
}
