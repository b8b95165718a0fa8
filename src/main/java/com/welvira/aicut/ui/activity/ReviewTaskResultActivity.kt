package com.welvira.aicut.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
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
import androidx.core.content.IntentCompat
import com.welvira.aicut.R
import com.welvira.aicut.data.remote.bean.ResultTaskBean
import com.welvira.aicut.ui.theme.VideoEditTheme

class ReviewTaskResultActivity : ComponentActivity() {

    companion object {
        fun startActivity(context: Context, resultTaskBean: ResultTaskBean) {
            context.startActivity(
                Intent(
                    context,
                    ReviewTaskResultActivity::class.java
                ).putExtra("result_task_bean_key", resultTaskBean)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            // IntentCompat reads the parcelable in a way that works on both old and new platform
            // versions; the key must match the one written in startActivity.
            val bean = IntentCompat.getParcelableExtra(
                intent,
                "result_task_bean_key",
                ResultTaskBean::class.java
            ) ?: return@setContent
            VideoEditTheme {
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = Color.White
                ) { paddingValues ->
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                        // Drawn first so it sits behind the task content; FillBounds stretches it
                        // to the box and may distort its aspect ratio.
                        Image(
                            bitmap = ImageBitmap.imageResource(R.drawable.s0),
                            contentDescription = "背景",
                            contentScale = ContentScale.FillBounds
                        )
                        // Only the task content takes the scaffold padding, so the background runs
                        // edge to edge under the system bars.
                        ReviewTask(bean, modifier = Modifier.padding(paddingValues))
                    }
                }
            }
        }
    }
}
