/*
 * Holds one purchase record, compared by value across all twelve fields.
 */
package com.welvira.aicut.base

data class PurchaseInfo(
    val id: Int,
    val amount: Int,
    val createTime: String,
    var payCode: String?,
    val tradeNo: String,
    val transactionId: String?,
    val payType: String,
    val ip: String,
    val prepayId: String,
    val tradeType: String,
    val good: String,
    val merchantNo: String
)
