/*
 * Parcelable Gson model pairing an id with text that is read from either the "content" or "title"
 * JSON key.
 */
package com.welvira.aicut.data.remote.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TitleBean(
    val id: Int = 0,

    @SerializedName("content", alternate = ["title"])
    var content: String = ""
) : Parcelable
