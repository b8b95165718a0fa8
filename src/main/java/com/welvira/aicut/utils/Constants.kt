package com.welvira.aicut.utils

import com.tencent.mmkv.MMKV
import com.welvira.aicut.base.UserInfoState

/**
 * Fixed values shared by the screens: the agreement pages, the splash ad slot and the default
 * MMKV store.
 */
object Constants {
    val mmkv: MMKV
        get() = MMKV.defaultMMKV()

    const val USER_AGREEMENT = "https://service.example/agreement/user.html"
    const val PRIVACY_AGREEMENT = "https://service.example/agreement/privacy.html"
    const val MEMBERSHIP_SERVICE_AGREEMENT = "https://service.example/agreement/membership.html"

    const val TTAD_SPLASH_ID = "YOUR_TTAD_SPLASH_ID"

    /** WeChat's app id of the login and the payment (a placeholder, as the payment's own literal). */
    const val WXAPPKEY = "YOUR_WX_APP_ID"

    /** The user a screen shows while nobody is logged in. */
    val unLoginState = UserInfoState(-1, "未登录", "", null, "", "", "", null, "", "", 0, 0)
}
