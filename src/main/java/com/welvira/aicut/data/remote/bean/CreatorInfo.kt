/*
 * Carries one creator's display text, batch and word-limit settings, style and language options,
 * and nested CreatorConfiguration inputs, most paired with a demo value.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep

@Keep
data class CreatorInfo(
    val id: Int,
    val aiType: Int,
    val batchCount: Int,
    val batchDemo: Int,
    val title: String,
    val titleDemo: String,
    val cover: String,
    val description: String,
    val wordLimit: Int,
    val wordLimitDemo: Int,
    val styles: List<String>,
    val styleDemo: String,
    val languages: List<String>,
    val languageDemo: String,
    val configurations: List<CreatorConfiguration>,
)
