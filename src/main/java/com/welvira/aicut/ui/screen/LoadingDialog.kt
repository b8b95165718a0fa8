/*
 * Shows a modal loading dialog with a looping Lottie animation above a fixed text caption on a
 * white rounded card. Back presses and outside taps do not close it, so the caller removes it by
 * no longer composing LoadingDialog.
 */
package com.welvira.aicut.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.welvira.aicut.R

@Composable
fun LoadingDialog(onDismiss: () -> Unit) {

    // The composition loads asynchronously, and its value stays null until it is ready, so the
    // animation draws nothing at first.
    val compositionResult = rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.a))

    // IterateForever keeps progress cycling for as long as the dialog stays composed.
    val progress by animateLottieCompositionAsState(
        compositionResult.value,
        iterations = LottieConstants.IterateForever,
    )

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        Column(
            modifier = Modifier
                .wrapContentSize()
                .background(Color.White, roundedCornerShape20)
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ){
            // Progress is passed as a lambda so it is read while drawing instead of recomposing
            // this Column on every frame.
            LottieAnimation(
                compositionResult.value,
                { progress },
                modifier = Modifier.size(200.dp),
                contentScale = ContentScale.FillBounds
            )
            Text("正在加载中⌛...")
        }
    }
}
