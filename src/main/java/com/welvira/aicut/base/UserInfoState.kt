/*
 * Carries a user's profile, token and VIP details; @Parcelize generates the Parcelable code for
 * passing it between components.
 */
package com.welvira.aicut.base

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class UserInfoState(
    val userId:Int,
    val nickName:String,
    val openId:String,
    val headUrl:String?,
    val createTime:String,
    val createTimeTimestamp:String,
    val updateTime:String,
    val phoneNum:String?,
    val token:String,
    val status:String,
    var vipGrade:Int,
    var vipExpireDate:Long
):Parcelable
