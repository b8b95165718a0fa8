package com.welvira.aicut.ui.fragment

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun IosSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    width: Dp = 36.dp,
    height: Dp = 18.dp,
    checkedTrackColor: Color = Color(0xFF026DF1),
    uncheckedTrackColor: Color = Color(0x0F050F23),
    thumbColor: Color = Color.White
) {
    // The thumb is inset by 2dp on each side of the track. With the default 18dp height it is 14dp
    // across.
    val thumbSize = height - 4.dp
    val thumbPadding = 2.dp
    val thumbOffset = height / 2f - thumbPadding

    val transition = updateTransition(checked, label = "switchTransition")
    // The thumb glides over 100 ms when `checked` changes. The track colour below changes at once,
    // with no animation.
    val thumbPos by transition.animateDp(
        label = "thumbOffset",
        transitionSpec = { tween(100) }
    ) { isChecked ->
        if (isChecked) width - height - thumbPadding else thumbPadding
    }

    // Kept across recompositions so the clickable keeps one interaction source. With `indication =
    // null`, a tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .clip(RoundedCornerShape(50)) // 全圆角
            .background(if (checked) checkedTrackColor else uncheckedTrackColor)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // The switch holds no state of its own. It only asks for the flipped value, so
                // nothing moves until the caller passes the new `checked` back in.
                onCheckedChange(!checked)
            },
        contentAlignment = Alignment.CenterStart
    ) {
        // The padding is applied before the size, so the 2dp is added around the thumb's box. The
        // offset is applied after, so it moves where the thumb is drawn without changing the
        // layout size.
        Box(
            modifier = Modifier
                .padding(thumbPadding)
                .size(thumbSize)
                .offset(x = thumbPos)
                .clip(CircleShape)
                .background(thumbColor)
        )
    }
}

@Composable
fun SettingRow(label: String, content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The label takes half the row's width, so every row's content starts at the same
        // midpoint.
        Text(
            text = label,
            color = Color(0xFF242C38),
            fontSize = 14.sp,
            modifier = Modifier.fillMaxWidth(0.5f)
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            content()
        }
    }
}
