/*
 * Keeps login flags and the user's UserInfo in a dedicated MMKV store, with the profile saved as
 * one parcelable under USER_INFO_KEY. Every getter decodes that entry afresh, so reads reflect the
 * latest setUserInfo or setVip. logout clears the profile and both flags.
 */
package com.welvira.aicut.utils

import android.content.Context
import android.util.Log
import com.tencent.mmkv.MMKV
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.UserInfo

private const val TAG = "PersonConfig"

object PersonConfig {
    private val mmkv: MMKV = MMKV.mmkvWithID(TAG)

    private const val USER_INFO_KEY = "user_info_key"

    private const val USER_IS_LOGIN_KEY = "user_is_login_key"
    /**
     * Separate from USER_IS_LOGIN_KEY: this flag records whether the last setUserInfo encode
     * succeeded.
     */
    private const val IS_LOGIN = "isLogin"

    var userLoginPhoneState: Boolean
        get() = mmkv.getBoolean(USER_IS_LOGIN_KEY, false)
        set(value) {
            mmkv.putBoolean(USER_IS_LOGIN_KEY, value)
        }

    fun setUserInfo(userInfo: UserInfo) {
        val isSuccess = mmkv.encode(USER_INFO_KEY, userInfo);
        mmkv.putBoolean(IS_LOGIN, isSuccess)
        Log.i(TAG, "putUserInfo -> mmkv: ${mmkv.hashCode()}, userInfo: $userInfo, isSuccess: $isSuccess")
    }

    /**
     * Needs both the flag and a stored non-empty userId. A missing profile gives a userID of "",
     * so the result is false.
     */
    val isLogin: Boolean
        get() = mmkv.getBoolean(IS_LOGIN, false) && userID.isNotEmpty()

    val userID: String
        get() = mmkv.decodeParcelable(
            USER_INFO_KEY,
            UserInfo::class.java
        )?.userId ?: ""

    val vipGrade: Int
        get() = mmkv.decodeParcelable(
            USER_INFO_KEY,
            UserInfo::class.java
        )?.vipGrade ?: 0

    /**
     * A missing profile counts as grade 0, so not VIP. isMatchVip below checks the grade for exact
     * equality.
     */
    val isVip: Boolean
        get() = (mmkv.decodeParcelable(
            USER_INFO_KEY,
            UserInfo::class.java
        )?.vipGrade ?: 0) > 0

    fun isMatchVip(vipGrade: VipGrade): Boolean= (mmkv.decodeParcelable(
        USER_INFO_KEY,
        UserInfo::class.java
    )?.vipGrade ?: 0) == vipGrade.grade

    fun setVip(vipGrade: Int) {
        // With no stored profile nothing is written. Otherwise the copy changes only vipGrade.
        mmkv.decodeParcelable(
            USER_INFO_KEY,
            UserInfo::class.java
        )?.let {
            val newUserInfo = it.copy(vipGrade = vipGrade)
            mmkv.encode(USER_INFO_KEY, newUserInfo)
        }
    }
    fun getNickname(context: Context): String {
        val userInfo = mmkv.decodeParcelable(USER_INFO_KEY, UserInfo::class.java)
        Log.i(TAG, "getNickname -> mmkv: ${mmkv.hashCode()}, userInfo: $userInfo")
        return userInfo?.nickName ?: context.getString(R.string.default_nickname)
    }
    /**
     * 退出登录
     */
    fun logout() {
        mmkv.removeValueForKey(USER_INFO_KEY)
        userLoginPhoneState = false
        mmkv.putBoolean(IS_LOGIN, false)
    }

    // 脱敏后的手机号
    fun getDesensitizationPhoneNumber(): String {
        // Returns "unknown" when no profile is stored.
        return mmkv.decodeParcelable(
            USER_INFO_KEY,
            UserInfo::class.java
        )?.desensitizationPhoneNumber ?: "unknown"
    }

    fun getExpireTime(): String {
// vip时间
        val s = mmkv.decodeParcelable(
            USER_INFO_KEY,
            UserInfo::class.java
        )?.let {
            Log.i(TAG, "getExpireTime -> UserInfo: $it")
            it.vipExpireDate
        } ?: ""
        // A missing profile and a null vipExpireDate both give an empty string.
        return s.toString()
    }
}
