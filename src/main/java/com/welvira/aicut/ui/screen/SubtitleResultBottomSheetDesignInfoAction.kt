/*
 * Exposes the layout's Measurer as the design-info semantics property, so tools that read
 * semantics can query the constraint layout's design information.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

internal class SubtitleResultBottomSheetDesignInfoAction(
    private val measurer: Measurer,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override operator fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
