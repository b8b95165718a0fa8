/*
 * Holds a single isCollect flag as an immutable value with data-class equality.
 */
package com.welvira.aicut.base

data class DubbingDubberCollection(
    val isCollect: Boolean
)
