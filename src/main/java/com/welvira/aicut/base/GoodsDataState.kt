/*
 * Immutable goods record; price fields are Int, while amountPerDay alone is Double.
 */
package com.welvira.aicut.base

data class GoodsDataState(
    val id: Int,
    val desc: String,
    val description: String,
    val price: Int,
    val isRecommendation: Int,
    val payPercentage: Int,
    val actualPrice: Int,
    val duration:Int,
    val product_id:String,
    val amountPerDay:Double
)
