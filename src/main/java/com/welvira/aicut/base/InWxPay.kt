package com.welvira.aicut.base

/**
 * The signed part of a WeChat prepay answer, handed to WeChat's PayReq.
 */
data class InWxPay(
    val appid: String,
    val noncestr: String,
    val timestamp: Long,
    val sign: String
)
