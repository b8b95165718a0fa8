/*
 * Builds the clip-count card as five constrained children of the caller's ConstraintLayout scope,
 * so it must be called inside a ConstraintLayout content block. The count text shows the current
 * value of editVideoCount. Taps on the minus and plus buttons go to handlers built by
 * DecreaseEditCount and IncreaseEditCount, which get the same count state, and for plus also the
 * material list.
 */
package com.welvira.aicut.ui.fragment

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.MaterialTitle

/**
 * Clip-count card of the batch edit screen, laid out in the caller's ConstraintLayout: title,
 * hint and the minus / count / plus stepper.
 */
@Composable
internal fun ConstraintLayoutScope.VideoCountPanel(
    context: Context,
    editVideoCount: MutableIntState,
    videoMaterialList: SnapshotStateList<VideoUploadBean>
) {
    // Each call creates fresh references for this card's children, and the constraints below link
    // them only to each other and to the parent.
    val (titleRef, subtitleRef, decreaseRef, addRef, countRef) = createRefs()
    val title = stringResource(id = R.string.F0)
    MaterialTitle(
        title,
        modifier = Modifier.constrainAs(titleRef) {
            centerHorizontallyTo(parent)
            top.linkTo(parent.top, 50.dp)
        }
    )
    val subtitle = stringResource(id = R.string.Q)
    Text(
        text = subtitle,
        modifier = Modifier.constrainAs(subtitleRef) {
            width = Dimension.wrapContent
            height = Dimension.wrapContent
            // The hint lines up with the title's start edge instead of being centered, and sits 10
            // dp below it.
            start.linkTo(titleRef.start)
            top.linkTo(titleRef.bottom, 10.dp)
        },
        color = colorResource(id = R.color.f0), fontSize = 11.sp
    )
    Image(
        bitmap = ImageBitmap.imageResource(id = R.drawable.Q),
        contentDescription = "减",
        modifier = Modifier
            .size(28.dp)
            .clickable(onClick = remember(context) {
                // remember is keyed only on context, so the handler is built once and reused
                // across recompositions until context changes, keeping the state objects it was
                // built with.
                DecreaseEditCount(context, editVideoCount)
            })
            .constrainAs(decreaseRef) {
                end.linkTo(countRef.start, 6.dp)
                centerVerticallyTo(countRef)
            })
    // Reading intValue during composition makes this text recompose whenever the count state
    // changes.
    Text(
        text = editVideoCount.intValue.toString(),
        modifier = Modifier.constrainAs(countRef) {
            top.linkTo(addRef.top)
            bottom.linkTo(addRef.bottom)
            end.linkTo(addRef.start, 6.dp)
        },
        color = colorResource(id = R.color.F), fontSize = 18.sp
    )
    Image(
        bitmap = ImageBitmap.imageResource(id = R.drawable.c), contentDescription = "加",
        modifier = Modifier
            .size(28.dp)
            .clickable(onClick = remember(context) {
                IncreaseEditCount(context, videoMaterialList, editVideoCount)
            })
            .constrainAs(addRef) {
                // The stepper is anchored on the plus button, which is centered vertically in the
                // parent and flush with its end edge. The count sits 6 dp to the left of it, and
                // the minus button 6 dp to the left of the count.
                centerVerticallyTo(parent)
                end.linkTo(parent.end)
            }, )
}
