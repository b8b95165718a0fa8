package com.welvira.aicut.ui.theme

import android.app.Activity
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/** The accent of the pull-to-refresh indicators. */
val darkBlue = Color(0xFF1E3A8A)

/** The app's Material theme, around every Compose screen. */
@Composable
fun VideoEditTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = lightColorScheme(primary = darkBlue), content = content)
}

/** The theme of the screens drawn behind a transparent status bar. */
@Composable
fun MyImmersiveTheme(content: @Composable () -> Unit) {
    VideoEditTheme(content)
}

/** Colours the status bar; [darkIcons] asks for dark status bar icons. */
@Composable
fun ImmersiveSystemBar(darkIcons: Boolean, statusBarColor: Color) {
    val view = LocalView.current
    SideEffect {
        val window = (view.context as Activity).window
        window.statusBarColor = statusBarColor.toArgb()
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = darkIcons
    }
}
