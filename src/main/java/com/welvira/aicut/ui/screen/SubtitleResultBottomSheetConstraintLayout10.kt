/*
 * Builds the content of a ConstraintLayout: a title, a clickable label and a fixed-height
 * scrolling text block, each tied to its own reference through constrainAs. Each composition
 * writes contentTracker, so a measure policy that reads the same state (as
 * SubtitleResultBottomSheetConstraintLayout2 does) runs again. The scope is reset before new
 * references are created. Helper hash codes are compared before and after building so
 * onHelpersChanged is scheduled only when helpers changed.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.welvira.aicut.R

class SubtitleResultBottomSheetConstraintLayout10(
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val clipboardManager: ClipboardManager,
    val context: Context,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // mark the content as changed so the measure policy runs again
        contentTracker.value = Unit
        // Captured before reset so the check at the end can tell whether this pass changed the
        // helpers.
        val previousHelpersHashCode = scope.helpersHashCode
        // Reset comes before createRefs so this pass builds its references and helpers fresh
        // instead of adding to the previous pass's.
        scope.reset()
        with(scope) {
            // The title reference anchors the other two: both constraint objects below receive
            // titleRef.
            val (titleRef, buttonRef, textRef) = createRefs()

            MaterialTitle(
                title = stringResource(R.string.f1),
                modifier = Modifier.constrainAs(titleRef, SubtitleResultBottomSheetTitleConstraint)
            )

            // Modifier order matters here: background comes before padding, so the padded area is
            // filled. Clickable comes after padding, so only the inner text area responds to taps.
            Text(
                text = stringResource(R.string.E),
                color = colorResource(R.color.p),
                fontSize = 11.sp,
                lineHeight = TextUnit(16f, TextUnitType.Sp),
                modifier = Modifier
                    .background(colorResource(R.color.f), shape = RoundedCornerShape4)
                    .padding(horizontal = 9.dp, vertical = 6.dp)
                    .clickable(onClick = SubtitleResultBottomSheetCopyClick(clipboardManager, context))
                    .constrainAs(buttonRef, SubtitleResultBottomSheetConstraint3(titleRef))
            )

            // The height is fixed before verticalScroll, so long text scrolls inside a 150dp box.
            // Background and padding come after the scroll, so they move with the scrolled
            // content.
            Text(
                text = "每天真诚对话，家更和谐你有没有试过，每天抽时间和家人聊聊天，分每天真诚对话，家更和谐你有没有试过，每天抽时间和家人聊聊天，分每天真诚对话，家更和谐你有没有试过，每天抽时间和家人聊聊天，分每天真诚对话，家更和谐你有没有试过，每天抽时间和家人聊聊天，分每天真诚对话，家更和谐你有没有试过，每天抽时间和家人聊聊天，分每天真诚对话，家更和谐你有没有试过，每天抽时间和家人聊聊天，分每天真诚对话，家更和谐你有没有试过，每天抽时间和家人聊聊天，分每天真诚对话，家更和谐你有没有试过，每天抽时间和家人聊聊天，分每天真诚对话，家更和谐你有没有试过，每天抽时间和家人聊聊天，分每天真诚对话，家更和谐你有没有试过，每天抽时间和家人聊聊天，分每天真诚对话，家更和谐你有没有试过，每天抽时间和家人聊聊天，分每天真诚对话，家更和谐你有没有试过，每天抽时间和家人聊聊天，分",
                color = colorResource(R.color.A),
                fontSize = 14.sp,
                modifier = Modifier
                    .height(150.dp)
                    .verticalScroll(rememberScrollState())
                    .background(colorResource(R.color.x0), shape = RoundedCornerShape8)
                    .padding(12.dp)
                    .constrainAs(textRef, SubtitleResultBottomSheetConstraint4(titleRef))
            )
        }

        // SideEffect runs onHelpersChanged after the composition commits rather than during it,
        // and only when the hash differs.
        if (scope.helpersHashCode != previousHelpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
