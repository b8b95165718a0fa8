/*
 * Builds a title input section inside a ConstraintLayout: a styled heading, a text field bound to
 * titleTextDelegate, a clear icon, a clear label and a character counter, each pinned by a
 * constrain lambda tied to one of five refs. Listeners and constrain lambdas are cached in the
 * composer's remembered slots. Those that depend on another ref or on the context are rebuilt when
 * that key changes. After composing, a SideEffect passes the scope to ConstraintSetSnapshot, which
 * keeps the first constraint set in start and end and sends later ones on the channel.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.MaterialTitle
import com.welvira.aicut.ui.screen.RoundedCornerShape8
import kotlinx.coroutines.channels.Channel

class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val context: Context,
    private val titleTextDelegate: MutableState<String>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int): Unit {
        // The body is skipped only when changed and 3 equals 2 and the composer allows skipping;
        // any other combination runs the whole body.
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-74958949, changed, -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)")
            }
            contentTracker.value = Unit
            // Only an Unknown source is switched to Content, so a source already set to another
            // value is left alone.
            if (compositionSource.value == CompositionSource.Unknown) {
                compositionSource.value = CompositionSource.Content
            }
            // The scope is reset before createRefs so refs from the previous pass are not reused;
            // the five refs are then taken in order through component1 to component5.
            scope.reset()
            val scope2 = scope
            // Each startReplaceGroup must be matched by an endReplaceGroup on every path; this
            // outer group closes only after the counter Text.
            composer.startReplaceGroup(-1410297157)
            val constraintRefList = scope2.createRefs()
            var titleRef = constraintRefList.component1()
            val editRef = constraintRefList.component2()
            val clearRef = constraintRefList.component3()
            val clearTextRef = constraintRefList.component4()
            val countRef = constraintRefList.component5()

            composer.startReplaceGroup(785791155)
            // The heading joins two string resources, the second styled with a colour resource at
            // 14.sp, inside its own nested groups.
            val annotatedString = AnnotatedString.Builder().apply {
                append(stringResource(R.string.j1))
                composer.startReplaceGroup(785794454)
                withStyle(SpanStyle(color = colorResource(R.color.y0), fontSize = 14.sp)) {
                    append(stringResource(R.string.a1))
                }
                composer.endReplaceGroup()
            }.toAnnotatedString()
            composer.endReplaceGroup()

            val title = annotatedString
            composer.startReplaceGroup(785803224)
            // rememberedValue returns Composer.Empty on the first pass, so the title constrain
            // lambda is stored once and, having no key, reused afterwards.
            var tmp0_rcvr: Any? = composer.rememberedValue()
            if (tmp0_rcvr == Composer.Companion.Empty) {
                tmp0_rcvr = TitleConstrainLambda
                composer.updateRememberedValue(tmp0_rcvr)
            }
            val tmp1_modifier = tmp0_rcvr as ConstrainScope.() -> Unit
            composer.endReplaceGroup()
            MaterialTitle(title, modifier = with(scope2) { Modifier.constrainAs(titleRef, tmp1_modifier) })

            val style = TextStyle(
                color = colorResource(R.color.A),
                fontSize = 14.sp
            )

            val editModifier = Modifier
                .background(colorResource(R.color.x0), RoundedCornerShape8)
                .padding(12.dp)

            composer.startReplaceGroup(785825096)
            // The input lambda captures titleRef, so it is rebuilt whenever composer.changed
            // reports a different ref and otherwise read back from the slot.
            val changedModifier = composer.changed(titleRef)
            var tmp2_rcvr: Any? = composer.rememberedValue()
            if (changedModifier || tmp2_rcvr == Composer.Companion.Empty) {
                tmp2_rcvr = InputConstrainLambda(titleRef)
                composer.updateRememberedValue(tmp2_rcvr)
            }
            val tmp3_modifier = tmp2_rcvr as ConstrainScope.() -> Unit
            composer.endReplaceGroup()

            // Background comes before padding in the chain, so the 12.dp padding sits inside the
            // rounded background.
            val textModifier = with(scope2) { editModifier.constrainAs(editRef, tmp3_modifier) }

            val textValue = titleTextDelegate.value
            composer.startReplaceGroup(785836591)
            // The change handler is rebuilt only when a different context instance arrives; it is
            // built with the same titleTextDelegate that value reads above.
            val changedObj1 = composer.changedInstance(context)
            var tmp4_rcvr: Any? = composer.rememberedValue()
            if (changedObj1 || tmp4_rcvr == Composer.Companion.Empty) {
                tmp4_rcvr = InputChangeLambda(context, titleTextDelegate)
                composer.updateRememberedValue(tmp4_rcvr)
            }
            val tmp5_rcvr = tmp4_rcvr as (String) -> Unit
            composer.endReplaceGroup()

            // The decoration box goes through rememberComposableLambda so one lambda instance is
            // kept across passes; it is built with titleTextDelegate.
            val decorationLambda = rememberComposableLambda(267720496, true, InputDecorationLambda(titleTextDelegate)) as @Composable (@Composable () -> Unit) -> Unit

            // The field shows titleTextDelegate.value as read on this pass, so a write to that
            // state appears after the next recomposition.
            BasicTextField(
                value = textValue,
                onValueChange = tmp5_rcvr,
                modifier = textModifier,
                textStyle = style,
                decorationBox = decorationLambda
            )

            composer.startReplaceGroup(785866191)
            var tmp6_rcvr: Any? = composer.rememberedValue()
            if (tmp6_rcvr == Composer.Companion.Empty) {
                // One ClearClickAction is remembered and shared by the icon and the text label
                // below, so tapping either runs the same action.
                tmp6_rcvr = ClearClickAction(titleTextDelegate)
                composer.updateRememberedValue(tmp6_rcvr)
            }
            val tmp7_onClick = tmp6_rcvr as Function0<*>
            composer.endReplaceGroup()

            val iconBitmap = ImageBitmap.imageResource(R.drawable.p)
            val iconTint = colorResource(R.color.Z)

            composer.startReplaceGroup(785874888)
            var tmp8_rcvr: Any? = composer.rememberedValue()
            if (tmp8_rcvr == Composer.Companion.Empty) {
                // The click wrappers for the icon and the label are each remembered once, with no
                // key, around that shared action.
                tmp8_rcvr = ClearClickableLambda(tmp7_onClick)
                composer.updateRememberedValue(tmp8_rcvr)
            }
            val tmp9_onClick = tmp8_rcvr as () -> Unit
            composer.endReplaceGroup()

            val clickable = Modifier.clickable(onClick = tmp9_onClick)

            composer.startReplaceGroup(785876942)
            // The icon is constrained against editRef, so its constrain lambda is rebuilt when
            // that ref changes.
            val changedIcon = composer.changed(editRef)
            var tmp10_rcvr: Any? = composer.rememberedValue()
            if (changedIcon || tmp10_rcvr == Composer.Companion.Empty) {
                tmp10_rcvr = ClearIconConstrainLambda(editRef)
                composer.updateRememberedValue(tmp10_rcvr)
            }
            val tmp11_modifier = tmp10_rcvr as ConstrainScope.() -> Unit
            composer.endReplaceGroup()

            Icon(iconBitmap, "清空", with(scope2) { clickable.constrainAs(clearRef, tmp11_modifier) }, iconTint)

            val text = stringResource(R.string.H0)
            val textSize = 12.sp
            val textColor = colorResource(R.color.Z)

            composer.startReplaceGroup(785892104)
            var tmp12_rcvr: Any? = composer.rememberedValue()
            if (tmp12_rcvr == Composer.Companion.Empty) {
                tmp12_rcvr = ClearTextClickableLambda(tmp7_onClick)
                composer.updateRememberedValue(tmp12_rcvr)
            }
            val tmp13_onClick = tmp12_rcvr as () -> Unit
            composer.endReplaceGroup()

            val clickable2 = Modifier.clickable(onClick = tmp13_onClick)

            composer.startReplaceGroup(785894146)
            // The label and the counter both take clearRef, each keyed on it through its own
            // changed call.
            val changedText = composer.changed(clearRef)
            var tmp14_rcvr: Any? = composer.rememberedValue()
            if (changedText || tmp14_rcvr == Composer.Companion.Empty) {
                tmp14_rcvr = ClearTextConstrainLambda(clearRef)
                composer.updateRememberedValue(tmp14_rcvr)
            }
            val tmp15_modifier = tmp14_rcvr as ConstrainScope.() -> Unit
            composer.endReplaceGroup()

            Text(text, with(scope2) { clickable2.constrainAs(clearTextRef, tmp15_modifier) },
                color = textColor, fontSize = textSize)

            // The counter is the current length over a fixed 100, e.g. a 37-character title shows
            // 37/100.
            val countText = titleTextDelegate.value.length.toString() + "/100"
            val countSize = 12.sp
            val countColor = colorResource(R.color.Z)

            composer.startReplaceGroup(785909712)
            val changedCount = composer.changed(clearRef)
            var tmp16_rcvr: Any? = composer.rememberedValue()
            if (changedCount || tmp16_rcvr == Composer.Companion.Empty) {
                tmp16_rcvr = CountConstrainLambda(clearRef)
                composer.updateRememberedValue(tmp16_rcvr)
            }
            val tmp17_modifier = tmp16_rcvr as ConstrainScope.() -> Unit
            composer.endReplaceGroup()

            Text(countText, with(scope2) { Modifier.constrainAs(countRef, tmp17_modifier) },
                color = countColor, fontSize = countSize)

            composer.endReplaceGroup()

            val startState = start
            val endState = end
            val loggerChannel = channel

            // or is used instead of || so both changedInstance calls run on every pass and both
            // keys stay recorded in order.
            val changedLayout = composer.changedInstance(scope2).or(composer.changedInstance(loggerChannel))
            var tmp18_rcvr: Any? = composer.rememberedValue()
            if (changedLayout || tmp18_rcvr == Composer.Companion.Empty) {
                tmp18_rcvr = ConstraintSetSnapshot(scope2, startState, endState, loggerChannel)
                composer.updateRememberedValue(tmp18_rcvr)
            }
            // SideEffect runs the snapshot only after this composition is applied, so it reads the
            // constraints once every constrainAs call above has run.
            SideEffect(tmp18_rcvr as () -> Unit)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When skipped, the composer jumps past this group and keeps the previously composed
            // content.
            composer.skipToGroupEnd()
        }
    }
}
