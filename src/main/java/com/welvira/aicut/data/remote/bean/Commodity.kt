/*
 * Models one product from the remote API and is parcelable so it can pass between Android
 * components; price and commission stay private as integer amounts and are read through converting
 * getters.
 */
package com.welvira.aicut.data.remote.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Keep
@Parcelize
data class Commodity(
    val id: Int,
    val title: String,
    val cover: String,
    val video: String,
    private val price: Int,
    val commissionRate: Double,
    private val commissionAmount: Int,
    val salesVolume: Int,
    val shareUrl: String,
    val promotionId: String,
    val promotionUrl: String,
    val promotionUrl1: String,
    val doneNum: Int,
    val covers: List<String>,
) : Parcelable {

    // Amounts are stored in cents
    fun getCommissionAmount(): String = String.format(Locale.ENGLISH, "%.2f", commissionAmount / 100.0)

    /**
     * Unlike the commission getter, this returns an unformatted Double, e.g. 1999 gives 19.99.
     */
    fun getPrice(): Double = price / 100.0
}
