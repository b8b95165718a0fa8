/*
 * Holds the prepay, trade and partner identifiers plus an InWxPay signature.
 */
package com.welvira.aicut.base

data class WXPayBean(
    val prepayId:String,
    val tradeNo:String,
    val partnerId:String,
    val signature:InWxPay,
)
