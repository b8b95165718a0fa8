/*
 * A semantics block that publishes the ConstraintLayout measurer as the node's design-info
 * provider, so tooling can query layout details.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class BatchEditScreenDesignInfo(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(it: SemanticsPropertyReceiver) {
        it.designInfoProvider = measurer
    }
}
