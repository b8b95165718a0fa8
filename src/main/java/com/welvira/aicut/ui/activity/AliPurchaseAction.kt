/*
 * Holds an activity and a good id so that purchase() can later suspend on the pay view model's Ali
 * purchase for that product.
 */
package com.welvira.aicut.ui.activity

import android.app.Activity

import com.welvira.aicut.viewmodel.PayViewModel

internal class AliPurchaseAction(private val payViewModel: PayViewModel, private val activity: Activity, private val goodId: String) {
    suspend fun purchase() {
        payViewModel.aliByProduct(activity, goodId)
    }
}
