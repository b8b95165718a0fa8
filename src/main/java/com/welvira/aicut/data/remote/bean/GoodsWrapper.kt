/*
 * Wraps a JSON object whose goods array becomes a GoodsBean list.
 */
package com.welvira.aicut.data.remote.bean

import androidx.annotation.Keep

@Keep
data class GoodsWrapper(val goods: List<GoodsBean>)
