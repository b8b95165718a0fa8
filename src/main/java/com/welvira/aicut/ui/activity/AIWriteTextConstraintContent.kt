/*
 * Builds the children of a Compose ConstraintLayout that show AI-written subtitle text: a title,
 * an editable field bound to aiSubtitleText, refresh and copy controls, and a character count.
 * Each composition first marks the content as recomposed and resets the constraint scope. It then
 * creates seven references and attaches each child through constrainAs, keeping constraint objects
 * that depend on another reference in remember blocks keyed on that reference. The refresh text
 * runs an AIWriteTextClick built from the scene and style selection state, while the copy icon and
 * copy text share one AIWriteTextCopyClick. After composition, a SideEffect hands the scope, the
 * start and end state and the channel to AIWriteTextEffect1.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.MaterialTitle
import com.welvira.aicut.ui.screen.roundedCornerShape8
import com.welvira.aicut.viewmodel.AICreateViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * All layout state arrives from the caller as mutable holders and lists, so this class owns none
 * of it and only reads or writes through those references.
 */
class AIWriteTextConstraintContent(private val contentTracker : MutableState<Unit>, private val compositionSource : Ref<CompositionSource>, private val scope : ConstraintLayoutScope, private val channel : Channel<Any>, private val start : MutableState<Any?>, private val end : MutableState<Any?>, private val context : Context, private val coroutineScope : CoroutineScope, private val aiCreateViewModel : AICreateViewModel, private val clipboardManager : ClipboardManager, private val sceneList : List<Any?>, private val styleList : List<Any?>, private val isUseText : MutableState<Boolean>, private val sceneIndex : MutableIntState, private val titleText : MutableState<String>, private val styleIndex : MutableIntState, private val textLimitIndex : MutableIntState, private val textLimit : MutableState<Int>, private val aiSubtitleText : MutableState<String> ) {
  @Composable
  operator fun invoke() {
    // Tell the enclosing ConstraintLayout that its content has been recomposed
    contentTracker.value = Unit
    // Only the first composition changes the source from Unknown to Content, and later
    // recompositions leave it as it is.
    if (compositionSource.value === CompositionSource.Unknown) {
      compositionSource.value = CompositionSource.Content
    }
    // Clearing the scope here stops the references and constraints of the previous pass from
    // mixing with the ones created below.
    scope.reset()
    with(scope) {
      // Destructuring takes exactly seven references, one for each child placed below.
      val (titleRef, textFieldRef, copyIconRef, refreshTextRef, refreshIconRef, copyTextRef, lengthRef) = createRefs()
      // The handler is rebuilt only when context, coroutineScope or the view model changes. The
      // lists and state holders passed in are the ones seen when it was first created.
      val click = remember(context, coroutineScope, aiCreateViewModel) {
        AIWriteTextClick(context, sceneList, styleList, coroutineScope, isUseText, sceneIndex, titleText, styleIndex, textLimitIndex, textLimit, aiCreateViewModel)
      }
      Text(
        text = stringResource(R.string.P0),
        modifier = Modifier.clickable { click() }.constrainAs(refreshTextRef, AIWriteTextConstraint1),
        color = colorResource(R.color.Z),
        fontSize = 12.sp
      )
      Image(
        bitmap = ImageBitmap.imageResource(R.drawable.K),
        contentDescription = "刷新",
        modifier = Modifier.constrainAs(refreshIconRef, remember(refreshTextRef) { AIWriteTextConstraint3(refreshTextRef) })
      )
      MaterialTitle(
        stringResource(R.string.f1),
        modifier = Modifier.constrainAs(titleRef, AIWriteTextConstraint4)
      )
      // Every edit is written straight into aiSubtitleText, so the length counter and the copy
      // handler read the same value on the next recomposition.
      BasicTextField(
        value = aiSubtitleText.value,
        onValueChange = { aiSubtitleText.value = it },
        modifier = Modifier
          .background(colorResource(R.color.x0), roundedCornerShape8)
          .padding(12.dp)
          .constrainAs(textFieldRef, remember(titleRef) { AIWriteTextConstraint5(titleRef) }),
        textStyle = TextStyle(color = colorResource(R.color.A), fontSize = 14.sp),
        decorationBox = { innerTextField ->
          AIWriteTextSubtitleDecoration(aiSubtitleText, innerTextField)
        }
      )
      // Both the copy icon and the copy text call this single handler, which is kept until
      // clipboardManager or context changes.
      val onCopy = remember(clipboardManager, context) {
        AIWriteTextCopyClick(clipboardManager, context, aiSubtitleText)
      }
      Icon(
        bitmap = ImageBitmap.imageResource(R.drawable.r),
        contentDescription = "清空",
        modifier = Modifier.clickable { onCopy() }.constrainAs(copyIconRef, remember(textFieldRef) { AIWriteTextConstraint9(textFieldRef) }),
        tint = colorResource(R.color.Z)
      )
      Text(
        text = stringResource(R.string.E),
        modifier = Modifier.clickable { onCopy() }.constrainAs(copyTextRef, remember(copyIconRef) { AIWriteTextConstraint11(copyIconRef) }),
        color = colorResource(R.color.Z),
        fontSize = 12.sp
      )
      // The count is the String length of the current subtitle, recomputed on each recomposition
      // as the field changes.
      Text(
        text = "${aiSubtitleText.value.length}/MAX",
        modifier = Modifier.constrainAs(lengthRef, remember(copyIconRef) { AIWriteTextConstraint12(copyIconRef) }),
        color = colorResource(R.color.Z),
        fontSize = 12.sp
      )
    }
    // SideEffect runs after every successful composition, so the helper work happens only once
    // this pass's references and constraints exist.
    val onHelpersChanged = remember(scope, channel) { AIWriteTextEffect1(scope, start, end, channel) }
    SideEffect(onHelpersChanged)
  }
}
