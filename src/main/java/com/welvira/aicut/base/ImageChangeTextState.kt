/*
 * Immutable record of text content, its sizes and per-word entries, typed as a ChangeBase
 * subclass.
 */
package com.welvira.aicut.base

data class ImageChangeTextState(
    val content: String,
    val height: Int,
    val orgHeight: Int,
    val orgWidth: Int,
    val prism_version: String,
    val prism_wnum: Int,
    val prism_wordsInfo: List<ImageChangeTextInnerData>,
    val width: Int
) : ChangeBase()
