/*
 * Pairs a status string with an isCollect flag; both are read-only.
 */
package com.welvira.aicut.base

data class DubbingDubberSystemCollection(
    val status: String,
    val isCollect: Boolean
)
