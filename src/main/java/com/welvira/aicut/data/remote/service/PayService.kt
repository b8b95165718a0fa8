/*
 * Declares the two form-encoded POSTs that send a goodId and return PayBean data for starting a
 * WeChat or Ali payment.
 */
package com.welvira.aicut.data.remote.service

import com.welvira.aicut.data.remote.bean.PayBean
import com.welvira.aicut.data.remote.bean.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PayService {

    /**
     * 微信获取调起支付信息
     */
    @FormUrlEncoded
    @POST("")
    suspend fun weChatByProduct(@Field("goodId") goodId: String): Response<PayBean>

    /**
     * 阿里获取调起支付信息
     */
    @FormUrlEncoded
    @POST("v1/ali/pay/prepay/")
    suspend fun aliByProduct(@Field("goodId") goodId: String): Response<PayBean>
}
