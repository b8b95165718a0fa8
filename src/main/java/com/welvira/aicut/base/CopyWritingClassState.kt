/*
 * Pairs an integer id with a title as an immutable value compared by both.
 */
package com.welvira.aicut.base

data class CopyWritingClassState(
    val id: Int,
    val title: String
)
