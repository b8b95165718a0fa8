package com.welvira.aicut.ui.activity

import androidx.activity.ComponentActivity

/**
 * Base of the Compose screens that show synthesised videos.
 */
abstract class BaseSynthesisActivity : ComponentActivity()
