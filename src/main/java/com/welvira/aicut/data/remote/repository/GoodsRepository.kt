/*
 * Fetches the goods list for a numeric category from GoodsService and returns the wrapped response
 * exactly as received.
 */
package com.welvira.aicut.data.remote.repository

import com.welvira.aicut.data.remote.bean.GoodsWrapper
import com.welvira.aicut.data.remote.bean.Response
import com.welvira.aicut.data.remote.service.GoodsService

class GoodsRepository(private val goodsService: GoodsService) {

    suspend fun getGoodsList(category: Int): Response<GoodsWrapper> {
        return goodsService.getGoodsList(category)
    }
}
