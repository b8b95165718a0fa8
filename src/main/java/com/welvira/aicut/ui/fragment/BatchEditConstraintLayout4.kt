/*
 * Semantics block that sets the measurer as the node's designInfoProvider. This exposes constraint
 * layout details through the semantics tree to tooling that reads it.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class BatchEditConstraintLayout4(
    private val measurer: Measurer
) : SemanticsPropertyReceiver.()-> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
