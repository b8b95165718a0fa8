package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.welvira.aicut.ui.theme.VideoEditTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class VideoGeneratingActivity : Hilt_VideoGeneratingActivity() {
    companion object {

        /**
         * The task number travels under the extra key "dubberId"; onCreate reads the same key, so
         * both must change together.
         */
        fun startActivity(context: Context, taskNo: String) {
            context.startActivity(Intent(context, VideoGeneratingActivity::class.java).apply {
                putExtra("dubberId", taskNo)
            })
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            VideoEditTheme {
                // A missing extra becomes an empty string, so GenerateVideo always gets a non-null
                // id; the scaffold's inner padding keeps content clear of the edge-to-edge system
                // bars.
                Scaffold(modifier = Modifier.fillMaxSize(), containerColor = Color.White) { innerPadding ->
                    GenerateVideo(intent?.getStringExtra("dubberId") ?: "", Modifier.padding(innerPadding))
                }
            }
        }
    }
}
