/*
 * Task record with every field nullable, made Parcelable so it can travel in Android Bundles or
 * Intents.
 */
package com.welvira.aicut.base

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class FormatTask(
    val id: Int?,
    val media: String?,
    val status: Int?,
    val duration: Int?,
    val url: String?,
    val createTime: String?
) : Parcelable
