/*
 * Builds the keywords card inside a ConstraintLayout the caller owns, reading and writing the
 * keyword string only through the passed MutableState. The children stack from top to bottom:
 * title, hint, text field, then a row under the field with the counter on the left and the clear
 * icon and its label on the right. The field and the counter both read the same state, so typing
 * or clearing updates them together.
 */
package com.welvira.aicut.ui.fragment

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import androidx.constraintlayout.compose.Dimension

import com.welvira.aicut.R
import com.welvira.aicut.ui.screen.MaterialTitle
import com.welvira.aicut.ui.screen.roundedCornerShape8

/**
 * Keywords card of the batch edit screen, laid out in the caller's ConstraintLayout: title, hint,
 * the keyword field (at most 100 characters), the clear action and the character counter.
 */
@Composable
fun ConstraintLayoutScope.KeywordsPanel(context: Context, keywordsText: MutableState<String>) {
    // Each destructured reference is bound to exactly one composable through constrainAs below.
    val (titleSection, keywordsSection, clearButtonIcon, clearButtonText, characterCount, hintText) =
        createRefs()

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
            // The hint sits under the title with a 16dp gap, and the field below is
            // anchored to the hint's bottom.
            top.linkTo(titleSection.bottom, margin = 16.dp)
            start.linkTo(titleSection.start)
        },
    )

    // The text sits 12dp inside the rounded background because of the second padding, and the
    // first padding adds 12dp outside it; decorationBox draws only the bare field.
    BasicTextField(
        value = keywordsText.value,
        onValueChange = { newText ->
            if (newText.length <= maxKeywordsLength) {
                // A change is kept only if the whole new text fits, so an over-long paste is
                // rejected rather than truncated: 98 characters plus a 5-character paste gives
                // 103, so the value stays at 98.
                keywordsText.value = newText
            } else {
                // The field shows only keywordsText, so after a rejected change it keeps the old
                // text.
                Toast.makeText(context, "关键词最多不能超过100字", Toast.LENGTH_SHORT).show()
            }
        },
        modifier = Modifier
            .padding(12.dp)
            .background(colorResource(R.color.x0), roundedCornerShape8)
            .padding(12.dp)
            .constrainAs(keywordsSection) {
                top.linkTo(hintText.bottom, margin = 12.dp)
                start.linkTo(parent.start, margin = 12.dp)
                end.linkTo(parent.end, margin = 12.dp)
                // The field's width is the parent width minus the two 12dp margins, not the width
                // of its text.
                width = Dimension.fillToConstraints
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

    // The remembered clear lambda has no keys, so it keeps the keywordsText from the first
    // composition; the icon and its label share it.
    Icon(
        bitmap = ImageBitmap.imageResource(id = R.drawable.p),
        contentDescription = "清空",
        modifier = Modifier
            .clickable { click() }
            .constrainAs(clearButtonIcon) {
                // This icon sets the height of the bottom row, since the label and the counter
                // align to its top and bottom.
                top.linkTo(keywordsSection.bottom)
                end.linkTo(keywordsSection.end)
            },
        tint = colorResource(R.color.Z),
    )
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
            // The count is read from the state on each recomposition, so 37 characters show as
            // 37/100.
            top.linkTo(clearButtonIcon.top)
            bottom.linkTo(clearButtonIcon.bottom)
            start.linkTo(parent.start, margin = 12.dp)
        },
    )
}
