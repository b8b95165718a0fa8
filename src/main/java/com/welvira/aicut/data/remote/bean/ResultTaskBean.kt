/*
 * Holds one task's question, answer and status, and is Parcelable so it can travel in an Intent or
 * Bundle.
 */
package com.welvira.aicut.data.remote.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ResultTaskBean(
    val taskNo: String,
    val question: String,
    val answer: String,
    val status: Int,
    val createTime: String,
    val title: String,
    val words: Int,
    val isEnd: Boolean,
    val sentenceId: Int
) : Parcelable {

}
