/*
 * Draws a bottom-sheet body inside a ConstraintLayout scope that the caller owns: a title, a small
 * tappable label beside it that copies fixed text to the clipboard and shows a toast, and a
 * fixed-height scrolling text box below the title. The content is a class implementing a
 * composable function type, so its constructor captures the scope, clipboard, context, a tracker
 * state and a callback. Each run writes the tracker, snapshots the scope's helpers hash, resets
 * the scope and declares fresh refs and constraints. If the hash changed, the callback is deferred
 * with SideEffect.
 */
package com.welvira.aicut.ui.screen

import android.content.Context
import android.widget.Toast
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
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.welvira.aicut.R

/**
 * Callers invoke an instance as the content lambda; it holds no state of its own beyond the
 * constructor arguments.
 */
class SubtitleResultBottomSheetContent(contentTracker: MutableState<Unit>, scope: ConstraintLayoutScope, onHelpersChanged: () -> Unit, clipboardManager: ClipboardManager, context: Context) : @Composable () -> Unit {
    private val scope: ConstraintLayoutScope
    private val onHelpersChanged: () -> Unit
    private val clipboardManager: ClipboardManager
    private val context: Context
    private val contentTracker: MutableState<Unit>

    @Composable
    override fun invoke() {
        // Writes the shared tracker on every run, before the scope is reset and any constraint is
        // declared.
        contentTracker.value = Unit
        // The hash must be read before reset, because reset clears the helpers; the value is
        // compared against the hash after the new constraints are declared.
        val helpersHashCode: Int = scope.helpersHashCode
        scope.reset()
        with(scope) {
            // After reset, the three refs are created again in this fixed order: title, copy
            // label, scrolling content.
            val (titleRef, copyRef, contentRef) = createRefs()
            val titleText: String = stringResource(R.string.j1)
            // No keys: TitleConstraint has no state, so one instance serves the whole life of this
            // composition.
            val titleConstraint = remember { TitleConstraint() }
            MaterialTitle(titleText, modifier = Modifier.constrainAs(titleRef, titleConstraint))

            val helpText: String = stringResource(R.string.E)
            val helpColor = colorResource(R.color.p)
            val helpBackground = colorResource(R.color.f)
            // Keyed on clipboard and context, so a new handler is built only when either of them
            // changes.
            val copyAction = remember(clipboardManager, context) { CopyAction(clipboardManager, context) }
            // Keyed on titleRef, because the constraint links to that ref's end and must not keep
            // a stale ref.
            val copyConstraint = remember(titleRef) { ReferenceConstraint(titleRef) }
            // Background comes before padding, so the colour also fills the 9 dp and 6 dp padding.
            // Clickable comes after padding, so only the inner text area takes taps.
            Text(
                helpText,
                modifier = Modifier
                    .background(helpBackground, RoundedCornerShape4)
                    .padding(horizontal = 9.dp, vertical = 6.dp)
                    .clickable(onClick = copyAction)
                    .constrainAs(copyRef, copyConstraint),
                color = helpColor,
                fontSize = 11.sp,
                lineHeight = TextUnit(16f, TextUnitType.Sp)
            )

            val contentColor = colorResource(R.color.A)
            // The box stays 100 dp tall and the text scrolls inside it. Background and padding
            // follow verticalScroll, so they belong to the scrolled content and move with the
            // text.
            val contentModifier = Modifier
                .height(100.dp)
                .verticalScroll(rememberScrollState())
                .background(colorResource(R.color.x0), RoundedCornerShape8)
                .padding(12.dp)
            // Keyed on titleRef for the same reason as the copy label's constraint.
            val contentConstraint = remember(titleRef) { ReferenceConstraint2(titleRef) }
            // The literal is long enough to overflow the 100 dp box, which exercises the vertical
            // scroll.
            Text(
                "\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206\u6bcf\u5929\u771f\u8bda\u5bf9\u8bdd\uff0c\u5bb6\u66f4\u548c\u8c10\u4f60\u6709\u6ca1\u6709\u8bd5\u8fc7\uff0c\u6bcf\u5929\u62bd\u65f6\u95f4\u548c\u5bb6\u4eba\u804a\u804a\u5929\uff0c\u5206",
                modifier = contentModifier.constrainAs(contentRef, contentConstraint),
                color = contentColor,
                fontSize = 14.sp
            )
        }
        // Only a change in the helpers between the two reads triggers the callback. SideEffect
        // runs it after this composition commits, not during composition.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }

    /**
     * Click handler for the label. Each tap replaces the clipboard text with one fixed string and
     * shows a short toast with fixed text.
     */
    internal class CopyAction(clipboardManager: ClipboardManager, context: Context) : () -> Unit {
        private val clipboardManager: ClipboardManager
        private val context: Context

        override fun invoke() {
            clipboardManager.setText(AnnotatedString("推荐话题：每日聊天：分享让生活更美好的方式"))
            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show()
        }

        init {
            this.clipboardManager = clipboardManager
            this.context = context
        }
    } // class CopyAction

    /**
     * Places the label at the parent's top, starting at the title's end and ending at the parent's
     * end, so it sits to the right of the title.
     */
    internal class ReferenceConstraint(private val titleRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

        override fun invoke(constrainAs: ConstrainScope) {
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.start.linkTo(titleRef.end)
            constrainAs.end.linkTo(constrainAs.parent.end)
        }
    } // class ReferenceConstraint

    /**
     * Places the scroll box directly under the title, stretched between the parent's start and
     * end.
     */
    internal class ReferenceConstraint2(private val titleRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {

        override fun invoke(constrainAs: ConstrainScope) {
            constrainAs.top.linkTo(titleRef.bottom)
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(constrainAs.parent.end)
        }
    } // class ReferenceConstraint2

    /**
     * Pins the title to the parent's top and links it to both parent edges, so it is centred when
     * narrower than the parent.
     */
    internal class TitleConstraint : (ConstrainScope) -> Unit {

        override fun invoke(constrainAs: ConstrainScope) {
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.start.linkTo(constrainAs.parent.start)
            constrainAs.end.linkTo(constrainAs.parent.end)
        }
    } // class TitleConstraint

    /**
     * Stores every constructor argument; invoke depends on all five fields.
     */
    init {
        this.scope = scope
        this.onHelpersChanged = onHelpersChanged
        this.clipboardManager = clipboardManager
        this.context = context
        this.contentTracker = contentTracker
    }
}
