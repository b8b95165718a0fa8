package com.welvira.aicut.ui.activity

import android.content.Context

import androidx.activity.ComponentActivity

import kotlin.Unit
import kotlin.jvm.functions.Function0

/**
 * Does nothing when the context is not a ComponentActivity, since the dispatcher is reached only
 * through that cast.
 */
internal class BackPressAction(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        (context as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed()
    }
}
