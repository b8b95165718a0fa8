package com.welvira.aicut.ui.activity

import com.welvira.aicut.viewmodel.AICreateViewModel

/** Clears the search history through [AICreateViewModel]. */
internal class ClearSearchRecordAction(
    private val viewModel: AICreateViewModel,
) : () -> Unit {
    /**
     * Holds no state of its own; every invocation delegates straight to the view model.
     */
    override fun invoke() {
        viewModel.clearSearchRecord()
    }
}
