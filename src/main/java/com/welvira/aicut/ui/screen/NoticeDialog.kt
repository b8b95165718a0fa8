/*
 * Shows a modal notice with a heading, caller-supplied styled text and two equal-width buttons,
 * and passes fixed event names to Utils.oldTDEvent when it appears and when either button is
 * tapped. The dialog never closes itself: back presses, outside taps and onDismissRequest do
 * nothing, so the caller must stop composing NoticeDialog from onAgree or onDismiss for it to
 * disappear. Each button sends its event first and then calls its callback.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.welvira.aicut.R
import com.welvira.aicut.utils.Utils

private const val TAG = "NoticeDialog"

@Composable
fun NoticeDialog(content: AnnotatedString, onAgree: () -> Unit, onDismiss: () -> Unit) {
    // Read once during composition, because the click lambdas and the LaunchedEffect run outside
    // composition, where LocalContext.current cannot be read.
    val context = LocalContext.current

    // The dialog can only be closed through its buttons
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    ) {
        // The card takes only the width its content needs, up to what the Dialog window allows.
        // Background comes before padding, so the 24dp inset sits inside the white rounded area.
        Column(
            modifier = Modifier
                .wrapContentSize()
                .background(color = Color.White, shape = roundedCornerShape20)
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.E0),
                color = colorResource(R.color.q),
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium
            )
            Text(
                text = content,
                modifier = Modifier.padding(top = 24.dp, bottom = 24.dp),
                color = colorResource(R.color.R),
                fontSize = 14.sp
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons have weight(1f) around a fixed 24dp spacer, so they split the
                // remaining width evenly. In a 300dp row each button is (300 - 24) / 2 = 138dp.
                // clickable comes before padding, so the 9dp vertical padding is part of the tap
                // area.
                Text(
                    text = stringResource(R.string.G),
                    modifier = Modifier
                        .weight(1f)
                        .clickable {
                            // This runs before onDismiss, so the event is sent before the caller
                            // can remove the dialog.
                            Utils.oldTDEvent(context, "Kind_Reminder_Disagree")
                            onDismiss()
                        }
                        .background(
                            color = colorResource(id = R.color.a),
                            shape = roundedCornerShape12
                        )
                        .padding(vertical = 9.dp),
                    color = colorResource(R.color.R),
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.width(24.dp))
                Text(
                    text = stringResource(R.string.d),
                    Modifier
                        .weight(1f)
                        .clickable {
                            Utils.oldTDEvent(context, "Kind_reminder_to_agree")
                            onAgree()
                        }
                        .background(
                            color = colorResource(R.color.p),
                            shape = roundedCornerShape12
                        )
                        .padding(vertical = 9.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    // Keyed on Unit, so it fires once each time NoticeDialog enters composition and not on
    // recompositions. Hiding the dialog and showing it again fires it again.
    LaunchedEffect(Unit) { Utils.oldTDEvent(context, "Warm_reminder_display") }
}
