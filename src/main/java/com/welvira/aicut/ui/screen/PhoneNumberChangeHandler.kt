/*
 * Text-change callback that writes each new value into phoneNumberState unchanged, without
 * filtering.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.runtime.MutableState

class PhoneNumberChangeHandler(
    private val phoneNumberState: MutableState<String>
): (String) -> Unit {
    override fun invoke(value: String) {
        phoneNumberState.value = value
    }
}
