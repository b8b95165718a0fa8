/*
 * Holds one purchasable item parsed from JSON; @Keep keeps its fields from being removed or
 * renamed by shrinking, and integer prices become whole-unit strings on request.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GoodsBean(

    val id: Int,

    val desc: String,

    private val price: Int,

    val actualPrice: Int,

    val duration: Int,

    val isRecommendation: Int,

    val payPercentage: Int,

    @SerializedName("product_id")
    val productId: String,

    val amountPerDay: Float,

    val amountPerMonth: Float,

    val gIdx: Int,

    val rank: Int,

    val tag: String,

    val isExperience: Int

) {

    /**
     * Integer division drops the remainder, so 1999 yields "19"; getPrice truncates the same way.
     */
    internal fun getActualPrice(): String = "${actualPrice / 100}"

    internal fun getPrice(): String = "${price / 100}"
}
