/*
 * Holds one dubber's id, nickname, intro and avatar as a Parcelable value.
 */
package com.welvira.aicut.base

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class QueryPhshDubber(
    val id: Int,
    val nickname: String,
    val intro: String,
    val avatar: String
) : Parcelable
