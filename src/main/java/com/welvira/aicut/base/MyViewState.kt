/*
 * Pairs a title with an image id that lint checks as a drawable resource.
 */
package com.welvira.aicut.base

import androidx.annotation.DrawableRes

data class MyViewState(
    @DrawableRes val img: Int,
    val title: String,
)
