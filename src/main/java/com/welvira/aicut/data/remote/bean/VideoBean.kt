/*
 * Parcelable video entry whose float duration is exposed only as an mm:ss string.
 */
package com.welvira.aicut.data.remote.bean

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.Locale

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VideoBean(val id: Int, val sid: Int, @SerializedName("sname") val sName: String,
                     val cover: String, val video: String,
                     private val duration: Float) : Parcelable {

    /**
     * Truncates fractions, so 125.7 gives 02:05, and minutes can pass two digits: 6000 gives
     * 100:00.
     */
    fun getDuration() =
        String.format(Locale.ENGLISH, "%02d:%02d", duration.toInt() / 60, duration.toInt() % 60)
}
