/*
 * Holds two stored composable content lambdas. Each draws a full-width row with a white 16sp label
 * from a string resource, then a 3dp gap, then a white-tinted icon from a drawable. Both lambdas
 * build the same tree, so either one can be passed wherever a `@Composable () -> Unit` slot is
 * expected.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welvira.aicut.R

object `ComposableSingletons$MixVideoActivityKt` {
    /**
     * Kept as a value rather than a function, so callers reuse this one lambda instance instead of
     * creating a new one each time.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Arrangement.Center centres the whole text, spacer and icon group as one block, so a
            // longer label moves the icon sideways.
            Text(
                text = stringResource(R.string.c),
                color = Color.White
                , fontSize = 16.sp
            )
            // Fixed 3dp gap between label and icon, independent of font size.
            Spacer(modifier = Modifier.width(3.dp))
            // The tint recolours the bitmap white to match the text. The content description is a
            // literal, so unlike the label it does not follow the app's string resources.
            Icon(
                bitmap = ImageBitmap.imageResource(R.drawable.w),
                contentDescription = "编辑",
                tint = Color.White
            )
        }
    }
    /**
     * This is a separate copy of the first lambda's content, so an edit to one leaves the other
     * unchanged.
     */
    internal val `lambda-2`: @Composable () -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.c),
                color = Color.White
                , fontSize = 16.sp
            )
            Spacer(modifier = Modifier.width(3.dp))
            Icon(
                bitmap = ImageBitmap.imageResource(R.drawable.w),
                contentDescription = "编辑",
                tint = Color.White
            )
        }
    }
}
