/*
 * Pairs a payment URL with the trade number for that payment.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep

@Keep
data class PayBean(
    val payUrl: String,
    val tradeNo: String
)
