/*
 * Hosts the AI writing screen in a Compose activity: a full-screen background image with
 * AIWriteTextScreen laid over it inside the app theme. There are two launch helpers: one builds an
 * intent that carries title and subtitle extras, and the other opens the screen only for a
 * logged-in user.
 */
package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.imageResource
import com.welvira.aicut.R
import com.welvira.aicut.ui.theme.VideoEditTheme
import com.welvira.aicut.utils.PersonConfig
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AIWriteTextActivity : Hilt_AIWriteTextActivity() {

    companion object {
        /**
         * Returns the intent without starting it and skips the login check that startActivity
         * makes; the extras use the keys "title" and "subtitle".
         */
        fun getStartActivityIntent(context: Context, title: String, subtitle: String): Intent {
            return Intent(context, AIWriteTextActivity::class.java)
                .putExtra("title", title)
                .putExtra("subtitle", subtitle)
        }

        /**
         * PersonConfig.isLogin is read at call time; when it is false, LoginActivity is started
         * and this screen is not.
         */
        fun startActivity(context: Context) {
            if (PersonConfig.isLogin) {
                context.startActivity(Intent(context, AIWriteTextActivity::class.java))
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContent so the content draws behind the status and navigation bars; the
        // scaffold's innerPadding then carries the bar insets.
        enableEdgeToEdge()
        setContent {
            VideoEditTheme {
                // The white container only shows where the background does not cover it; with
                // FillBounds the image is stretched to the full box, ignoring its aspect ratio.
                Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.White) { innerPadding ->
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                        // Only the screen takes the scaffold padding; the background runs under
                        // the system bars.
                        Image(
                            bitmap = ImageBitmap.imageResource(R.drawable.s0),
                            contentDescription = "背景",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillBounds
                        )
                        // Box stacks its children in order, so the screen, drawn second, sits
                        // above the background image.
                        AIWriteTextScreen(Modifier.padding(innerPadding))
                    }
                }
            }
        }
    }
}
