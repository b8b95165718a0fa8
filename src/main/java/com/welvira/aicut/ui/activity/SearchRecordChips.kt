/*
 * Draws the stored search queries as chips inside a flow row, with each string in the observed
 * list becoming one Text on a rounded, coloured background.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.roundedCornerShape20

/** Renders each stored [recordList] query as a rounded chip inside the wrapping flow row. */
internal class SearchRecordChips(
    private val recordList: State<List<String>>,
) : @Composable (FlowRowScope) -> Unit {
    /**
     * Reading recordList.value here ties the chips to that state, so they recompose when the list
     * changes.
     */
    @Composable
    override fun invoke(flowRow: FlowRowScope) {
        // An empty list emits no chips, and duplicate strings each get their own chip; background
        // comes before padding so the fill spans the padding.
        recordList.value.forEach { record ->
            Text(
                text = record,
                modifier = Modifier
                    .background(colorResource(R.color.o0), roundedCornerShape20)
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                color = colorResource(R.color.A),
                fontSize = 13.sp,
            )
        }
    }
}
