/*
 * Wraps a list of GoodsDataState entries for VIP data.
 */
package com.welvira.aicut.base

import java.util.ArrayList

data class VipDataState(
    val goods: ArrayList<GoodsDataState>
)
