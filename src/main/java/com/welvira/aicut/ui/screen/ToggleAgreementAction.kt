/*
 * Checkbox-style action in which each call flips isSelectAgreementState, so two calls restore the
 * original value.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.runtime.MutableState

class ToggleAgreementAction(
    private val isSelectAgreementState: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        isSelectAgreementState.value = !isSelectAgreementState.value
    }
}
