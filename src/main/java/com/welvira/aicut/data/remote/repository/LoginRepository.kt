/*
 * Forwards login calls to LoginService and, for phone binding and token login, picks the endpoint
 * from the channel check and PersonConfig.userID.
 */
package com.welvira.aicut.data.remote.repository

import android.app.Application
import com.welvira.aicut.data.remote.service.LoginService
import com.welvira.aicut.utils.PersonConfig
import com.welvira.aicut.utils.Utils

class LoginRepository(private val loginService: LoginService,private val context:Application) {
    suspend fun anonymousLogin(uniqueId: String) = loginService.anonymousLogin(uniqueId)

    suspend fun getVerifyCode(phoneNumber: String) = loginService.getVerifyCode(phoneNumber)

    suspend fun getUserInfo(userId: String) = loginService.getUserInfo(userId)

    /**
     * Outside the market channel with a stored userID, the phone is bound to that user. An empty
     * userID or the market channel logs in with phone and code instead.
     */
    suspend fun bindPhoneNumber(phoneNum: String, code: String) =

        if (!Utils.isMarketChannel() && PersonConfig.userID.isNotEmpty())
            loginService.bindPhoneNumber(phoneNum, code)
        else loginService.phoneCodeLogin(phoneNum, code)

    suspend fun fastLogin(loginToken: String) =
        if (Utils.isMarketChannel()) loginService.fastLogin(loginToken)
        else loginService.bindPhoneToDidLogin(loginToken)
}
