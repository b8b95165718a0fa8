/*
 * Gives subclasses a shared page frame. onCreate turns on edge-to-edge drawing and sets Compose
 * content inside VideoEditTheme and a white Scaffold: a column made of a title row and the
 * subclass's Content. The Scaffold's insets pad the whole column, and Content gets the leftover
 * height plus the same padding values. A subclass supplies title and Content, and may turn on
 * showBackIcon.
 */
package com.welvira.aicut.ui.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welvira.aicut.R
import com.welvira.aicut.ui.theme.VideoEditTheme
import com.welvira.aicut.utils.noRippleClickable

/**
 * A titled page: a title bar (with a back icon when [showBackIcon]) above the [Content] of the
 * subclass.
 */
abstract class FolderActivity : ComponentActivity() {
    /** String resource of the title. */
    abstract val title: Int
    /**
     * Off by default; subclasses that override it get a back icon at the start of the title row.
     */
    open val showBackIcon: Boolean = false

    @Composable
    abstract fun Content(modifier: Modifier, padding: PaddingValues)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the window draws behind the system bars; the Scaffold
        // padding then keeps the column clear of them.
        enableEdgeToEdge()
        setContent {
            VideoEditTheme {
                Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.White) { padding ->
                    Column(modifier = Modifier.padding(padding)) {
                        Box(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
                            // The title aligns to the Box centre on its own, so it stays centred
                            // whether or not the icon is present.
                            if (showBackIcon) {
                                // A tap goes through onBackPressedDispatcher, so any back
                                // callbacks registered on it run, just as they do for the system
                                // back gesture.
                                Icon(
                                    modifier = Modifier
                                        .align(Alignment.CenterStart)
                                        .padding(start = 16.dp)
                                        .size(24.dp)
                                        .noRippleClickable { onBackPressedDispatcher.onBackPressed() },
                                    bitmap = ImageBitmap.imageResource(R.drawable.h),
                                    contentDescription = "back",
                                    tint = colorResource(R.color.z)
                                )
                            }
                            // title is a resource id, so stringResource resolves it on each
                            // composition.
                            Text(
                                modifier = Modifier.align(Alignment.Center),
                                text = stringResource(title),
                                color = colorResource(R.color.z),
                                fontSize = 18.sp
                            )
                        }
                        // The column is already padded by the same values, so Content must not
                        // apply them again or the insets would double. weight(1f) gives it all the
                        // height below the title row.
                        Content(Modifier.weight(1f), padding)
                    }
                }
            }
        }
    }
}
