/*
 * Draws a white rounded card holding a title and a horizontally scrolling row of aspect-ratio
 * choices, each a 60dp tappable canvas with a small outlined rectangle and a text label. The
 * caller owns the selection: it passes the selected index in and receives tapped indices through
 * the callback, while the card keeps no state. Each float in the list decides both the icon's
 * shape and its label.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welvira.aicut.R

private const val TAG = "VideoRadioCard"
/**
 * An empty list shows only the title. An index that matches no position highlights nothing.
 */
@Composable
fun VideoRadioCard(
    modifier: Modifier,
    radioSelectedIndex: Int,
    radioSelectedIndexChanged: (Int) -> Unit,
    radioList:List<Float>
) {
    // Remembered across recompositions so that every item's draw block reuses one measurer to lay
    // out its label.
    val measurer = rememberTextMeasurer()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, roundedCornerShape8)
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MaterialTitle(
            title = stringResource(R.string.v1),
        )
        Spacer(modifier = Modifier.height(12.dp))

        // Items beyond the card's width scroll sideways and are spaced 12dp apart.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            content = {
                itemsIndexed(radioList) { index,radio->
                    val isSelected = radioSelectedIndex == index
                    // Colors are resolved here because colorResource is composable and cannot be
                    // called inside the Canvas draw lambda.
                    val selectedColor = colorResource(R.color.H)
                    val borderUnselectedColor = colorResource(R.color.i0)
                    val rectUnselectedColor = colorResource(R.color.N)
                    // Uses exact float equality, so any value other than exactly 1 or 3/4 is
                    // labeled "4:3", including something like 16/9.
                    val text = when (radio) {
                        1.0f -> "1:1"
                        3.0f/4.0f -> "3:4"
                        else -> "4:3"
                    }
                    // The selected item gets a thicker border in the accent color.
                    val borderWidth = if (isSelected) 1.5.dp else 1.dp
                    val borderColor = if (isSelected) selectedColor else borderUnselectedColor
                    // Tapping always reports the item's index, even when that item is already
                    // selected.
                    Canvas(
                        modifier = Modifier
                            .clickable { radioSelectedIndexChanged(index) }
                            .size(60.dp)
                            .border(borderWidth, borderColor, shape = roundedCornerShape8)
                    ) {
                        // This is the 60dp box in pixels, for example 180px at density 3.
                        val canvasWidth = size.width
                        val rectMaxWidthAndHeight = 16.dp

                        // Ratios below 1 are taller than wide, so the icon is drawn half as wide as
                        // the 16dp box. A 3:4 entry at 3 density gives 24px by 48px.
                        val rectWidth = if (radioList[index] < 1) {
                            rectMaxWidthAndHeight.toPx() / 2
                        } else {
                            rectMaxWidthAndHeight.toPx()
                        }

                        // Ratios above 1, such as 4:3, draw a box half as tall as it is wide.
                        // Exactly 1 keeps the full 16dp square.
                        val rectHeight = if (radioList[index] > 1) {
                            rectMaxWidthAndHeight.toPx() / 2
                        } else {
                            rectMaxWidthAndHeight.toPx()
                        }

                        // Centers a shortened icon inside the 16dp band. For 4:3 at density 3 the
                        // height is 24px, so the offset is (48 - 24) / 2 = 12px.
                        val rectVerticalOffset = (rectMaxWidthAndHeight.toPx() - rectHeight) / 2

                        val rectWidthAndHeight = Size(rectWidth, rectHeight)
                        // The icon is centered horizontally: 180px wide minus a 48px icon gives x
                        // = 66px. Vertically the 16dp band spans 13dp to 29dp, which leaves room
                        // above the label at 36dp.
                        val topLeft = Offset(
                            canvasWidth / 2 - rectWidth / 2,
                            13.dp.toPx() + rectVerticalOffset
                        )
                        val radius = CornerRadius(1.dp.toPx(), 1.dp.toPx())

                        val rectColor = if (isSelected) {
                            selectedColor
                        } else {
                            rectUnselectedColor
                        }

                        // Stroke draws only the outline, so the icon is a hollow frame and not a
                        // filled block.
                        drawRoundRect(
                            color = rectColor,
                            topLeft = topLeft,
                            size = rectWidthAndHeight,
                            cornerRadius = radius,
                            style = Stroke(width = 1.5.dp.toPx())
                        )


                        // Measured on every draw. The label's color follows the same selected or
                        // unselected choice as the icon.
                        val textLayoutResult = measurer.measure(
                            AnnotatedString(text),
                            TextStyle(
                                color = if (isSelected) selectedColor else rectUnselectedColor,
                                fontSize = 12.sp
                            )
                        )

                        // The measured width centers the label. The 36dp top leaves 24dp of the
                        // 60dp box for the 12sp text.
                        val rectTopLeft = Offset(
                            size.width / 2 - textLayoutResult.size.width / 2f,
                            36.dp.toPx()
                        )
                        // A same-colored shadow offset by 1px and blurred by 1px makes the label
                        // look slightly heavier.
                        drawText(
                            textLayoutResult = textLayoutResult,
                            topLeft = rectTopLeft,
                            alpha = 1.0f,
                            shadow = Shadow(
                                color = if (isSelected) {
                                    selectedColor
                                } else {
                                    rectUnselectedColor
                                }, offset = Offset(1.0f, 1.0f), blurRadius = 1.0f
                            ),
                        )
                    }
                }
            })
    }
}
