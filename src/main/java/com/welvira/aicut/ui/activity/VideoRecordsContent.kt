/*
 * Turns scaffold padding into a Modifier for VideoRecord, so the records UI stays inside the
 * scaffold's content area.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun VideoRecordsContent(innerPadding: PaddingValues) {
    VideoRecord(Modifier.padding(innerPadding))
}
