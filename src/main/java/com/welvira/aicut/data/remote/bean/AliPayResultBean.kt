/*
 * Carries a result as a success flag with an error message and error code; @Keep stops code
 * shrinking from renaming these fields.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
@Keep
data class AliPayResultBean(
    /**是否成功*/
    val isSuccess: Boolean,
    /**错误信息*/
    val message: String,
    /**错误码*/
    val errorCode: String
) {
    fun isPaySuccess(): Unit {

    }
}
