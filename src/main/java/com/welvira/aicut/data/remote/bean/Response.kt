/*
 * Generic wrapper that pairs a payload of type T with code, sign and content, where success means
 * code is exactly 200.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep

@Keep
data class Response<T>(
    val code: Int,
    val sign: String,
    val content: String,
    val data: T
) {
    val isSuccess: Boolean
        get() = code == 200
}
