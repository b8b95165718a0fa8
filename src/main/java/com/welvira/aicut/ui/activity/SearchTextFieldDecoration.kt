/*
 * Decoration for a search text field, shaped like the decorationBox parameter of BasicTextField.
 * It draws a tinted icon, a 4dp gap, and then a box where the placeholder text and the real input
 * share the same start-aligned slot. searchContext is read during composition, so the placeholder
 * follows the typed text.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welvira.aicut.R

/**
 * 搜索框装饰器 - 显示搜索图标和占位文本
 */
private class SearchTextFieldDecoration(
    private val searchContext: MutableState<String>
) : @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    override fun invoke(innerTextField: @Composable (() -> Unit)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                bitmap = ImageBitmap.imageResource(R.drawable.M),
                contentDescription = "搜索",
                tint = colorResource(R.color.S)
            )

            Spacer(modifier = Modifier.width(4.dp))

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ) {
                // The check is on the raw value, so a single typed space already hides the
                // placeholder.
                if (searchContext.value.isEmpty()) {
                    Text(
                        text = stringResource(id = R.string.U0),
                        color = colorResource(R.color.S),
                        fontSize = 14.sp
                    )
                }
                // This is drawn after the placeholder inside the same Box, so the input sits above
                // it. Without this call the field would have no editable text.
                innerTextField()
            }
        }
    }
}
