/*
 * Bundles the settings of a batch copy-generation request, and is Parcelable so the whole request
 * can pass between Android components.
 */
package com.welvira.aicut.data.remote.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SubmitTaskBean(
    val batchCount: Int, //批次量
    val creatorId: Int, //用户 id
    val style: String, //风格
    val language: String, // 语言
    val wordLimit: Int, //文案长度限制
    val configurations: List<TitleBean> //配置列表
) : Parcelable {

}
