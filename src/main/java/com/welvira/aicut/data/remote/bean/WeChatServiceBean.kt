/*
 * WeChat service contact data: office name, QR codes, phone, WeChat URL, and an H5 URL with its
 * needH5 flag.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep

@Keep
data class WeChatServiceBean(
    val officeName: String,
    val officeQRCode: String, val wxORCode: String, val phone: String, val wxUrl: String,
    val needH5: Boolean, val h5Url: String
)
