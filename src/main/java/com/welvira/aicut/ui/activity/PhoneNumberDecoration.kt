/*
 * Lays out a phone input row: a fixed icon, a 10dp spacer, then a full-width box that holds an
 * optional placeholder and the caller's text field. The placeholder follows phoneNumberState, so
 * it disappears at the first typed character and comes back when the number is cleared. The
 * field's value is never set here; only its emptiness is read.
 */
package com.welvira.aicut.ui.activity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.welvira.aicut.R

/**
 * Decoration box for a text field: draws a leading icon and, while the phone number is empty, a
 * placeholder behind the field's own text.
 */
@Composable
internal fun PhoneNumberDecoration(
  phoneNumberState: MutableState<String>,
  innerTextField: @Composable () -> Unit
) {
  // Icon, a fixed 10dp gap, then the field, all centred vertically.
  Row(modifier = Modifier.Companion.fillMaxWidth(), verticalAlignment = Alignment.Companion.CenterVertically) {
    // The tint recolours the whole bitmap with R.color.S, ignoring the bitmap's own colours.
    Icon(
      bitmap = ImageBitmap.imageResource(
        R.drawable.G
      ), contentDescription = "搜索", tint = colorResource(R.color.S)
    )
    Spacer(modifier = Modifier.Companion.width(10.dp))

    // The placeholder and the field share this Box, so the placeholder sits underneath and the
    // typed text draws over it at the start edge.
    Box(modifier = Modifier.Companion.fillMaxWidth(), contentAlignment = Alignment.Companion.CenterStart) {
      // Placeholder shown while the phone number is empty
      if (phoneNumberState.value.isEmpty()) {
        // Reading phoneNumberState.value in this composable subscribes it to the state, so each
        // change recomposes the row and toggles this text.
        Text(
          text = stringResource(R.string.g0),
          fontSize = 16.sp,
          color = colorResource(R.color.Y)
        )
      }
      // The caller's text field must be invoked exactly once here, or no editable text is shown.
      innerTextField()
    }
  }
}
