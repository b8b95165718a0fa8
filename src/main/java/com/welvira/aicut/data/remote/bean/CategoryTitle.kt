/*
 * Pairs a numeric id with a title string; @Keep stops code shrinking from renaming its fields.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 1)
data class CategoryTitle(
    val id: Int,
    val title: String
)
