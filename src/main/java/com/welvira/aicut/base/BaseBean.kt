/*
 * Wraps a response: a code, sign and content, plus optional typed data.
 */
package com.welvira.aicut.base

data class BaseBean<T>(
    val code: Int,
    val sign: String,
    val content: String,
    val data: T?
) {
}
