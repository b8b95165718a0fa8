/*
 * Describes one queried video task: its text plus cover, video and audio strings, and a nested
 * Commodity.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep

@Keep
data class QueryVideoBean(
    val title: String,
    val taskNo: String,
    val text: String,
    val status: Int,
    val cover: String,
    val video: String,
    val audio: String,
    val commodity: Commodity
)
