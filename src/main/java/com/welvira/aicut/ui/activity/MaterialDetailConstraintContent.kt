/*
 * Builds the content of a constraint-based commodity card: an 80 dp cover image, a one-line title,
 * a styled commission amount, a commission-rate badge, the price and the sales volume, each tied
 * to the others by constraints. Each invocation marks the shared tracker, moves the composition
 * source out of Unknown, clears the layout scope and rebuilds six references and their
 * constraints. After composition, a SideEffect snapshots the resulting constraint set. The first
 * snapshot fills both the start and end states; later snapshots go to the channel, so the states
 * and channel are shared with whoever reads them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.welvira.aicut.ui.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.RawConstraintSet

import coil.request.ImageRequest

import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.getRoundedCornerShape4
import com.welvira.aicut.ui.screen.getRoundedCornerShape8

class MaterialDetailConstraintContent(
    private val contentTracker: androidx.compose.runtime.MutableState<kotlin.Unit>,
    private val compositionSource: androidx.compose.ui.node.Ref<androidx.constraintlayout.compose.CompositionSource>,
    private val layoutScope: androidx.constraintlayout.compose.ConstraintLayoutScope,
    private val channel: kotlinx.coroutines.channels.Channel<androidx.constraintlayout.compose.RawConstraintSet>,
    private val start: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val end: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val context: android.content.Context,
    private val commodity: com.welvira.aicut.data.remote.bean.Commodity
) {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    operator fun invoke() {
        // The tracker state is assigned on every run of this content, before any constraint is
        // rebuilt.
        contentTracker.value = kotlin.Unit
        // Only Unknown is promoted to Content, so a source that was already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is cleared first so the references and constraints created below replace those
        // from the previous run rather than adding to them.
        layoutScope.reset()
        with(layoutScope) {
            // Destructuring creates exactly six references, and each constrainAs call below
            // attaches one child to one of them.
            val (cover, mName, countView, btn, priceView, salesView) = layoutScope.createRefs()
            // Coil shows the placeholder drawable until the image at commodity.cover has loaded.
            val painter = coil.compose.rememberAsyncImagePainter(
                model = ImageRequest.Builder(context)
                    .data(commodity.cover)
                    .placeholder(com.welvira.aicut.R.drawable.o0)
                    .build()
            )
            val width = androidx.compose.ui.unit.Dp(value = 80f)
            val height = androidx.compose.ui.unit.Dp(value = 80f)
            Image(
                painter = painter,
                contentDescription = "封面",
                modifier = Modifier
                    .size(width = width, height = height)
                    .clip(getRoundedCornerShape8())
                    .constrainAs(cover) {
                        // The cover is anchored 16 dp from the parent's absolute left and top
                        // edges; the absolute left does not flip for right-to-left layouts.
                        start.linkTo(anchor = parent.absoluteLeft, margin = 16.dp)
                        top.linkTo(anchor = parent.top, margin = 16.dp)
                    }
            )
            // The title shares the cover's top edge and starts 8 dp right of it; the price text is
            // positioned after the title's right edge.
            Text(
                commodity.title,
                modifier = Modifier
                    .constrainAs(mName) {
                        top.linkTo(anchor = cover.top)
                        start.linkTo(anchor = cover.absoluteRight, margin = 8.dp)
                    },

                color = androidx.compose.ui.res.colorResource(com.welvira.aicut.R.color.u),
                fontSize = 16.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The line is built from styled segments: a 13 sp label, then a bold 12 sp string
            // padded with spaces, then the commission amount in two sizes.
            Text(
                buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(id = com.welvira.aicut.R.color.r0),
                            fontSize = 13.sp
                        )
                    ) {
                        append(stringResource(id = com.welvira.aicut.R.string.O))
                    }

                    withStyle(
                        style = SpanStyle(
                            color = colorResource(id = com.welvira.aicut.R.color.r0),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        append(" ")
                        append(stringResource(id = com.welvira.aicut.R.string.g1))
                        append(" ")
                    }
                    // 按分隔符拆分佣金金额，前后两段分别设置样式
                    val splitAmount =
                        commodity.commissionAmount.split(stringResource(id = com.welvira.aicut.R.string.H))
                    // This logs the split pieces each time the annotated string is built, that is,
                    // on every recomposition of this text.
                    com.welvira.aicut.utils.Logger.i("MaterialDetailActivity", "splitList: $splitAmount")

                    withStyle(
                        style = SpanStyle(
                            color = colorResource(id = com.welvira.aicut.R.color.r0),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        // split always returns at least one element, so the first piece exists
                        // even when the amount has no separator. It gets the 20 sp style; for an
                        // amount shaped as "A<sep>B", "A" is large and "<sep>B" follows at 12 sp.
                        append(splitAmount.getOrNull(0))
                    }
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(id = com.welvira.aicut.R.color.r0),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        // The separator is put back, because split removed it. If the amount has
                        // no separator, nothing is appended here.
                        if (splitAmount.size > 1) {
                            append(stringResource(id = com.welvira.aicut.R.string.H))
                            append(splitAmount[1])
                        }
                    }
                },
                Modifier.constrainAs(countView) {
                    // The text sits between the title's bottom and the badge's top, with a 4 dp
                    // gap. Horizontally it spans from the title's left edge to the badge's right
                    // edge.
                    top.linkTo(anchor = mName.bottom)
                    bottom.linkTo(anchor = btn.top, margin = 4.dp)
                    start.linkTo(anchor = mName.absoluteLeft)
                    end.linkTo(anchor = btn.absoluteRight)
                }
            )

            // The commission rate is formatted into a string resource. Because background comes
            // before padding, the gradient and the 4 dp rounded shape cover the padded area too.
            Text(
                stringResource(id = com.welvira.aicut.R.string.z, commodity.commissionRate),
                modifier = Modifier
                    .background(
                        brush = Brush.linearGradient(
                            colors = listOf(
                                colorResource(R.color.C0),
                                colorResource(R.color.D0),
                            ),
                        ), shape = getRoundedCornerShape4()
                    )
                    .padding(
                        horizontal = 6.dp,
                        vertical = 2.dp
                    )
                    .constrainAs(btn) {
                        // The badge and the commission text are linked to each other vertically.
                        // The badge's bottom is also aligned with the sales text's bottom.
                        top.linkTo(anchor = countView.bottom, margin = 4.dp)
                        start.linkTo(anchor = mName.absoluteLeft)
                        bottom.linkTo(anchor = salesView.bottom)
                    },
                color = androidx.compose.ui.res.colorResource(com.welvira.aicut.R.color.T),
                fontSize = 12.sp
            )

            Text(
                stringResource(id = com.welvira.aicut.R.string.K0, commodity.price),
                modifier = Modifier
                    .constrainAs(priceView) {
                        // Linking both top and bottom centres the price vertically between the
                        // title's top and the cover's bottom. Horizontally it is held between the
                        // title's right edge plus 10 dp and the parent's right edge minus 16 dp.
                        top.linkTo(anchor = mName.top)
                        bottom.linkTo(anchor = cover.bottom)
                        start.linkTo(anchor = mName.absoluteRight, margin = 10.dp)
                        end.linkTo(anchor = parent.absoluteRight, margin = 16.dp)

                    },
                color = androidx.compose.ui.res.colorResource(com.welvira.aicut.R.color.X),
                fontSize = 12.sp
            )


            Text(
                stringResource(id = com.welvira.aicut.R.string.T0, commodity.salesVolume),
                modifier = Modifier
                    .constrainAs(salesView) {
                        // The sales text sits below the price and reaches down to the parent's
                        // bottom. Horizontally it starts 10 dp right of the cover and ends 16 dp
                        // from the parent's right edge.
                        top.linkTo(anchor = priceView.bottom)
                        bottom.linkTo(anchor = parent.bottom)
                        start.linkTo(anchor = cover.absoluteRight, margin = 10.dp)
                        end.linkTo(anchor = parent.absoluteRight, margin = 16.dp)
                    },
                color = androidx.compose.ui.res.colorResource(com.welvira.aicut.R.color.X),
                fontSize = 12.sp
            )
        }


        // 首次组合时记录约束集，之后的变化通过通道发送
        SideEffect {
            // A clone is captured instead of the live container, because the next reset and
            // rebuild reuse that container.
            val container = layoutScope.containerObject
            val set = RawConstraintSet(container.clone())
            // If either state is still null, this is treated as the first pass and both states are
            // filled.
            if (start.value == null || end.value === null) {
                start.value = set
                // Both states end up holding the same set instance.
                end.value = start.value
            } else {
                // trySend never suspends inside the SideEffect; its result is not checked.
                channel.trySend(set)
            }
        }
    }
}
