/*
 * Pairs a task's original and imitation text; the private timestamp still affects equality.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep

@Keep
data class SubtitleBean(
    val taskNo: String,
    val status: Int,
    val originalTxt: String,
    val imitationTxt: String,
    private val timestamp: Long = 0L,
) {

}
