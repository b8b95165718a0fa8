/*
 * Declares one GET that sends a channel string and returns WeChatServiceBean customer service
 * data.
 */
package com.welvira.aicut.data.remote.service

import com.welvira.aicut.data.remote.bean.Response
import com.welvira.aicut.data.remote.bean.WeChatServiceBean
import retrofit2.http.GET
import retrofit2.http.Query

interface UserService {

    /**
     * 客服
     */
    @GET("v1/koc/wx/office")
    suspend fun getWeChatService(@Query("channel")channel:String): Response<WeChatServiceBean>
}
