/*
 * status() is empty until process() runs, and also when the map is null or has no resultStatus.
 */
package com.welvira.aicut.utils

/** Alipay's answer to PayTask.payV2: the map it returns, read for its resultStatus ("9000": paid). */
class PayResponse(private val payResult: Map<String, String>?) {
    private var resultStatus = ""

    fun process() {
        resultStatus = payResult?.get("resultStatus") ?: ""
    }

    fun status(): String = resultStatus
}
