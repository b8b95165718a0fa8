/*
 * Immutable record of an angle, direction, height and position list, compared field by field.
 */
package com.welvira.aicut.base

data class ImageChangeTextInnerData(
    val angle: Int, val direction: Int, val height: Int, val pos: List<ImageChangePos>
)
