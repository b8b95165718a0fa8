/*
 * Holds one creator input's title, placeholder, allowed tags and their sample values.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep

@Keep
data class CreatorConfiguration(
    val id: Int,
    val cType: Int,
    val title: String,
    val placeholder: String,
    val contentDemo: String,
    val tags: List<String>,
    val tagDemo: String,
)
