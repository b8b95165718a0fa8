/*
 * Immutable id, title and weight record, like DubbingDubberState without isUse.
 */
package com.welvira.aicut.base

data class DubbingListState(
    val id: Int,
    val title: String,
    val weight: Int
)
