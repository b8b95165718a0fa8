/*
 * Declares one GET that lists virtual goods for a numeric category, returned inside GoodsWrapper.
 */
package com.welvira.aicut.data.remote.service

import com.welvira.aicut.data.remote.bean.GoodsWrapper
import com.welvira.aicut.data.remote.bean.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface GoodsService {
    /**
     * 获取商品列表
     */
    @GET("v2/good/virtual/")
    suspend fun getGoodsList(@Query("category") category: Int): Response<GoodsWrapper>
}
