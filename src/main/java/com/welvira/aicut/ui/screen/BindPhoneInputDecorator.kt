/*
 * Builds the decoration for a phone text field: the function returns a composable that takes the
 * field's inner text and wraps it in a row with a leading tinted icon, a 10 dp gap, and a box.
 * Inside the box a placeholder sits behind the text while the number is empty.
 */
package com.welvira.aicut.ui.screen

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
 * Reading phoneNumber.value inside the returned lambda makes the placeholder follow edits through
 * recomposition.
 */
@Composable
fun BindPhoneInputDecorator(
    phoneNumber: MutableState<String>
) = @Composable() { innerTextField: @Composable () -> Unit ->
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            bitmap = ImageBitmap.imageResource(id = R.drawable.G),
            contentDescription = "搜索",
            tint = colorResource(R.color.S),
        )
        Spacer(modifier = Modifier.width(10.dp))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {
            // The placeholder and innerTextField share the box, so the placeholder shows only
            // while nothing is typed.
            if (phoneNumber.value.isEmpty()) {
                Text(
                    text = stringResource(R.string.g0),
                    color = colorResource(R.color.Y),
                    fontSize = 16.sp
                )
            }
            // Calling innerTextField last draws the editable text above any placeholder.
            innerTextField()
        }
    }
}
