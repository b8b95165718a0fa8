/*
 * Parcelable user profile with derived display values: a masked phone number, a formatted VIP
 * expiry line, and plan flags that compare userRank with VipGrade grades.
 */
package com.welvira.aicut.data.remote.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.welvira.aicut.utils.VipGrade

import java.text.SimpleDateFormat

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class UserInfo(
    val userId: String = "",
    val nickName: String = "",
    val createTime: String = "",
    val updateTime: String = "",
    val phoneNum: String? = null,
    val cashBalance: Int = 0,
    val pointBalance: Int = 0,
    val signSerialDay: Int = 0,
    var rank: Int,
    val userRank: Int = 0,
    val vipGrade: Int = 0,
    val vipExpireDate: Long = 0.toLong(),
) : Parcelable {

    // Masks the middle four digits of the phone number, falls back to the nick name
    internal val desensitizationPhoneNumber: String
        get() = phoneNum?.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2") ?: nickName

    /**
     * Returns empty when vipGrade is zero or below, and userRank 8 returns fixed text before any
     * date formatting.
     */
    internal fun getVipExpireDate(): String {
        if (vipGrade <= 0) return ""
        if (userRank == 8) return "永久有效"
        // The non-letter prefix is copied as literal text, and only yyyy-MM-dd are pattern
        // letters; 1700000000 seconds becomes 1700000000000 ms, formatted in the device's default
        // time zone.
        val sdf = SimpleDateFormat("会员到期时间：yyyy-MM-dd")
        // vipExpireDate is in seconds
        return sdf.format(vipExpireDate * 1000)
    }

    /**
     * These flags test userRank, not vipGrade.
     */
    val isMonthVip: Boolean
        get() = userRank == VipGrade.MONTH_VIP.grade

    val isYearVip: Boolean
        get() = userRank == VipGrade.YEAR_VIP.grade

    val isQuarterVip: Boolean
        get() = userRank == VipGrade.QUARTER_VIP.grade

    val isPermanentVip: Boolean
        get() = userRank == VipGrade.PERMANENT_VIP.grade
}
