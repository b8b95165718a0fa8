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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.MaterialTitle
import com.welvira.aicut.ui.screen.roundedCornerShape8

/**
 * Holds one ConstraintLayout body; the caller supplies the scope, the tracker state and the
 * callback that fires when helpers change.
 */
internal class BatchEditScreenConstraintContent5(
    private val contentTracker: MutableState<Unit?>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val context: Context,
    private val keywordsText: MutableState<String>,
) {
    @Composable
    fun Content(): Unit {
        // 通知 ConstraintLayout 内容已重新组合
        contentTracker.value = Unit
        // The helper hash is captured before reset so that a change in helpers during this
        // composition can be detected at the end.
        val helperContentHash = scope.helpersHashCode
        // Reset clears the references left by the previous composition before createRefs hands out
        // fresh ones.
        scope.reset()
        with(scope) {
            val (titleSection, keywordsSection, clearButtonIcon, clearButtonText, characterCount, hintText) =
                scope.createRefs()

            // 关键词最大长度
            val maxKeywordsLength = 100

            MaterialTitle(
                title = stringResource(R.string.s1),
                modifier = Modifier.constrainAs(titleSection) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            )

            Text(
                text = "（多个关键字请使用逗号分隔）",
                color = Color(0xFF999999),
                fontSize = 12.sp,
                modifier = Modifier.constrainAs(hintText) {
                    // The hint sits under the title with a 16dp gap, while the field below uses a
                    // 12dp gap from the same anchor, so the two can overlap.
                    top.linkTo(titleSection.bottom, margin = 16.dp)
                    start.linkTo(titleSection.start)
                },
            )

            BasicTextField(
                value = keywordsText.value,
                onValueChange = { newText ->
                    if (newText.length <= maxKeywordsLength) {
                        keywordsText.value = newText
                    } else {
                        AppUtils.toastShort(context, "关键词最多不能超过100字")
                    }
                },
                modifier = Modifier
                    .padding(12.dp)
                    .background(colorResource(R.color.x0), roundedCornerShape8)
                    .padding(12.dp)
                    .constrainAs(keywordsSection) {
                        top.linkTo(titleSection.bottom, margin = 12.dp)
                        start.linkTo(parent.start, margin = 12.dp)
                        end.linkTo(parent.end, margin = 12.dp)
                    },

                textStyle = TextStyle(
                    color = colorResource(R.color.A),
                    fontSize = 14.sp,
                ),
                decorationBox = { innerTextField ->
                    innerTextField()
                },
            )

            // 清空关键词
            val click: () -> Unit = remember { { keywordsText.value = "" } }

            Icon(
                bitmap = ImageBitmap.imageResource(id = R.drawable.p),
                contentDescription = "清空",
                modifier = Modifier
                    .clickable { click() }
                    .constrainAs(clearButtonIcon) {
                        top.linkTo(keywordsSection.bottom)
                        end.linkTo(keywordsSection.end)
                    },
                tint = colorResource(R.color.Z),
            )
            // The label is placed left of the icon and centred on its vertical span.
            Text(
                text = stringResource(R.string.H0),
                color = colorResource(R.color.Z),
                fontSize = 12.sp,
                modifier = Modifier
                    .clickable { click() }
                    .constrainAs(clearButtonText) {
                        end.linkTo(clearButtonIcon.start, margin = 4.dp)
                        top.linkTo(clearButtonIcon.top)
                        bottom.linkTo(clearButtonIcon.bottom)
                    },
            )

            // 计数
            Text(
                text = "${keywordsText.value.length}/100",
                color = colorResource(id = R.color.Z),
                fontSize = 12.sp,
                modifier = Modifier.constrainAs(characterCount) {
                    top.linkTo(clearButtonIcon.top)
                    bottom.linkTo(clearButtonIcon.bottom)
                    start.linkTo(parent.start, margin = 12.dp)
                },
            )

            // The callback is deferred to SideEffect so it runs only after this composition is
            // applied, not during it.
            if (scope.helpersHashCode != helperContentHash) {
                SideEffect { onHelpersChanged() }
            }
        }
    }
}
