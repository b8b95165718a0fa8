/*
 * Builds the content of the subtitle result bottom sheet's constraint layout: a title, a small
 * copy button and a 150 dp scrollable text body, each tied to a reference through constrainAs.
 * Each composition first writes contentTracker and sets the composition source, then resets the
 * scope, creates the references and emits the children with their constraint blocks. Last, it
 * registers a side effect that runs after the composition is applied. Changing the order of these
 * steps changes which constraints the scope holds when measuring starts.
 */
package com.welvira.aicut.ui.screen

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.welvira.aicut.R
import kotlinx.coroutines.channels.Channel

/**
 * The class is called like a composable lambda through invoke. start, end and channel are never
 * read here; they only reach the side-effect action at the end of invoke.
 */
internal class SubtitleResultBottomSheetConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val constraintScope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<*>,
    private val end: MutableState<*>,
    private val clipboardManager: ClipboardManager,
    private val context: Context,
) {
    @Composable
    operator fun invoke() {
        // Tells the measure policy that the content has been recomposed.
        contentTracker.value = Unit

        // Only an Unknown source is overwritten, so a source that another caller has already set
        // stays unchanged.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears the constraints the scope recorded in the previous composition so they don't pile
        // up when constrainAs runs again below. It must come before createRefs and every
        // constrainAs call.
        constraintScope.reset()

        with(constraintScope) {
            // The three references are destructured in order: title, copy button, body. The button
            // and the body are both constrained relative to dialogTitle.
            val (
                dialogTitle,
                btnCopy,
                sbBody,
            ) = createRefs()

            MaterialTitle(
                title = stringResource(R.string.f1),
                modifier = Modifier
                    .constrainAs(dialogTitle, TitleConstrainBlock),
            )
            // background comes before padding, so the rounded shape also covers the 9 by 6 dp
            // padding. clickable comes after padding, so only the text inside that padding reacts
            // to taps.
            Text(
                text = stringResource(R.string.E),
                modifier = Modifier
                    .background(
                        color = colorResource(id = R.color.f),
                        shape = getRoundedCornerShape4(),
                    )
                    .padding(horizontal = 9.dp, vertical = 6.dp)
                    .clickable(
                        onClick = remember(clipboardManager, context) { CopyClickAction(clipboardManager, context) },
                    )
                    .constrainAs(btnCopy, remember(dialogTitle) { ReferenceConstrainBlock(dialogTitle) }),
                color = colorResource(id = R.color.p),
                fontSize = 11.sp,
                lineHeight = 16f.sp,
            )

            // The body text is an inline literal rather than a string resource. height(150.dp)
            // sits outside verticalScroll, so the visible box stays 150 dp. The background and
            // padding sit inside the scroll, so they span the full text and move with it.
            Text(
                text = "\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206",
                modifier = Modifier
                    .height(150.dp)
                    .verticalScroll(rememberScrollState())
                    .background(
                        color = colorResource(id = R.color.x0),
                        shape = getRoundedCornerShape8(),
                    )
                    .padding(12.dp)
                    .constrainAs(sbBody, remember(dialogTitle) { BodyConstrainBlock(dialogTitle) }),
                color = colorResource(id = R.color.A),
                fontSize = 14.sp,
            )
        }
        // Runs after every composition that is applied. The action is remembered keyed only on
        // constraintScope and channel, so new start or end state objects passed in later don't
        // replace the action already built.
        SideEffect(
            remember(constraintScope, channel) { SideEffectAction(constraintScope, start, end, channel) },
        )
    }
}
