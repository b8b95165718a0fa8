/*
 * Immutable value pairing a payment URL with its trade number.
 */
package com.welvira.aicut.base

data class AliPayBean(val payUrl:String,val tradeNo:String)
