/*
 * Carries temporary storage credentials read from JSON with capitalized keys, which the
 * SerializedName annotations map onto these Kotlin property names.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OssBean(
    @SerializedName("SecurityToken")
    val securityToken: String,
    @SerializedName("AccessKeyId")
    val accessKeyId: String,
    @SerializedName("AccessKeySecret")
    val accessKeySecret: String,
    @SerializedName("Expiration")
    val expiration: String,
    @SerializedName("StatusCode")
    val statusCode: String
)
