/*
 * Shows a tab's title text, enlarged when the tab is selected.
 */
package com.welvira.aicut.ui.fragment

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.welvira.aicut.data.remote.bean.TitleBean

internal class CreateScreenTabTitle(private val title: TitleBean, val isSelected: Boolean) {

    @Composable
    fun invoke() {
        Text(
            text = title.content,
            fontSize = if (isSelected) 18.sp else 16.sp,
        )
    }
}
