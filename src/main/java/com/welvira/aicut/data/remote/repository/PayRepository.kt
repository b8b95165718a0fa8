/*
 * Forwards a goodId to PayService for WeChat or Ali payment data and returns the result unchanged.
 */
package com.welvira.aicut.data.remote.repository

import com.welvira.aicut.data.remote.service.PayService

class PayRepository(private val payService: PayService) {
    suspend fun weChatByProduct(goodId: String)=payService.weChatByProduct(goodId)

    suspend fun aliByProduct(goodId: String)=payService.aliByProduct(goodId)
}
