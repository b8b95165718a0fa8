/*
 * Describes one parcelable item with cover, words, image, video and duration; only title may be
 * null, and words is a mutable ArrayList behind a read-only property.
 */
package com.welvira.aicut.base

import android.os.Parcelable
import java.util.ArrayList
import kotlinx.parcelize.Parcelize

/**
 * Parcel writing and reading are generated from the constructor properties.
 */
@Parcelize
data class CopyWritingItemState(
    val id: Int,
    val cid: Int,
    val cname: String,
    val title: String?,
    val cover: String,
    val words: ArrayList<String>,
    val weight: Int,
    val available: Boolean,
    val mediaType: Int,
    val image: String,
    val video: String,
    val duration: Int
) : Parcelable
