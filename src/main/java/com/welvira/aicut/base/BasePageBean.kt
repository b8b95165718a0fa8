/*
 * Response wrapper holding a code, sign and content text plus one PageBean of T.
 */
package com.welvira.aicut.base

data class BasePageBean<T>(
    val code: Int,
    val sign: String,
    val content: String,
    val data: PageBean<T>
)
