/*
 * Draws a section heading as a small colored bar followed by 16 sp text, laid out in one row with
 * both centered vertically. Two overloads share this layout. The AnnotatedString one lets parts of
 * the title carry their own styles but fixes the base text color. The String one also takes a
 * textColor. The caller's modifier goes only on the outer Row, while the bar and the text keep
 * their own fixed modifiers.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welvira.aicut.R

/**
 * The base text color is not a parameter here, so only styles inside the AnnotatedString can
 * change how parts of the title look.
 */
@Composable
fun MaterialTitle(
    title: AnnotatedString,
    backgroundColor: Color = colorResource(id = R.color.p),
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The bar is 3 by 12 dp with 2 dp corners, so it reads as a thin rounded marker;
        // backgroundColor fills only this bar, not the row.
        Spacer(
            modifier = Modifier
                .size(3.dp, 12.dp)
                .background(backgroundColor, RoundedCornerShape(2.dp))
        )
        // The 8 dp start padding puts the gap between the bar and the text.
        Text(
            text = title,
            color = colorResource(id = R.color.A),
            fontSize = 16.sp,
            modifier = Modifier.padding(start = 8.dp),
        )
    }
}

/**
 * Same layout as the overload above, with the text color exposed; its default is the same resource
 * the other overload uses as its fixed color.
 */
@Composable
fun MaterialTitle(
    title: String,
    backgroundColor: Color = colorResource(id = R.color.p),
    textColor: Color = colorResource(id = R.color.A),
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            modifier = Modifier
                .size(3.dp, 12.dp)
                .background(backgroundColor, RoundedCornerShape(2.dp))
        )
        Text(
            text = title,
            color = textColor,
            fontSize = 16.sp,
            modifier = Modifier.padding(start = 8.dp)
        )
    }
}
