/*
 * Holds one dubber option whose isUse flag, a var, can be toggled in place.
 */
package com.welvira.aicut.base

data class DubbingDubberState(
    val id: Int,
    val title: String,
    val weight: Int,
    var isUse: Boolean
)
