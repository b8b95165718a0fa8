/*
 * Wraps a Material 3 pull-to-refresh indicator as a composable lambda for Box content, driven by
 * the given pull state and refreshing flag.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.welvira.aicut.R
import com.welvira.aicut.ui.theme.darkBlue

@OptIn(ExperimentalMaterial3Api::class)
class PullToRefreshIndicator(
    private val pullToRefreshState: PullToRefreshState,
    private val isRefreshing: MutableState<Boolean>
) {

    /**
     * Each read builds a new lambda. Because isRefreshing.value is read inside composition,
     * Compose redraws the indicator when the flag changes. Modifier.align needs the BoxScope
     * receiver.
     */
    val invoke: @Composable BoxScope.() -> Unit
        get() = {
            PullToRefreshDefaults.Indicator(
                state = pullToRefreshState,
                isRefreshing = isRefreshing.value,
                containerColor = darkBlue,
                color = colorResource(R.color.p),
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
}
