/*
 * Defines shared corner shapes as top-level values, so each shape is built once and every
 * composable that uses it gets the same instance.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

val roundedCornerShape2 = RoundedCornerShape(2.dp)

val roundedCornerShape4 = RoundedCornerShape(4.dp)

val roundedCornerShape6 = RoundedCornerShape(6.dp)

val roundedCornerShape8 = RoundedCornerShape(8.dp)

val roundedCornerShape12 = RoundedCornerShape(12.dp)

val roundedCornerShape14 = RoundedCornerShape(14.dp)

val roundedCornerShape16 = RoundedCornerShape(16.dp)

val roundedCornerShape20 = RoundedCornerShape(20.dp)

val roundedCornerShape24 = RoundedCornerShape(24.dp)

val roundedCornerShape28 = RoundedCornerShape(28.dp)

/**
 * Radii larger than half the element's shorter side are scaled down, so on a 40dp-tall element
 * this draws fully rounded 20dp ends.
 */
val roundedCornerShape50 = RoundedCornerShape(50.dp)

/**
 * Corners that are not passed default to 0dp, so only the top-start and bottom-end corners are
 * rounded.
 */
val topStartBottomEndRoundedCornerShape8 =
    RoundedCornerShape(topStart = 8.dp, bottomEnd = 8.dp)

val bottomLeftRightRoundedCornerShape8 =
    RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp)

val topLeftRightRoundedCornerShape20 =
    RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)

val topLeftRightRoundedCornerShape24 =
    RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
