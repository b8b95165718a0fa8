/*
 * Draws the tab row's selection bar: a short rounded bar under whichever tab the shared index
 * names, in the colour R.color.H. Because the index is read from the state during composition,
 * changing it redraws the bar under the new tab.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.roundedCornerShape2

internal class CreateScreenTabIndicator(
    private val tabSelectedIndex: MutableIntState
) {

    @Composable
    fun invoke(tabPositions: List<TabPosition>) {
        TabRowDefaults.SecondaryIndicator(
            modifier = with(TabRowDefaults) {
                // The index must lie within tabPositions, or the lookup throws; this offset spans
                // the whole selected tab.
                Modifier.tabIndicatorOffset(tabPositions[tabSelectedIndex.intValue])
            }
                .requiredWidth(20.dp)
                .width(20.dp)
                .height(4.dp)
                .clip(roundedCornerShape2),
            color = colorResource(id = R.color.H)
        )
    }
}
