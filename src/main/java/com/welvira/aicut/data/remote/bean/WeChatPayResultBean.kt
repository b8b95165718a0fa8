package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep

/**
 *  What: 微信支付回调数据处理
 */
@Keep
data class WeChatPayResultBean(
    val isSuccess: Boolean,
    val message: String,
    val errorCode: Int
)
