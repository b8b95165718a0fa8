/*
 * Receives a UserInfo and writes its desensitized phone number into the nickname state, so any
 * composable reading that state recomposes.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.runtime.MutableState

import com.welvira.aicut.data.remote.bean.UserInfo

import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class NickNameUpdater(private val nickNameDelegate: MutableState<String>) :
    Function1<UserInfo, Unit> {
    override fun invoke(it: UserInfo) {
        nickNameDelegate.value = it.desensitizationPhoneNumber
    }
}
