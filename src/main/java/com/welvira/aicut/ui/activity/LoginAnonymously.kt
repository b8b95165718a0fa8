/*
 * Suspending wrapper that runs the view model's anonymous login with the given uuid.
 */
package com.welvira.aicut.ui.activity

import com.welvira.aicut.viewmodel.LoginViewModel

internal suspend fun loginAnonymously(loginViewModel: LoginViewModel, uuid: String) {
  loginViewModel.anonymousLogin(uuid)
}
