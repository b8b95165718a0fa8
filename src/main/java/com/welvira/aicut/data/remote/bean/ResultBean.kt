/*
 * Holds a result string, and status defaults to 0 when the constructor omits it.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep

@Keep
data class ResultBean(
    val result: String,
    val status: Int = 0
)
