package com.welvira.aicut.ui.activity

import android.content.Context
import androidx.activity.ComponentActivity

/** Pops the search entry back by dispatching back down the activity's [androidx.activity.OnBackPressedDispatcher]. */
internal class BackPressAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        // A context that is not a ComponentActivity, such as a wrapper, makes this a silent no-op.
        val activity = context as? ComponentActivity
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
