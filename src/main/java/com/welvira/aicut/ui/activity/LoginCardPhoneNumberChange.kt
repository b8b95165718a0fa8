/*
 * Writes each new phone number string into the shared MutableState, replacing the previous value.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.MutableState

internal class LoginCardPhoneNumberChange(
    private val phoneNumber: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        phoneNumber.value = it
    }
}
