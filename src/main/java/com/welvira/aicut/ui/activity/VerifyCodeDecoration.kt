/*
 * Lays out the verification-code input row with the send-code label beside it. The placeholder
 * follows verifyCode, while the label's text and colour follow countDownGetVerifyCode and
 * isEnableGetVerifyCode. Those are the same states the LoginCardSendVerifyCodeAction built here
 * writes. A tap starts the request and countdown, and every write to those states recomposes this
 * row: the label greys out, shows the seconds left, then returns to its resource text and becomes
 * tappable again.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welvira.aicut.R
import com.welvira.aicut.viewmodel.LoginViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Acts as the decoration box of a text field: it receives the field's own input as innerTextField
 * and wraps it with an icon, a placeholder and the send-code button.
 */
@Composable
internal fun VerifyCodeDecoration(
    context: Context,
    coroutineScope: CoroutineScope,
    loginViewModel: LoginViewModel,
    verifyCode: MutableState<String>,
    countDownGetVerifyCode: MutableState<String>,
    isEnableGetVerifyCode: MutableState<Boolean>,
    phoneNumber: MutableState<String>,
    innerTextField: @Composable () -> Unit,
) {
    // Vertical centring keeps the icon, the input box and the label on one line, whatever their
    // heights.
    Row(
        verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()
    ) {
        // The tint recolours the bitmap with R.color.S, the same colour the phone row's icon uses.
        Icon(
            bitmap = ImageBitmap.imageResource(R.drawable.c0),
            contentDescription = "搜索",
            tint = colorResource(R.color.S)
        )
        Spacer(modifier = Modifier.width(10.dp))
        // Weight 1 lets the input take all width left after the icon and the button text.
        Box(
            modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart
        ) {
            // The placeholder shows only while the code is empty and is drawn before the
            // input, so typed text paints over it in the same box.
            if (verifyCode.value.isEmpty()) {
                Text(
                    text = stringResource(R.string.h0),
                    color = colorResource(R.color.Y),
                    fontSize = 16.sp
                )
            }
            // If this call were skipped, the field would show no text and could not be edited.
            innerTextField()
        }
        // The button label comes straight from the countdown state, so whatever the send
        // action writes there is shown as is.
        val text = countDownGetVerifyCode.value
        // Both the colour and the clickable flag below read isEnableGetVerifyCode in the same
        // composition, so the label's look and whether it responds always change together.
        val color =
            if (isEnableGetVerifyCode.value) colorResource(R.color.p) else colorResource(R.color.k)
        // The click handler is remembered only on scope, view model and context, so the action
        // keeps the same MutableState objects it was first built with even if new ones are
        // passed later.
        val modifier = Modifier.clickable(
            enabled = isEnableGetVerifyCode.value,
            onClick = remember(coroutineScope, loginViewModel, context) {
                // Building the action only stores references; nothing runs until a click calls
                // invoke.
                LoginCardSendVerifyCodeAction(
                    coroutineScope,
                    context,
                    phoneNumber,
                    loginViewModel,
                    isEnableGetVerifyCode,
                    countDownGetVerifyCode
                )
            }
        )
        // The label is plain clickable text, so only its own bounds take taps, and while it is
        // disabled taps do nothing.
        Text(text = text, color = color, fontSize = 14.sp, modifier = modifier)
    }
}
