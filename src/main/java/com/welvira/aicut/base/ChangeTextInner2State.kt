/*
 * Text change with timing and channel, no style, not a ChangeBase.
 */
package com.welvira.aicut.base

data class ChangeTextInner2State(
    val text: String,
    val begin_time: Int,
    val end_time: Int,
    val channel_id:Int,
)
