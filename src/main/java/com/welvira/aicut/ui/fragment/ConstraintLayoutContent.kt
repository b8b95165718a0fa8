/*
 * Builds the keyword-entry block of a Compose ConstraintLayout as a reusable composable lambda.
 * The block has a title, a hint, a text field bound to keywordsTextDelegate, clear controls and a
 * length counter. Each child is placed by a constraint object, remembered against the reference it
 * hangs from. Every composition first marks contentTracker and the composition source, resets the
 * scope, and then declares the children. It ends by registering ConstraintLayoutSideEffect, which
 * turns the scope's recorded constraints into a RawConstraintSet and hands it to the start, end
 * and channel states shared with the caller.
 */
package com.welvira.aicut.ui.fragment

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.MaterialTitle
import com.welvira.aicut.ui.screen.roundedCornerShape8

import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val context: Context,
    private val keywordsTextDelegate: MutableState<String>,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is promoted to Content, so a source already set elsewhere is left
        // as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clearing the scope before createRefs drops the previous pass's references and
        // constraints, so each composition rebuilds them from scratch.
        scope.reset()

        with(scope) {
            // Six references form a chain: ref0 anchors both the hint and the field, the field
            // anchors the clear icon, and the icon anchors both the clear label and the counter.
            val (ref0, ref1, ref2, ref3, ref4, ref5) = createRefs()
            MaterialTitle(
                stringResource(R.string.s1),
                modifier = Modifier.constrainAs(ref = ref0, constrainBlock = TitleConstraint)
            )
            Text(
                text = "（多个关键字请使用逗号分隔）",
                modifier = Modifier.constrainAs(
                    ref = ref5,
                    constrainBlock = remember(ref0) { KeywordsHintConstraint(ref0) }
                ),
                color = Color(0xFF999999),
                fontSize = 12.sp,
            )
            // The field is padded 12 dp outside and 12 dp inside the rounded background, and the
            // constraint is applied last in the modifier chain.
            BasicTextField(
                value = keywordsTextDelegate.value,
                onValueChange = remember(context) { KeywordsTextChange(context, keywordsTextDelegate) },
                modifier = Modifier
                    .padding(12.dp)
                    .background(colorResource(R.color.x0), roundedCornerShape8)
                    .padding(12.dp)
                    .constrainAs(ref = ref1, constrainBlock = remember(ref0) { KeywordsFieldConstraint(ref0) }),
                textStyle = TextStyle(
                    colorResource(R.color.A),
                    fontSize = 14.sp
                ),
                decorationBox = { innerTextField -> KeywordsFieldDecoration(keywordsTextDelegate, innerTextField) }
            )
            // shared by the clear icon and the clear label
            val click = remember { KeywordsClearAction(keywordsTextDelegate) }
            // The icon's and label's click wrappers are remembered without keys, so they keep the
            // click object built on first composition for as long as this content stays composed.
            Icon(
                bitmap = ImageBitmap.imageResource(R.drawable.p),
                contentDescription = "清空",
                modifier = Modifier
                    .clickable(onClick = remember { ClearIconClick(click) })
                    .constrainAs(ref = ref2, constrainBlock = remember(ref1) { ClearIconConstraint(ref1) }),
                tint = colorResource(R.color.Z)
            )
            Text(
                text = stringResource(R.string.H0),
                modifier = Modifier
                    .clickable(onClick = remember { ClearLabelClick(click) })
                    .constrainAs(ref = ref3, constrainBlock = remember(ref2) { ClearLabelConstraint(ref2) }),
                color = colorResource(R.color.Z),
                fontSize = 12.sp,
            )
            // Shows the raw character count of the current text against 100; for "a,b" it reads
            // 3/100. This text displays the count but does not cap input itself.
            Text(
                text = "${keywordsTextDelegate.value.length}/100",
                modifier = Modifier.constrainAs(ref = ref4, constrainBlock = remember(ref2) { CounterConstraint(ref2) }),
                color = colorResource(R.color.Z),
                fontSize = 12.sp,
            )
        }

        // Keyed on scope and channel so the same side effect object is reused; SideEffect runs it
        // after each successful composition, once the constraints above are recorded.
        SideEffect(remember(scope, channel) { ConstraintLayoutSideEffect(scope, start, end, channel) })
    }
}
