/*
 * Carries a screen's layout id, its view-model variable id and view model, and extra binding
 * variables in a SparseArray keyed by variable id.
 */
package com.welvira.aicut.base

import android.util.SparseArray
import androidx.lifecycle.ViewModel

/**
 * What a data-binding screen binds: its layout, the variable its state view model goes into, and
 * further variables by id (BR), set in the order they were added.
 */
class DataBindingConfig(val layout: Int, val vmVariableId: Int, val stateViewModel: ViewModel) {
    val bindingParams = SparseArray<Any>()

    /**
     * The first object given for an id is kept, and later calls with the same id are ignored.
     * Returns this so that calls can chain.
     */
    fun addBindinParam(variableId: Int, obj: Any): DataBindingConfig {
        if (bindingParams.get(variableId) == null) {
            bindingParams.put(variableId, obj)
        }
        return this
    }
}
